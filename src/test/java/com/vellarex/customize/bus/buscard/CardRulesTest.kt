/*
 * Checks the card money rules by calling an in-process BackendServer over HTTP with OkHttp. It
 * covers recharge amounts kept exactly in fen, balance credited only by pay/notify, rides that use
 * the coupon before the balance, and the password and balance checks on withdraw and cancel. Each
 * test starts a fresh server with port 0 and logs the same account in before anything else, so no
 * card, order or token state carries from one test to the next. The post helper sends JSON with a
 * token header and parses the reply, and balance reads the server's card store directly.
 */
package com.vellarex.customize.bus.buscard

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.vellarex.stubs.server.BackendServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** Card money rules of the backend replacement: fen arithmetic, paying only through pay/notify, refusals of withdraw and cancel. */
class CardRulesTest {
    private lateinit var server: BackendServer
    /**
     * Session token of the first account; post sends it unless a test passes another token as as_.
     */
    private var token = ""

    @Before
    fun start() {
        server = BackendServer.start(0)
        // The token taken from data becomes the default identity for every later helper call, so
        // this login must finish first.
        token = post("user/login", """{"phone":"13800000000","password":"123456"}""")["data"].asJsonObject["token"].asString
    }

    @After
    fun stop() = server.stop()

    /**
     * Builds a new client for each call and always uses POST, even for reads; use closes the
     * response, and a missing body fails on !!.
     */
    private fun post(op: String, json: String = "{}", as_: String = token): JsonObject = OkHttpClient().newCall(
        Request.Builder().url(server.baseUrl() + op).header("token", as_)
            .post(json.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    private fun card() = post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["data"].asJsonObject["cardUuid"].asString
    /**
     * Returns the whole reply, so a test can read either the order id in data or the refusal
     * message.
     */
    private fun order(card: String, yuan: String) = post("card/busIcCardRecharge", """{"cardUuid":"$card","money":"$yuan"}""")
    /**
     * Returns the pay/notify result code: 0 when the order is credited, and 1 when it was already
     * paid, as shown below.
     */
    private fun paid(order: String) = post("pay/notify", """{"orderId":"$order","payType":"2"}""")["code"].asInt
    /**
     * Balance in fen, read straight from the server's card map; !! fails the test for an unknown
     * card.
     */
    private fun balance(card: String) = server.card.cards[card]!!.balance

    @Test
    fun rechargeIsExactInFenAndCountsOnlyOnceWhenPaid() {
        val card = card()
        // Three decimals, zero and 1000.01 are each refused with the same message.
        assertEquals("充值金额有误", order(card, "10.005")["message"].asString)
        assertEquals("充值金额有误", order(card, "0")["message"].asString)
        assertEquals("充值金额有误", order(card, "1000.01")["message"].asString)
        val a = order(card, "0.1")["data"].asString
        val b = order(card, "19.99")["data"].asString
        // an order is not money: prepay hands out pay parameters, nothing more
        assertEquals(0, post("pay/prepay", """{"orderId":"$a","payType":"1"}""")["code"].asInt)
        assertEquals(0L, balance(card))
        assertEquals(0, paid(a))
        assertEquals(0, paid(b))
        // 0.1 yuan is 10 fen and 19.99 yuan is 1999 fen, so the two paid orders add up to exactly
        // 2009.
        assertEquals(2009L, balance(card))
        assertEquals(1, paid(b))
        assertEquals(2009L, balance(card))
        assertEquals("订单已支付", post("pay/prepay", """{"orderId":"$b","payType":"1"}""")["message"].asString)
        // another user cannot pay for or look at this card
        post("user/messageNumber", """{"type":"1","receptor":"13900000000"}""")
        // The second account signs in with an SMS code: the code is requested first, then read
        // back from the server's account store.
        val other = post("user/login", """{"phone":"13900000000","verificationCode":"${server.accounts.smsCode("13900000000")}"}""")["data"].asJsonObject["token"].asString
        assertEquals("订单不存在", post("pay/prepay", """{"orderId":"$a","payType":"1"}""", other)["message"].asString)
        assertEquals("未找到该卡", post("card/busIcCardWithdrawalsMoney", """{"cardUuid":"$card"}""", other)["message"].asString)
    }

    @Test
    fun aRideTakesTheCouponFirstAndNeverMoreThanTheBalance() {
        val card = card()
        fun ride(): JsonObject {
            val code = post("card/qrCode", """{"cardUuid":"$card"}""")
            if (code["code"].asInt != 0) return code
            val data = code["data"].asJsonObject["qrCodeList"].asJsonArray[0].asJsonObject["qrcodeData"].asString
            return post("card/ride", """{"qrcodeData":"$data","lineName":"2路"}""")
        }
        // a 3 yuan coupon: 2 yuan fares take 2, then 1 plus 1 yuan of balance, which is short
        assertEquals("0", ride()["data"].asJsonObject["payPrice"].asString)
        assertEquals("余额不足", ride()["message"].asString)
        paid(order(card, "0.5")["data"].asString)
        assertEquals("余额不足", ride()["message"].asString)
        paid(order(card, "0.5")["data"].asString)
        val r = ride()["data"].asJsonObject
        // After two payments of 50 fen the card holds 100 fen, so the ride takes 100 fen of coupon
        // and 100 fen of balance.
        assertEquals("100" to "100", r["payPrice"].asString to r["couponPrice"].asString)
        assertEquals(0L, balance(card))
        // With no coupon and no balance left, even the QR code request is refused, here with -2.
        assertEquals(-2, post("card/qrCode", """{"cardUuid":"$card"}""")["code"].asInt)
    }

    @Test
    fun withdrawAndCancelNeedTheLoginPasswordAndTheRightBalance() {
        val card = card()
        fun req(op: String, password: String) =
            post("card/$op", """{"phone":"13800000000","password":"$password","cardUuid":"$card","timestamp":"1"}""")["message"].asString
        assertEquals("没有可提现的余额", req("busIcCardWithdrawals", "123456"))
        paid(order(card, "3")["data"].asString)
        assertEquals("密码错误", req("busIcCardWithdrawals", "12345"))
        assertEquals("密码错误", req("busIcCardUnsubscribe", ""))
        // A card holding 300 fen cannot be cancelled until it is withdrawn, and the refused
        // attempts leave the 300 fen in place.
        assertEquals("请先提现卡内余额", req("busIcCardUnsubscribe", "123456"))
        assertEquals(300L, balance(card))
        assertEquals("成功", req("busIcCardWithdrawals", "123456"))
        assertEquals("成功", req("busIcCardUnsubscribe", "123456"))
        assertEquals("卡状态异常", req("busIcCardWithdrawals", "123456"))
        // After cancel the QR code request returns -1, which differs from the -2 of an empty card.
        assertEquals(-1, post("card/qrCode", """{"cardUuid":"$card"}""")["code"].asInt)
        // a cancelled card can be opened again
        assertEquals(0, post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["code"].asInt)
        assertEquals("您已开通该卡", post("card/busIcCardRegister", """{"cardTypeUuid":"CT01"}""")["message"].asString)
    }
}
