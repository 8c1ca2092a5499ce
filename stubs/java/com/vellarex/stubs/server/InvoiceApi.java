// Stands in for the app server's bus invoicing (user/...): the bus-card recharges a user may invoice, and invoice applications.
package com.vellarex.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.vellarex.stubs.server.BackendServer.fail;

/**
 * Each paid recharge of the caller's cards may be invoiced once; an application names the
 * recharges (by orderDetailUuid) and a title, and is kept with their total.
 */
public final class InvoiceApi {
    private final BackendServer server;
    /** Applications, oldest first: {invoiceUuid, userUuid, invoiceTitle, taxNum, eMail, invoicePrice}. */
    public final List<JsonObject> invoices = new ArrayList<>();

    InvoiceApi(BackendServer s) {
        server = s;
        s.on("user/userInvoiceList", this::invoiceable);
        s.on("user/applyInvoice", this::apply);
    }

    /** The caller's recharges, newest first, each given its orderDetailUuid on first sight. */
    private List<JsonObject> recharges(Accounts.Account a) {
        List<JsonObject> list = new ArrayList<>();
        for (CardApi.Card card : server.card.cards.values()) {
            if (!card.userUuid.equals(a.userUuid)) continue;
            for (JsonObject r : card.recharges) {
                if (!r.has("orderDetailUuid")) r.addProperty("orderDetailUuid", UUID.randomUUID().toString());
                if (!r.has("cardName")) r.addProperty("cardName", card.cardName);
                list.add(r);
            }
        }
        return list;
    }

    /** InvoiceList {orderDetailUuid, invoicePrice (fen), lineName, createTime} of the recharges not invoiced yet. */
    private Object invoiceable(BackendServer.Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : recharges(c.user())) {
            if (r.has("invoiceUuid")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("orderDetailUuid", r.get("orderDetailUuid").getAsString());
            o.addProperty("invoicePrice", r.get("payMoney").getAsString());
            o.addProperty("lineName", r.get("cardName").getAsString() + "充值");
            o.addProperty("createTime", r.get("payTime").getAsString());
            out.add(o);
        }
        return out;
    }

    /** InvoiceApplyRequest {ticketArray [{orderDetailUuid}], busType, invoiceTitleType 1 company / 2 person, invoiceTitle, taxNum, eMail}. */
    private synchronized Object apply(BackendServer.Call c) {
        Accounts.Account a = c.user();
        List<JsonObject> mine = recharges(a), chosen = new ArrayList<>();
        for (JsonElement t : c.body.getAsJsonArray("ticketArray")) {
            String id = t.getAsJsonObject().get("orderDetailUuid").getAsString();
            JsonObject r = mine.stream().filter(o -> o.get("orderDetailUuid").getAsString().equals(id)).findFirst().orElse(null);
            if (r == null) throw fail("开票记录不存在");
            if (r.has("invoiceUuid")) throw fail("该记录已开票");
            chosen.add(r);
        }
        if (chosen.isEmpty()) throw fail("请选择开票记录");
        if (c.str("invoiceTitle").trim().isEmpty()) throw fail("请输入发票抬头");
        if ("1".equals(c.str("invoiceTitleType")) && !c.str("taxNum").matches("[0-9A-Z]{15,20}")) throw fail("纳税人识别号错误");
        if (!c.str("eMail").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) throw fail("电子邮箱错误");
        long fen = 0;
        for (JsonObject r : chosen) fen += r.get("payMoney").getAsLong();
        String id = "INV" + (invoices.size() + 1001);
        for (JsonObject r : chosen) r.addProperty("invoiceUuid", id);
        JsonObject inv = new JsonObject();
        inv.addProperty("invoiceUuid", id);
        inv.addProperty("userUuid", a.userUuid);
        for (String f : new String[]{"invoiceTitleType", "invoiceTitle", "taxNum", "eMail"}) inv.addProperty(f, c.str(f));
        inv.addProperty("invoicePrice", String.valueOf(fen));
        invoices.add(inv);
        return id;
    }
}
