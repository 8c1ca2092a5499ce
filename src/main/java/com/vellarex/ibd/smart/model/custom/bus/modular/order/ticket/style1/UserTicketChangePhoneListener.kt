/*
 * Links the notice dialog back to one ticket card. When a phone number is entered, it subscribes
 * using that card's current ticket, and it does nothing if the card has no ticket.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1

/**
 * 车票上开通短信提醒：填好手机号后，按该卡片的车票下订阅订单
 */
class UserTicketChangePhoneListener(
    private val dialog: UserTicketNoticeServerDialog,
    private val view: UserTicketView
) : UserTicketNoticeServerDialog.SubscribeChangePhoneListener {

    override fun changePhone(phone: Any) {
        view.getTicketBean()?.let { dialog.setSubscriptionOrderBuy(it, phone as String) }
    }
}
