/*
 * A FrameLayout card that shows one user ticket. setTicketInfo stores the ticket and its list
 * position, then fills the inflated binding by ticketType and adds passenger details, the
 * subscription row and the status icon. Tapping the card posts a UserTicketChoseEvent carrying
 * that position. The subscription row either opens UserTicketNoticeServerDialog or forwards to
 * subscribeAction. The constructor casts its context to FragmentActivity, so the view must be
 * created with such an activity.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.ibd.base.model.config.dyTicketStatus
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.transferMoneyUnit
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomViewOneWayTicketBinding
import com.vellarex.ibd.smart.model.custom.bus.event.UserTicketChoseEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.station.ScheduleFragment
import org.greenrobot.eventbus.EventBus

//定制化班车card
class UserTicketView : FrameLayout {

  constructor(context: Context) : this(context, null)
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


  private var ticketBean: UserTicketsResponse? = null
  /**
   * Stays -1 until setTicketInfo runs; the card's click listener ignores taps while it is
   * negative.
   */
  private var position: Int = -1
  private lateinit var binding: CustomViewOneWayTicketBinding

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) {
    // attachToRoot is true, so the layout's root becomes a child of this card.
    binding = CustomViewOneWayTicketBinding.inflate(LayoutInflater.from(context), this, true)

    // An event is posted only after setTicketInfo has set a ticket and a non-negative position;
    // receivers tell cards apart by that index.
    setOnClickListener {
      if (ticketBean != null && position >= 0) {
        EventBus.getDefault().post(UserTicketChoseEvent(position))
      }
    }

    //变更联系方式
    val activity = context as FragmentActivity
    // The listener reads the ticketBean field at click time, so it follows the latest
    // setTicketInfo call; a null or empty subscribeAction opens the in-app dialog instead of a
    // forward.
    binding.tvTicketNoticeServerLayout.setOnClickListener {
      //获取跳转类型，内部或者外部
      val subscribeAction = ticketBean?.subscribeInfo?.subscribeAction
      //为空说明是内部修改手机号码
      if (TextUtils.isEmpty(subscribeAction)) {
        val dialog = UserTicketNoticeServerDialog()
        dialog.registerChangePhoneListener(UserTicketChangePhoneListener(dialog, this))
        dialog.show(activity.supportFragmentManager, "dialog")
      } else {
        //跳转到外部地址(内部也有可能使用外部地址,不用额外进行判断)
        RouterForwardUtils.openWebOrNativeAction(context,subscribeAction?:"", "详情")

      }
    }
  }


  fun getTicketBean(): UserTicketsResponse? {
    return ticketBean
  }

  fun setTicketInfo(ticketBean: UserTicketsResponse, position: Int) {
    this.ticketBean = ticketBean
    this.position = position

    binding.tvTicketTypeTag.text = ticketBean.ticketTypeDisplay
    binding.tvTicketNum.text = ticketBean.ticketNum
    binding.tvTicketName.text = ticketBean.ticketName

    // The button is hidden first so a card filled again keeps no button from an earlier ticket;
    // only the "1" branch can show it again.
    binding.btn.visibility = GONE
    when (ticketBean.ticketType) {
      "1" -> {
        // A lineType of "5001" gets the reservation-time label; every other line type gets the
        // first-station departure label, and both use useDate and useTime.
        binding.tvLineName.text = ticketBean.lineTicketInfo?.lineName
        //预约班车票/散拼班车票
        val shiftDate = if (ticketBean.lineTicketInfo?.lineType == "5001") {
          "预约乘车时刻：${ticketBean.useDate} ${ticketBean.useTime}"
        } else {
          //经典班车票
          "首站发车时间：${ticketBean.useDate} ${ticketBean.useTime}"
        }
        binding.tvTicketShiftDisplay.text = shiftDate

        // The dyTicketStatus flag selects the line's first and last stations instead of the
        // ticket's boarding and alighting stations.
        if (dyTicketStatus) {
          setStationName(
            ticketBean.lineTicketInfo?.lineFirstStationName,
            ticketBean.lineTicketInfo?.lineLastStationName
          )
        } else {
          setStationName(
            ticketBean.lineTicketInfo?.upStationName,
            ticketBean.lineTicketInfo?.downStationName
          )
        }

        //查看发车时刻
        if (ticketBean.ticketStatus == "1"
          || ticketBean.ticketStatus == "12"
          || ticketBean.ticketStatus == "13"
        ) {
          // The schedule button is shown only when the status is 1, 12 or 13 and this config value
          // equals "1"; any other value, including null, hides it.
          val config = AppConfigCache.getAppConfigValue("showCustomizedBusShiftArrivalTime")
          //判断是否支持班车时刻表（商户配置）
          if (config == "1") {
            binding.btn.visibility = VISIBLE
            // The click handler uses the ticketBean parameter captured here, not the field; it
            // builds the bundle and then returns early on a fast repeated tap.
            binding.btn.setOnClickListener {
              val bundle = Bundle()
              bundle.putString("lineUuid", ticketBean.lineTicketInfo?.lineUuid ?: "")
              bundle.putString("shiftTime", ticketBean.useTime ?: "")
              bundle.putString("directionType", ticketBean.lineTicketInfo?.directionType ?: "")
              val title = ticketBean.lineTicketInfo?.lineName ?: ""
              if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
              }
              openFragment(
                context,
                ScheduleFragment::class.java.name,
                title,
                bundle
              )
            }


          } else {
            binding.btn.visibility = GONE
          }
        } else {
          binding.btn.visibility = GONE
        }

      }

      "2" -> {
        binding.tvLineName.text = ticketBean.lineTicketInfo?.lineName
        // Each time string is cut at its first space, so only the part before it is shown, for
        // example "A B" gives "A".
        binding.tvTicketShiftDisplay.text =
          "有效期：${ticketBean.effectiveStartTime?.split(" ")?.first()}至${
            ticketBean.effectiveEndTime?.split(" ")?.first()
          }"
        setStationName(
          ticketBean.lineTicketInfo?.upStationName,
          ticketBean.lineTicketInfo?.downStationName
        )
      }
      //选座班车票
      "22" -> {
        binding.tvLineName.text = ticketBean.lineTicketInfo?.lineName
        val date =
          "使用日期：${ticketBean.useDate}"
        binding.tvTicketShiftDisplay.text = date
        setStationName(
          ticketBean.lineTicketInfo?.upStationName,
          ticketBean.lineTicketInfo?.downStationName
        )
      }
      //平台产品
      "30", "33" -> {
        // Platform products put their effective start and end times into the two station text
        // views.
        binding.tvLineName.text = ticketBean.productTicketInfo?.productTitle
        if (ticketBean.productTicketInfo?.useType == "3") {
          binding.tvTicketShiftDisplay.text = "有效期(激活后生效)"
        } else {
          binding.tvTicketShiftDisplay.text = "有效期"
        }
        setStationName(ticketBean.effectiveStartTime, ticketBean.effectiveEndTime)
      }

      else -> {
        // Unknown types clear the texts so values from a previous ticket are not left on screen.
        binding.tvLineName.text = null
        binding.tvTicketShiftDisplay.text = null
        setStationName(null, null)
      }
    }

    //用户信息
    if (TextUtils.isEmpty(ticketBean.passengerName)) {
      // A null or empty passengerName shows the non-real-name label; otherwise name and card
      // number are joined by four spaces.
      binding.tvTicketUserInfo.text = "非实名制"
    } else {
      binding.tvTicketUserInfo.text =
        ticketBean.passengerName + "    " + ticketBean.passengerCardNumber
    }

    binding.tvTicketNoticeServerName.text = ticketBean.subscribeInfo?.subscribeName
    binding.tvTicketNoticeServerContent.text = ticketBean.subscribeInfo?.subscribeContent

    // mutate() gives this drawable its own state, so the tint set below does not change other
    // users of the same resource.
    val drawable = resources.getDrawable(R.drawable.ic_cus_arrow_right).mutate()
    if (TextUtils.isEmpty(ticketBean.subscribeInfo?.subscribeAction)) {
      // The price text appears only when there is no subscribeAction; a null totalPrice is passed
      // on as an empty string.
      binding.tvTicketNoticeServerPrice.text =
        "￥".plus(
          transferMoneyUnit(ticketBean.subscribeInfo?.totalPrice ?: "")
        ).plus("开通")
      drawable.setTint(resources.getColor(R.color.notice_color))
    } else {
      binding.tvTicketNoticeServerPrice.text =
        ""
      drawable.setTint(resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
    }
    //设置右边箭头的大小
    drawable.setBounds(
      0, 0, dp2px(context, 8f).toInt(), dp2px(context, 14f).toInt()
    )
    // setCompoundDrawables uses the bounds set just above, 8dp wide and 14dp high, not the
    // drawable's intrinsic size.
    binding.tvTicketNoticeServerPrice.setCompoundDrawables(null, null, drawable, null)
    //指定票状态且有订阅信息时显示
    if (listOf(
        "1",
        "12",
        "13"
      ).contains(ticketBean.ticketStatus) && ticketBean.subscribeInfo != null
    ) {
      // The row is shown only for statuses 1, 12 and 13, and only when subscribeInfo is present.
      binding.tvTicketNoticeServerLayout.visibility = VISIBLE
    } else {
      binding.tvTicketNoticeServerLayout.visibility = GONE
    }
    // The status icon path goes through getFullPath before Glide loads it into the image view.
    Glide.with(context).load(ticketBean.ticketStatusIcon.getFullPath())
      .into(binding.ivTicketStatusIcon)

  }

  /**
   * Null arguments clear the two station text views.
   */
  private fun setStationName(upStationName: String?, downStationName: String?) {
    binding.tvBaseLineFirstName.text = upStationName
    binding.tvBaseLineLastName.text = downStationName
  }
}
