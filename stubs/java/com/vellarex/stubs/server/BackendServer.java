// Stands in for the app's backend server (all its services): POST /{service}/{operation} answered with {code, message, data}.
package com.vellarex.stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend replacement: JDK HTTP server + Gson, state in memory over the seed data.
 * Every call is {@code POST /{service}/{operation}} with a JSON body; the login token travels in
 * the header {@code token}. Each module adds its operations with one {@link #on} line each.
 */
public final class BackendServer {
    public static final int OK = 0, FAIL = 1, NOT_LOGGED_IN = 401, NOT_FOUND = 404, ERROR = 500;
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused operation, answered as {code, message, data: null}. */
    public static final class ApiException extends RuntimeException {
        final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiException fail(String message) {
        return new ApiException(FAIL, message);
    }

    /** One request: the JSON body and the caller's token. */
    public final class Call {
        public final JsonElement raw;
        public final JsonObject body;
        public final String token;

        Call(JsonElement raw, String token) {
            this.raw = raw;
            this.body = raw.isJsonObject() ? raw.getAsJsonObject() : new JsonObject();
            this.token = token;
        }

        /** A body field as text, "" when absent. */
        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** The logged-in caller; refuses the call with code 401 when the token is missing or unknown. */
        public Accounts.Account user() {
            Accounts.Account a = accounts.byToken(token);
            if (a == null) throw new ApiException(NOT_LOGGED_IN, "请先登录");
            return a;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();
    private HttpServer http;
    public final Accounts accounts = new Accounts();
    public final Content content = new Content();
    public final CustomBusApi custom = new CustomBusApi();
    public final UserApi user = new UserApi(this);
    public final RealTime realTime = new RealTime();
    public final PayApi pay = new PayApi();
    public final CardApi card = new CardApi(pay);
    public final OrderApi orders = new OrderApi(this);
    public final FlexApi flex = new FlexApi(this);
    public final MallApi mall = new MallApi(this);
    public final PromotionApi promotion = new PromotionApi(this);
    public final InvoiceApi invoice = new InvoiceApi(this);
    public final TicketApi tickets = new TicketApi(this);
    public final NfcApi nfc = new NfcApi(this);

    private BackendServer() {
        accounts.register(this);
        content.register(this);
        custom.register(this);
        realTime.register(this);
        pay.register(this);
        card.register(this);
        orders.register(this);
        flex.shared(this);
    }

    /** The handler of an operation, null when none. */
    Handler route(String path) {
        return routes.get(path);
    }

    /** Adds the operation {@code service/operation}. */
    public BackendServer on(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's base URL setting ({@code vellarex.baseUrl}). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/files/")) {
            serveFile(ex, "files", "image/png");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/file/agreement/")) {
            serveFile(ex, "agreement", "text/html; charset=utf-8");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/file/card/")) {
            serveFile(ex, "card", "image/png");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().matches("/img/\\w+/\\w+\\.png")) {
            serveFile(ex, "img/" + Paths.get(ex.getRequestURI().getPath()).getName(1), "image/png");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/file/upload/")) {
            serveFile(ex, "upload", "application/octet-stream");
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().equals("/file/activity/userTrip/index.html")) {
            String query = ex.getRequestURI().getQuery() == null ? "" : ex.getRequestURI().getQuery();
            String ticket = query.replaceFirst("^(.*&)?orderDetailUuid=([^&]*).*$|.*", "$2");
            send(ex, "text/html; charset=utf-8", tickets.tripPage(ticket).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Handler handler = routes.get(path);
            if (handler == null || !"POST".equals(ex.getRequestMethod())) {
                status = 404;
                throw new ApiException(NOT_FOUND, "no operation " + ex.getRequestMethod() + " /" + path);
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement raw = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
            Object data = handler.handle(new Call(raw, ex.getRequestHeaders().getFirst("token")));
            envelope.addProperty("code", OK);
            envelope.addProperty("message", "成功");
            envelope.add("data", GSON.toJsonTree(data));
        } catch (ApiException e) {
            envelope.addProperty("code", e.code);
            envelope.addProperty("message", e.getMessage());
            envelope.add("data", null);
        } catch (Exception e) {
            envelope.addProperty("code", ERROR);
            envelope.addProperty("message", "服务异常: " + e);
            envelope.add("data", null);
        }
        byte[] out = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A served file of a seed folder: a menu icon ({@code GET /files/menu_news.png}) from {@code files/}, an agreement
     * the app links ({@code GET /file/agreement/unsubscribeAgreement.html}) from {@code agreement/}, a card or coupon
     * picture ({@code GET /file/card/ct01.png}) from {@code card/}, a goods, car, order type or ticket status picture
     * ({@code GET /img/car/r5.png}) from {@code img/<folder>/}; or an uploaded photo ({@code GET /file/upload/<name>}).
     */
    private void serveFile(HttpExchange ex, String folder, String type) throws IOException {
        String name = Paths.get(ex.getRequestURI().getPath()).getFileName().toString();
        Path file = Seed.dir().resolve(folder).resolve(name);
        byte[] out = "upload".equals(folder) ? user.file(name) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        send(ex, type, out == null ? new byte[0] : out);
    }

    /** Answers with the bytes, or 404 when there are none. */
    private static void send(HttpExchange ex, String type, byte[] out) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Start command: {@code java ... com.vellarex.stubs.server.BackendServer [port]} (default 18080). */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("backend replacement on " + s.baseUrl() + " (seed " + Seed.dir().toAbsolutePath() + ")");
    }
}
