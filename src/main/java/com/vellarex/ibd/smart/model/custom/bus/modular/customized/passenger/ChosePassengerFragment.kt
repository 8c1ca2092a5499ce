/*
 * Lets the user pick passengers and buy tickets for a bus line, then opens the payment page for
 * the order it creates. Line, direction, stations and shifts come either from JSON fragment
 * arguments or, when a bus plate number is passed, from an asynchronous scan response. After that,
 * initViewUiByScan draws the page. Passengers arrive through EventBus subscribers that refill
 * passengerList. Each change reprices the order locally with getTotalPrice, and
 * fixedCalculatePrice also asks the server for a price. The buy button runs its checks in a fixed
 * order and ends in gouPiao, whose success callback opens the order detail page.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.ChangelessOrderByRequest
import com.vellarex.customize.bus.http.bean.DynamicCarLinesResponse
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.ScanRequestTicket
import com.vellarex.customize.bus.http.bean.ScanTikesResponse
import com.vellarex.customize.bus.http.bean.ShiftTicketInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.Ticket
import com.vellarex.customize.bus.http.bean.UploadPhotoResponse
import com.vellarex.customize.bus.http.cache.AppConfigCache
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.changeless.ChangelessOrderByPresenter
import com.vellarex.customize.bus.http.presenter.custom.changeless.ScanChangelessPresenter
import com.vellarex.customize.bus.http.presenter.user.UploadPhotoPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.pay.PayResultFlow
import com.vellarex.ibd.base.model.router.RouteData
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.copyUriToCache
import com.vellarex.ibd.base.model.util.getDateFormatDateAndMinute
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.getTimeFromString
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.saveOneBitTwoRound
import com.vellarex.ibd.base.model.util.sp2px
import com.vellarex.ibd.base.model.util.stringReplaceNull
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.webview.WebConfirmFragmentDialog
import com.vellarex.ibd.base.model.webview.WebViewFragment
import com.vellarex.ibd.base.model.weidget.NumericalView
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomizedFragmentOneTermPassengerBinding
import com.vellarex.ibd.smart.model.custom.bus.event.AdditionalInfoEvent
import com.vellarex.ibd.smart.model.custom.bus.event.RemovePassengerEvent
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildNotRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.bean.buildRealNamePassengerArray
import com.vellarex.ibd.smart.model.custom.bus.modular.order.details.OrderDetailManagerFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChosePassengerFragment : BaseFragment(), ChangelessOrderByPresenter.ChangelessOrderByCallback,
    UploadPhotoPresenter.UploadPhotoCallback, ScanChangelessPresenter.ScanChangelessCallback {

    /**
     * Request code matched in onActivityResult to recognise the result of the image picker started
     * by the official-letter button.
     */
    private val REQUEST_PICK_IMAGE = 10000
    /**
     * Nulled in onDestroyView, so every use after initRootView goes through a safe call, since
     * EventBus and network callbacks can run while no view exists.
     */
    private var binding: CustomizedFragmentOneTermPassengerBinding? = null
    private lateinit var changelessOrderByPresenter: ChangelessOrderByPresenter
    private lateinit var uploadPhoto: UploadPhotoPresenter
    /**
     * Stays empty until an upload succeeds, and the buy button rejects lineClass "2" while it is
     * empty. Its value is sent as fileName in both order requests.
     */
    private var officialLetterName = ""
    private lateinit var scanPresenter: ScanChangelessPresenter

    /**
     * These lateinit fields are set either in the argument branch of initChildView or in
     * scanChangelessSuccess. Any listener or price call that runs before one of them has set them
     * throws an uninitialized-property exception.
     */
    private lateinit var lineInfo: DynamicCarLinesResponse
    /**
     * Shift tickets to buy. The first element supplies the request date, and every element adds
     * its discountPrice to the total.
     */
    private var choseTicketList: ArrayList<ShiftTicketInfo> = ArrayList()
    /**
     * Filled by the passenger, AaditionalInfoEvent and removePassenger subscribers. For real-name
     * lines, its size is the ticket count used by getTotalPrice.
     */
    private val passengerList = ArrayList<PassengerInfoResponse>()
    private lateinit var lineDrivingDirection: String
    private lateinit var upStation: Station
    private lateinit var downStation: Station
    /**
     * When true, the agreement checkbox row is hidden and the agreement is confirmed in a
     * WebConfirmFragmentDialog instead. It is only read from AppConfigCache in the argument
     * branch, so on the scan path it stays false.
     */
    private var customAgreementModel = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        LogUtil.d("ChangelessDateFragment")

        // All three presenters report back to this fragment through their callback interfaces and
        // are unbound in onDestroy.
        changelessOrderByPresenter = ChangelessOrderByPresenter()
        changelessOrderByPresenter.bindView(this)

        uploadPhoto = UploadPhotoPresenter()
        uploadPhoto.bindView(this)

        scanPresenter = ScanChangelessPresenter()
        scanPresenter.bindView(this)


        // Registered in onCreate and unregistered in onDestroy, so the subscribers below stay
        // active while the view is destroyed and recreated.
        EventBus.getDefault().register(this)

    }

    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomizedFragmentOneTermPassengerBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun initChildView() {


        // With no arguments this shows a toast and calls finishThis, but execution still continues
        // into the lines below.
        arguments ?: let {
            showLongToast("参数错误，请重新获取线路信息")
            finishThis()
        }


        // A non-empty busPlateNumber selects the scan path: the page is filled later by
        // scanChangelessSuccess. Otherwise the elvis branch builds everything synchronously from
        // the JSON arguments.
        arguments?.getString("busPlateNumber", "")?.takeIf { it.isNotEmpty() }?.run {
            scanPresenter.scanChangelessOrderBy(ScanRequestTicket(this))
        } ?: let {


            val gson = Gson()
            lineInfo = gson.fromJson(
                arguments?.getString("LineBaseInfo"),
                DynamicCarLinesResponse::class.java
            )
            // The direction defaults to "1" when absent. initViewUiByScan treats 1 as the up
            // direction when it picks the ticket explanation text.
            lineDrivingDirection = arguments?.getString("LineDrivingDirection") ?: "1"
            upStation = gson.fromJson(arguments?.getString("UpStation"), Station::class.java)
            downStation = gson.fromJson(arguments?.getString("DownStation"), Station::class.java)
            // The TypeToken keeps the generic element type, so Gson builds ShiftTicketInfo objects
            // instead of maps.
            choseTicketList = gson.fromJson(
                arguments?.getString("LineShiftTicket"),
                object : TypeToken<ArrayList<ShiftTicketInfo>>() {}.type
            )

            customAgreementModel =
                "1" == AppConfigCache.getAppConfigValue("customShowAgreementModel")

            binding?.etEvent?.hint = lineInfo.lineNote

            // The UI must be built before pricing, because fixedCalculatePrice reads the
            // NumericalView value that initViewUiByScan sets for non-real-name lines.
            initViewUiByScan()
            fixedCalculatePrice()

        }


    }


    override fun initListener() {


        // Each change of the passenger count first shows the local total. It then asks the server
        // to reprice, and on success the server's realPrice replaces that local total.
        binding?.nvPassengerNum?.setLisenter(object : NumericalView.TextChangedListener {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding?.tvMoneySum?.text = stringReplaceNull(getTotalPrice().toString())
                fixedCalculatePrice()
            }
        })

        // For lineClass "3" the current passengers are passed to MiddleMorePassengerInfoFragment,
        // which reports back through AdditionalInfoEvent. For any other class the contact picker
        // is opened through the router and replies through the passenger subscriber.
        binding?.rlRealPassengerAdd?.setOnClickListener {
            if (lineInfo.lineClass == "3") {
                val bundle = Bundle()
                bundle.putString("data", Gson().toJson(passengerList))
                bundle.putString("lineClass", lineInfo.lineClass)

                val context = requireContext()
                // The double-click check runs after the bundle is built, so a second quick tap
                // only wastes that work and does not open a second page.
                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                context.openFragment(
                    MiddleMorePassengerInfoFragment::class.java.name,
                    "添加乘车人", bundle
                )
            } else {
                // The router code 256 and srcFlag set to this fragment's toString are the pair
                // that the passenger subscriber checks, so replies meant for another instance are
                // ignored.
                RouterForwardUtils.startFragmentRouter(
                    requireContext(),
                    256,
                    "选择联系人",
                    Bundle().apply {
                        putInt("status", 2)
                        putInt("allowSingleMaxNum", lineInfo.allowSingleMaxNum)  //单次最大购票人数
                        putString("srcFlag", this@ChosePassengerFragment.toString())

                        //默认传递进来已选择的乘车人
                        if (passengerList.size > 0) {
                            putString("data", Gson().toJson(passengerList))
                        }
                    }
                )
            }

        }

        //上传公函
        binding?.tvOfficialLetter?.setOnClickListener {
            // The picked image is copied and uploaded in onActivityResult; uploadIconSuccess then
            // stores the returned file name.
            val pickImageIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickImageIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"
            )
            startActivityForResult(pickImageIntent, REQUEST_PICK_IMAGE)
        }

        binding?.tvAgreement?.setOnClickListener {

            // An empty agreement path does nothing, so no blank web page is opened.
            if (lineInfo.ticketAgreement.isNotEmpty()) {

                val webUrl = getFullPath(lineInfo.ticketAgreement)

                var bundle = Bundle().apply {
                    putString("url", webUrl)
                }

                val context = requireContext()
                if (BtnClickUtils.isFastDoubleClick()) {
                    return@setOnClickListener
                }
                context.openFragment(
                    WebViewFragment::class.java.name,
                    "购票协议",
                    bundle
                )
            }

        }

        // The checks run in this order: passenger count or selection, then the official letter,
        // then the departure-time prompt, then the agreement. The first failing check shows a
        // toast and returns.
        binding?.tvBuyTickets?.setOnClickListener {

            if (lineInfo.isNeedRealName == 0) {
                val passengerNum: Int = binding?.nvPassengerNum?.value ?: 0
                // For non-real-name lines the count must lie between 1 and allowSingleMaxNum. For
                // example, with a maximum of 5, a value of 0 or 6 is rejected.
                passengerNum.takeIf {
                    it < 1
                }?.run { showLongToast("请选择需要乘车的人数");return@setOnClickListener }
                passengerNum.takeIf {
                    it > lineInfo.allowSingleMaxNum
                }
                    ?.run {
                        showLongToast("单次购买人数不能超过${lineInfo.allowSingleMaxNum}人");return@setOnClickListener
                    }
            } else {
                if (passengerList.isEmpty()) {
                    showLongToast("请选择联系人");return@setOnClickListener
                }
            }


            // Only lineClass "2" needs an uploaded letter; the button for it is also shown only
            // for that class.
            if (lineInfo.lineClass == "2" && officialLetterName.isEmpty()) {
                showLongToast("请上传公函");
                return@setOnClickListener

            }


            // 班次临近发车或已发车时弹窗确认
            if (lineInfo.dispatchType == "1") {
                val currentTime = System.currentTimeMillis()
                // Sorting by Long.MAX_VALUE minus serviceDate orders tickets by descending
                // serviceDate. With serviceDate values 100 and 200, the ticket with 200 becomes
                // element 0 and is used for the check. This sort reorders choseTicketList itself.
                if (choseTicketList.size > 1) {
                    choseTicketList.sortBy { Long.MAX_VALUE - it.serviceDate }
                }
                val defaultShiftTicketInfo = choseTicketList[0]
                // Whole minutes from now until the shift's date and time, truncated by integer
                // division. With 90 seconds left this gives 1, which prompts. With 30 seconds left
                // it gives 0, which falls through both branches and continues without a prompt.
                val diffTimeM =
                    (getTimeFromString(
                        "${defaultShiftTicketInfo.date} ${defaultShiftTicketInfo.shiftTime}",
                        getDateFormatDateAndMinute()
                    ) - currentTime) / 1000 / 60

                // On either prompt, the confirm button goes through the same agreement steps as
                // below before calling gouPiao.
                if (diffTimeM in 1..59) {
                    alertTips("您所购买的班次已临近发车，请确认您已在乘车站附近")
                    return@setOnClickListener
                } else if (diffTimeM < 0) {
                    alertTips("您所购买的班次已发车，请确认您已在车辆附近")
                    return@setOnClickListener
                }
            }


            // 如果使用自定义弹窗显示购票协议
            if (customAgreementModel) {
                // In this mode the checkbox row is hidden, so the dialog's confirm is the only
                // route to gouPiao.
                val dialog = WebConfirmFragmentDialog.newInstance(lineInfo.ticketAgreement, "购票协议")
                dialog.setCallback(object : WebConfirmFragmentDialog.Callback {
                    override fun onConfirm() {
                        gouPiao()
                    }
                })
                dialog.show(childFragmentManager, "agreementDialog")

                return@setOnClickListener
            }


            // Without the custom dialog the checkbox must be ticked. A null binding also counts as
            // unchecked.
            if (binding?.cbAgreement?.isChecked != true) {
                showLongToast("请阅读并同意购票协议")
                return@setOnClickListener
            }

            gouPiao()
        }
    }


    /**
     * Builds the same request as gouPiao but sends it only for pricing. choseTicketList must be
     * non-empty, because first() throws on an empty list.
     */
    private fun fixedCalculatePrice() {

        // Real-name lines send one entry for each selected passenger. Otherwise
        // buildNotRealNamePassengerArray gets just the count from the NumericalView, which is 0
        // when the view is gone.
        val passengers = if (lineInfo.isNeedRealName == 1) {
            buildRealNamePassengerArray(passengerList)
        } else {
            val buyNum = binding?.nvPassengerNum?.value ?: 0
            buildNotRealNamePassengerArray(buyNum)
        }


        val tickets = ArrayList<Ticket>()
        choseTicketList.forEach {
            tickets.add(Ticket(it.shiftId, it.ticketId, it.directionType))
        }

        val orderByRequest = ChangelessOrderByRequest(
            date = choseTicketList.first().date,
            disPrice = "",
            endStationName = downStation.stationName,
            endStationUuid = downStation.stationUuid,
            endTime = "",
            fileName = officialLetterName,
            money = getTotalPrice().toString(),
            lineUuid = lineInfo.lineUuid,
            passengers = passengers,
            orderNum = "",
            ticketList = tickets,
            ticketType = lineInfo.ticketType ?: "1",
            startStationName = upStation.stationName,
            startStationUuid = upStation.stationUuid,
            payKey = "",
            ticketSalesModel = lineDrivingDirection,
            description = binding?.etEvent?.text.toString().trim()
        )

        // The loading dialog is closed as soon as the request returns, whether it succeeded or
        // failed. Only then are the fields updated.
        buildDialog()
        lifecycleScope.launch {
            val fixResponse = safeRequest { PayClient.getApi().fixedCalculatePrice(orderByRequest) }
            closedDialog()

            // On success the price panel shows the total, discount and real price. tvMoneySum is
            // overwritten with realPrice, replacing the locally computed total. A failure hides
            // the panel and leaves the local total shown.
            if (fixResponse.isSuccessful) {
                binding?.clPriceInfo?.visibility = View.VISIBLE
                binding?.tvTicketPrice?.text = "￥${fixResponse.data?.totalPrice}"
                binding?.tvPreferentialAmount?.text = "￥${fixResponse.data?.discountPrice}"
                binding?.tvPrice?.text = "￥${fixResponse.data?.realPrice}"
                binding?.tvMoneySum?.text = "￥${fixResponse.data?.realPrice}"
            } else {
                binding?.clPriceInfo?.visibility = View.GONE
            }
        }
    }


    /**提交订单*/
    fun gouPiao() {

        // Rebuilds the order from the current passengers, tickets and stations at submission time,
        // so changes made after the last price call are included. money is the local getTotalPrice
        // value, not the server price.
        val passengers = if (lineInfo.isNeedRealName == 1) {
            buildRealNamePassengerArray(passengerList)
        } else {
            val buyNum = binding?.nvPassengerNum?.value ?: 0
            buildNotRealNamePassengerArray(buyNum)
        }


        val tickets = ArrayList<Ticket>()
        choseTicketList.forEach {
            tickets.add(Ticket(it.shiftId, it.ticketId, it.directionType))
        }

        val orderByRequest = ChangelessOrderByRequest(
            date = choseTicketList.first().date,
            disPrice = "",
            endStationName = downStation.stationName,
            endStationUuid = downStation.stationUuid,
            endTime = "",
            fileName = officialLetterName,
            money = getTotalPrice().toString(),
            lineUuid = lineInfo.lineUuid,
            passengers = passengers,
            orderNum = "",
            ticketList = tickets,
            ticketType = lineInfo.ticketType ?: "1",
            startStationName = upStation.stationName,
            startStationUuid = upStation.stationUuid,
            payKey = "",
            ticketSalesModel = lineDrivingDirection,
            description = binding?.etEvent?.text.toString().trim()
        )

        // Progress, failure and the created order arrive through onRequestBegin, onRequestFinish,
        // onFail and changelessOrderBySuccess.
        changelessOrderByPresenter.changelessOrderBy(orderByRequest)


    }


    /**
     * The dialog cannot be dismissed by tapping outside. Cancel does nothing, and confirm runs the
     * same agreement step as a normal buy before submitting.
     */
    private fun alertTips(msg: String) {
        AlertDialog.Builder(requireContext())
            .setTitle("提示")
            .setMessage(msg)
            .setNegativeButton("取消") { _, _ ->

            }
            .setPositiveButton("确定") { _, _ ->

                gouPiaoWithAgreement()
            }
            .setCancelable(false)
            .show()
    }

    /**
     * Repeats the agreement branch of the buy button for the departure-time prompt path. The
     * custom dialog's confirm calls gouPiao, and otherwise the checkbox must be ticked.
     */
    private fun gouPiaoWithAgreement() {
        if (customAgreementModel) {
            val dialog = WebConfirmFragmentDialog.newInstance(lineInfo.ticketAgreement, "购票协议")
            dialog.setCallback(object : WebConfirmFragmentDialog.Callback {
                override fun onConfirm() {
                    gouPiao()
                }
            })
            dialog.show(childFragmentManager, "agreementDialog")
            return
        }
        if (binding?.cbAgreement?.isChecked != true) {
            showLongToast("请阅读并同意购票协议")
            return
        }
        gouPiao()
    }


    /**上传图片回调*/
    override fun uploadIconSuccess(data: ResultBean<UploadPhotoResponse>) {
        // The server file name is stored only for code 0. The preview then loads the local cached
        // path kept in imagePath, not the uploaded file.
        if (data.code == 0) {
            officialLetterName = data.data.fileName!!

            val options =
                RequestOptions().placeholder(R.mipmap.icon_custom_add).centerCrop()

            binding?.imageView?.visibility = View.VISIBLE
            binding?.imageView?.let {
                Glide.with(requireContext())
                    .load(imagePath)
                    .apply(options)
                    .into(it)
            }

        } else {
            showLongToast(data.message)
        }
    }

    /**
     * Set in onActivityResult before the upload starts, so uploadIconSuccess can show the same
     * image that was sent.
     */
    private var imagePath = ""
    /**
     * Only picker results with a data Uri are handled. The Uri is copied to a cache file, and that
     * file path is passed to the upload presenter.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PICK_IMAGE) {

            if (data != null && data.data != null) {

                context?.let {
                    val uriStr = copyUriToCache(it, data.data)
                    if (!uriStr.isNullOrEmpty()) {
                        imagePath = uriStr
                        uploadPhoto.uploadIcon(1, uriStr)
                    } else {
                        showLongToast("选择的图片不可用")
                    }
                }
            }
        }
    }


    /**
     * The fragment's own arguments bundle is reused and extended, so the detail page also receives
     * all the line arguments this page got.
     */
    override fun changelessOrderBySuccess(data: ResultBean<OrderByResponse>) {
        if (data.code == 0) {
            val bundle = arguments
            if (bundle == null) {
                showLongToast("信息错误")
                finishThis()
                return
            }

            // orderUuid and openType "1" are the keys added for OrderDetailManagerFragment.
            bundle.putString("orderUuid", data.data.orderId)
            bundle.putString("openType", "1")

            val context = requireContext()
            context.openFragment(
                OrderDetailManagerFragment::class.java.name,
                "支付",
                bundle
            )
            // The close signal is sent after the order page has been opened.
            PayResultFlow.emitClosePage()

        } else {
            showLongToast(data.message)
        }
    }

    /**
     * On code 0 the scan response fills the lateinit fields and the UI is drawn. No server price
     * request is made on this path. Any other code switches to the empty-page state.
     */
    override fun scanChangelessSuccess(data: ResultBean<ScanTikesResponse>) {
        if (data.code == 0) {
            //初始化参数
            lineInfo = data.data.lineInfo
            // The shift is appended, so a repeated successful scan would list more than one shift.
            choseTicketList.add(data.data.shiftTicket)
            lineDrivingDirection = data.data.direction
            upStation = data.data.firstStation
            downStation = data.data.lastStation

            initViewUiByScan()

        } else {
            showPageEmptyStatus()
        }
    }


    /**根据线路信息初始化界面*/
    private fun initViewUiByScan() {

        // The layout depends on dispatchType. "2" lists each ticket's date, and "3" shows the
        // validity range of the first ticket. Any other value lists date and shift time for every
        // ticket.
        when (lineInfo.dispatchType) {
            "2" -> {
                binding?.tvShiftTime?.text = "乘车日期"
                choseTicketList.forEach { ticket ->
                    val tvStartDate = TextView(requireContext())
                    val baseText = ticket.date
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    tvStartDate.text = baseText
                    tvStartDate.textSize = 8f
                    tvStartDate.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
                    binding?.llShiftTime?.addView(tvStartDate, layoutParams)
                }
            }
            "3" -> {
                val ticket = choseTicketList.first()
                binding?.tvShiftTime?.text = "使用期限："
                val layoutParams =
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                // Only the part before the first space is kept. For example, "2020-01-01 08:00"
                // becomes "2020-01-01".
                val startDate = ticket.startUseTime.split(" ").first()

                val endDate = ticket.endUseTime.split(" ").first()

                val tvStartDate = TextView(requireContext())
                tvStartDate.text = "$startDate 至 $endDate"
                tvStartDate.textSize = 8f
                tvStartDate.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
                binding?.llShiftTime?.addView(tvStartDate, layoutParams)
            }
            else -> {
                binding?.tvShiftTime?.text = "首站发车时刻"
                choseTicketList.forEach { ticket ->
                    val tvStartTime = TextView(requireContext())
                    tvStartTime.setTextColor(resources.getColor(com.vellarex.ibd.base.model.R.color.black_35))
                    val layoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    tvStartTime.text = "${ticket.date} ${ticket.shiftTime}"
                    tvStartTime.textSize = 8f
                    binding?.llShiftTime?.addView(tvStartTime, layoutParams)
                }
            }
        }


        binding?.tvLineName?.text = lineInfo.lineName
        binding?.tvUpBusStation?.text = upStation.stationName
        binding?.tvDownBusStation?.text = downStation.stationName

        // A direction that does not parse falls back to 1 and uses upTicketExplain. Any other
        // number selects downTicketExplain.
        val ticketExplain = if (lineDrivingDirection.toIntSafely(1) == 1) {
            lineInfo.upTicketExplain
        } else {
            lineInfo.downTicketExplain
        }

        if (ticketExplain.isNullOrEmpty()) {
            binding?.tvTicketDescription?.visibility = View.GONE
        } else {
            binding?.tvTicketDescription?.visibility = View.VISIBLE
            binding?.tvTicketDescription?.text = ticketExplain
        }

        if (lineInfo.lineClass == "2") {
            binding?.tvOfficialLetter?.visibility = View.VISIBLE
        } else {
            binding?.tvOfficialLetter?.visibility = View.GONE
        }


        binding?.tvAgreement?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG//删除线
        binding?.tvAgreement?.paint?.flags = Paint.ANTI_ALIAS_FLAG//抗锯齿

        // Non-real-name lines start the counter at allowSingleMaxNum and show the counter section.
        // Real-name lines show the passenger list section instead.
        if (lineInfo.isNeedRealName == 0) {
            binding?.nvPassengerNum?.setValueSetting(
                value = "${lineInfo.allowSingleMaxNum}"
            )

            binding?.tvMoneySum?.text = stringReplaceNull(getTotalPrice().toString())
            binding?.llNoAuthPassenger?.visibility = View.VISIBLE
            binding?.llAuthPassenger?.visibility = View.GONE
        } else {
            binding?.llNoAuthPassenger?.visibility = View.GONE
            binding?.llAuthPassenger?.visibility = View.VISIBLE
        }


        if (customAgreementModel) {
            binding?.llAgreement?.visibility = View.GONE
        } else {
            binding?.llAgreement?.visibility = View.VISIBLE
        }

    }


    /**
     * The scan presenter gets no loading dialog here, while onRequestFinish closes the dialog
     * after every presenter.
     */
    override fun onRequestBegin(presenter: Any?) {

        if (presenter is UploadPhotoPresenter) {
            buildDialog("提示", "正在上传...")
        } else if (presenter is ChangelessOrderByPresenter) {
            buildDialog("提示", "正在提交订单...")
        }
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    /**
     * Failures from all three presenters end up as a toast with the presenter's message.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }


    /**
     * Adds discountPrice times the passenger count for each ticket as an Int, then divides by 100
     * and rounds through saveOneBitTwoRound. For example, two tickets at 1250 with 3 passengers
     * give 7500, which becomes 75.0 before rounding. A count below 1 returns 0.0.
     */
    private fun getTotalPrice(): Double {
        var price = 0
        val num = if (lineInfo.isNeedRealName == 0) {
            binding?.nvPassengerNum?.value ?: 0
        } else {
            passengerList.size
        }

        if (num < 1) {
            return 0.0
        }
        choseTicketList.forEach {
            price += it.discountPrice * num
        }

        return saveOneBitTwoRound(price.toDouble() / 100).toDouble()
    }



    /**
     * Closing the payment page also closes this fragment.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passenger(routeData: RouteData) {
        // Only results from router 256 that carry this instance's toString as tag are accepted. An
        // empty or unparseable list keeps the current passengers.
        if (routeData.router == 256 && routeData.tag == this.toString()) {
            if (routeData.content.isNotEmpty()) {
                val data: ArrayList<PassengerInfoResponse>? =
                    BaseModelApplication.getGson().fromJson(
                        routeData.content, object : TypeToken<ArrayList<PassengerInfoResponse>>() {}.type
                    )
                if (data.isNullOrEmpty()) {
                    return
                }

                passengerList.clear()
                passengerList.addAll(data)

                binding?.tvMoneySum?.text = stringReplaceNull(getTotalPrice().toString())

                setPassenger()
            }
        }
    }

    /**单个乘车人信息赋值*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun AaditionalInfoEvent(aDiditionalInfoEvent: AdditionalInfoEvent) {
        // Replaces the whole list with the single passenger in the event, so at most one passenger
        // remains after this event.
        passengerList.clear()
        passengerList.add(aDiditionalInfoEvent.passengerInfo)

        binding?.tvMoneySum?.text = stringReplaceNull(getTotalPrice().toString())

        setPassenger()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun removePassenger(removePassengerEvent: RemovePassengerEvent) {
        // The position must be a valid index in passengerList, otherwise removeAt throws. The row
        // views are then rebuilt so the indices stored in each row match the list again.
        passengerList.removeAt(removePassengerEvent.position)

        setPassenger()

        binding?.tvMoneySum?.text = stringReplaceNull(getTotalPrice().toString())
    }


    /**赋值乘车人信息*/
    private fun setPassenger() {
        // Clears the container and adds one row for each passenger with its current index, which
        // is the position later sent back in RemovePassengerEvent.
        binding?.llRealPassenger?.removeAllViews()
        passengerList.forEachIndexed { index, passengerInfoResponse ->
            val view = ItemPassengerView(requireContext())
            view.setInfo(index, passengerInfoResponse)
            binding?.llRealPassenger?.addView(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be collected. Callbacks that arrive later then skip
        // their UI updates through the safe calls.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregistering here ends the EventBus subscriptions registered in onCreate. The
        // presenters are then unbound so their callbacks no longer reach this fragment.
        EventBus.getDefault().unregister(this)

        changelessOrderByPresenter.unBindView()
        uploadPhoto.unBindView()
        scanPresenter.unBindView()
    }
}
