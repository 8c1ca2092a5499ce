/*
 * Shows a bus IC card's ride QR code, balance and card name, and turns server result codes into
 * one btnStatus value that drives both the overlay text and what the status button does. Each
 * resume re-reads the login state: when logged in it requests card info and a QR batch, and when
 * logged out it clears the cached cards. A successful QR response fills qrCodeList, and setQrCode
 * asks the presenter for an entry and renders it, asking the server again when none is returned.
 * Two runnables form the refresh loop: 2 s after a render the label resets, and 60 s later
 * setQrCode runs again. onPause stops the loop. Presenters live from onCreate to onDestroy, but
 * binding only lives from initRootView to onDestroyView, so every UI write goes through binding?.
 */
package com.vellarex.customize.bus.buscard.ic

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.buscard.R
import com.vellarex.customize.bus.buscard.cache.BusCardCache
import com.vellarex.customize.bus.buscard.databinding.CardFragmentIcCardBinding
import com.vellarex.customize.bus.http.bean.BusCardInfoResponse
import com.vellarex.customize.bus.http.bean.BusIcCardMoneyDefine
import com.vellarex.customize.bus.http.bean.QrCodeInfoResponse
import com.vellarex.customize.bus.http.bean.QrCodeResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.card.BusIcCardInfoPresenter
import com.vellarex.customize.bus.http.presenter.card.BusIcCardMoneyDefinePresenter
import com.vellarex.customize.bus.http.presenter.card.QrCodePresenter
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.event.UserLoginChangedEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.getAppMetaDataValue
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.stringToBitmap
import com.vellarex.ibd.base.model.util.transferMoneyUnit
import com.vellarex.ibd.base.model.weidget.EncodingHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the callback for all three presenters; their results meet in btnStatus and the views.
 */
class IcCardHomeFragment : BaseFragment(), QrCodePresenter.QrCodeCallback,
    BusIcCardInfoPresenter.BusIcCardRegisterCallback, BusIcCardMoneyDefinePresenter.BusIcCardMoneyDefineCallback {


    /**
     * Set to null in onDestroyView while presenters and EventBus stay attached, so callbacks
     * arriving with no view do nothing through the ?. chain.
     */
    private var binding: CardFragmentIcCardBinding? = null
    private lateinit var icCardQrCodePresenter: QrCodePresenter
    private lateinit var cardInfoPresenter: BusIcCardInfoPresenter
    private lateinit var moneyDefinePresenter: BusIcCardMoneyDefinePresenter
    /**
     * Holds one of the codes listed above onCreate, or 10 for server result code 3; 10 falls to
     * the else branches of both setQrStatus and the status button. It is 0 until onResume.
     */
    private var btnStatus = 0
    /**
     * Replaced as a whole on each code-0 QR response and emptied in onDestroy.
     */
    private val qrCodeList = ArrayList<QrCodeResponse>()
    /**
     * Bitmap size handed to EncodingHandler; base64 mode does not use it.
     */
    private var qrSize = 500
    /**
     * "base64" means qrcodeData is decoded by stringToBitmap. Any other value means the data is
     * encoded as a QR image locally.
     */
    private var imageModel = "default"
    private var jumpModel = 0

    /*
    * 6 未激活 0 未登录 1 正常 2 余额不足，3 免密系统未开启  4 账户被冻结
    * 5 二维码请求失败
    * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole fragment lifetime, not the view lifetime, which is why the
        // event handlers tolerate a null binding.
        EventBus.getDefault().register(this)
        icCardQrCodePresenter = QrCodePresenter()
        icCardQrCodePresenter.bindView(this)
        cardInfoPresenter = BusIcCardInfoPresenter()
        cardInfoPresenter.bindView(this)

        moneyDefinePresenter = BusIcCardMoneyDefinePresenter()
        moneyDefinePresenter.bindView(this)
    }

    override fun onResume() {
        super.onResume()
        // Reuses the login handler, which ignores the event's contents, so each return to the
        // screen re-checks login and re-requests card info and QR codes.
        onUserLoginEvent(UserLoginChangedEvent(2))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        icCardQrCodePresenter.unBindView()
        cardInfoPresenter.unBindView()
        moneyDefinePresenter.unBindView()
        qrCodeList.clear()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Throws if the base class passes a null inflater.
        binding = CardFragmentIcCardBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }


    override fun getTabName(): String {
        // getString with a default covers a missing key; the elvis covers missing arguments.
        val name = arguments?.getString("cardName", "公交卡")
        return name ?: "公交卡"
    }

    override fun initChildView() {
        imageModel = getAppMetaDataValue(requireContext(), "com.vellarex.ibd.qrcode.img") ?: "default"
        // The banner's load result comes back as a NoticeBannerAddEvent, and onNoticeLoadStatus
        // uses it to show or hide vp_information.
        bannerFragment = NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_17.channelCode)
        onAddChildFragment(R.id.vp_information, bannerFragment)
        // The result fills tvExplain in onMoneyDefineSuccess.
        moneyDefinePresenter.getMoneyDefine()
    }

    /**
     * Assigned only in initChildView, so code that runs earlier must check isInitialized first.
     */
    private lateinit var bannerFragment: NoticeBannerFragment

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Banner events can arrive before initChildView, and reading the lateinit field then would
        // throw.
        if (!::bannerFragment.isInitialized) return
        if (event.loadStatus == NoticeStatus.FAILED) {
            LogUtil.i("${event.noticeTag} 加载失败")
            // Events from other banner fragments are skipped by matching the tag against this
            // instance's toString(). INVISIBLE keeps the area's layout space.
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.INVISIBLE
            }
        } else {
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the refresh loop while hidden. onResume restarts it through getQrCodeFromServer,
        // then onQrCodeSuccess, then setQrCode.
        removePoll(refreshStatusRunnable)
        removePoll(refreshAutoQrRunnable)
    }

    override fun initListener() {
        // Login comes first, then a cached default card; with no card it only starts a fetch and
        // toasts, and the user must tap again.
        binding?.cardTvCardName?.setOnClickListener {
            if (btnStatus == 0) {
                UserLoginCache.openLogin(requireContext())
                return@setOnClickListener
            }
            if (BusCardCache.getDefaultCard() == null) {
                cardInfoPresenter.getCardInfo()
                showLongToast("未获取到卡信息")
                return@setOnClickListener
            }
            val context = requireContext()
            val cardName = BusCardCache.getDefaultCard()!!.cardName
            val bundle = Bundle()
            // The double-click check comes after the login and cache checks, so rapid taps can
            // still repeat the login prompt or the card fetch.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                IcCardInfoFragment::class.java.name,
                cardName,
                bundle
            )
        }

        // Same flow as tapping the card name.
        binding?.cardInfoRead?.setOnClickListener {
            if (btnStatus == 0) {
                UserLoginCache.openLogin(requireContext())
                return@setOnClickListener
            }
            if (BusCardCache.getDefaultCard() == null) {
                cardInfoPresenter.getCardInfo()
                showLongToast("未获取到卡信息")
                return@setOnClickListener
            }
            val context = requireContext()
            val cardName = BusCardCache.getDefaultCard()!!.cardName
            val bundle = Bundle()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                IcCardInfoFragment::class.java.name,
                cardName,
                bundle
            )
        }


        // The action follows the current btnStatus: 0 opens login, 2 opens recharge, 6 opens card
        // registration, and 3 and 4 only toast.
        binding?.cardBtnQrStatus?.setOnClickListener {
            when (btnStatus) {
                0 -> {
                    UserLoginCache.openLogin(requireContext())
                }
                2 -> {
                    val context = requireContext()
                    val bundle = Bundle()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                            context,
                            IcCardRechargeFragment::class.java.name,
                            "充值",
                            bundle
                        )
                    }
                }

                3 -> {
                    showLongToast("暂时无法使用服务")
                }
                4 -> {
                    showLongToast("对不起，卡已冻结暂时无法使用服务")
                }
                5 -> {
                    // Setting 1 first hides the overlay and lets getQrCodeFromServer pass its
                    // btnStatus == 1 guard.
                    btnStatus = 1
                    setQrStatus()
                    getQrCodeFromServer()
                }
                6 -> {
                    val context = requireContext()
                    val bundle = Bundle()
                    if (!BtnClickUtils.isFastDoubleClick()) {
                        openFragment(
                            context,
                            IcCardRegisterFragment::class.java.name,
                            "用户开卡",
                            bundle
                        )
                    }
                }
                else -> {
                    // Covers 10 and any other value not matched above.
                    showLongToast("对不起，暂时无法使用服务")
                }
            }
        }


        binding?.cardTvQrRefresh?.setOnClickListener {
            // The label text doubles as a lock: taps are ignored during a refresh and for 2 s
            // after one, until refreshStatusRunnable replaces the text.
            if (binding?.cardTvQrRefresh?.text.toString() == "正在刷新" || binding?.cardTvQrRefresh?.text.toString() == "已刷新") {
                return@setOnClickListener
            }
            setQrCode()
        }

        // Unlike the card-name tap, this toasts before starting the card fetch; the effect is the
        // same.
        binding?.cardLiFastQuick?.setOnClickListener {
            if (btnStatus == 0) {
                UserLoginCache.openLogin(requireContext())
                return@setOnClickListener
            }
            if (BusCardCache.getDefaultCard() == null) {
                showLongToast("未获取到卡信息")
                cardInfoPresenter.getCardInfo()
                return@setOnClickListener
            }
            val context = requireContext()
            val bundle = Bundle()
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                IcCardRechargeFragment::class.java.name,
                "充值",
                bundle
            )
        }
    }

    override fun onQrCodeSuccess(data: ResultBean<QrCodeInfoResponse>) {

        // Example: code -2 gives status 2, which shows the recharge prompt and, through
        // setQrStatus, re-fetches card info.
        when (data.code) {
            0 -> {
                btnStatus = 1
            }
            401 -> {
                btnStatus = 0
            }
            -1 -> {
                btnStatus = 6
            }
            -2 -> {
                btnStatus = 2
            }
            -3 -> {
                btnStatus = 4
            }
            -4 -> {
                btnStatus = 3
            }
            3 -> {
                btnStatus = 10
            }
            else -> {
                btnStatus = 5
            }
        }
        // Runs for every code, so the overlay always reflects this response before the
        // success-only steps below.
        setQrStatus()
        if (btnStatus == 1) {
            qrCodeList.clear()
            BusCardCache.refreshCardBalance(
                data.data.cardInfo
            )
            qrCodeList.addAll(data.data.qrCodeList)
            // The index is reset before setQrCode so the lookup starts on the new list.
            icCardQrCodePresenter.resetQrIndex()
            setQrCode()
            binding?.cardTvBalance?.text =
                "余额：${transferMoneyUnit(data.data.cardInfo.balance)}元"
            binding?.cardTvCardName?.text =
                data.data.cardInfo.cardName
        }
    }

    override fun onCardInfoSuccess(data: ResultBean<List<BusCardInfoResponse>>) {
        // A non-zero code changes nothing and shows no message.
        if (data.code == 0) {
            BusCardCache.setCardList(data.data)
            binding?.cardTvBalance?.text = "余额：${transferMoneyUnit(
                BusCardCache.getDefaultCard()?.balance ?: ""
            )}元"
            binding?.cardTvCardName?.text =
                BusCardCache.getDefaultCard()?.cardName
        }
    }

    /**
     * Does not check which presenter failed; any failure reported here moves to status 5, whose
     * button retries the QR request.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
        btnStatus = 5
        setQrStatus()
    }

    override fun onMoneyDefineSuccess(data: ResultBean<BusIcCardMoneyDefine>) {
        if (data.code == 0) {
            binding?.tvExplain?.text = data.data?.cardMark
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // Only QR requests show the progress overlay; card-info and money-define requests run
        // without it.
        if (presenter is QrCodePresenter) {
            binding?.cardProgressRoot?.visibility = View.VISIBLE
        }

    }

    override fun onRequestFinish(presenter: Any?) {
        if (presenter is QrCodePresenter) {
            binding?.cardProgressRoot?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLoginEvent(event: UserLoginChangedEvent) {
        // Logging in sets 1 so getQrCodeFromServer proceeds, and the QR response's code then
        // corrects it. The card-info request runs at the same time, so the QR request uses
        // whatever default card is already cached.
        btnStatus = if (UserLoginCache.isLogin()) {
            cardInfoPresenter.getCardInfo()
            1
        } else {
            BusCardCache.clearList()
            0
        }
        setQrStatus()
        getQrCodeFromServer()
    }

    /**
     * Loop timing: the label resets 2 s after a render, then setQrCode runs 60 s later, so a
     * visible screen re-renders about every 62 s.
     */
    private val refreshStatusRunnable = Runnable {
        binding?.cardTvQrRefresh?.text =
            Html.fromHtml("乘车码自动 <font color='#4DB0D0'>刷新</font>")
        postPoll(refreshAutoQrRunnable, 60000)
    }
    private val refreshAutoQrRunnable = Runnable {
        setQrCode()
    }

    //设置二维码内部状态
    private fun setQrStatus() {
        if (btnStatus == 1) {
            binding?.cardRlQrStatus?.visibility = View.GONE
        } else {
            binding?.cardRlQrStatus?.visibility = View.VISIBLE
            when (btnStatus) {
                0 -> {
                    binding?.cardBtnQrStatus?.text = "请登录"
                }
                2 -> {
                    binding?.cardBtnQrStatus?.text = "余额不足请充值"
                    // Re-fetching card info lets the shown balance update, for example after a
                    // recharge.
                    cardInfoPresenter.getCardInfo()
                }
                3 -> {
                    binding?.cardBtnQrStatus?.text = "请签约绑定免密支付"
                }
                4 -> {
                    binding?.cardBtnQrStatus?.text = "卡已冻结"
                }
                5 -> {
                    binding?.cardBtnQrStatus?.text = "二维码刷新失败，请重新刷新"
                }
                6 -> {
                    binding?.cardBtnQrStatus?.text = "未激活"
                }
                else -> {
                    binding?.cardBtnQrStatus?.text = "对不起暂时无法使用服务"
                }
            }
        }
    }

    private fun getQrCodeFromServer() {
        if (btnStatus == 1) {
            // Falls back to an empty card id when no default card is cached.
            icCardQrCodePresenter.getQrCode(BusCardCache.getDefaultCard()?.cardUuid ?: "")
        }
    }

    private fun setQrCode() {
        // Does nothing unless the state is 1 and a view exists.
        if (btnStatus == 1) {
            if (binding != null) {
                binding?.cardTvQrRefresh?.text = "正在刷新"
                // Pending runnables are removed before rescheduling, so only one refresh loop is
                // ever queued.
                removePoll(refreshStatusRunnable)
                removePoll(refreshAutoQrRunnable)
                val qrCodeFromTime = icCardQrCodePresenter.getQrCodeFromTime(qrCodeList)
                // A null entry triggers a server request; its code-0 response refills the list and
                // comes back here.
                if (qrCodeFromTime == null) {
                    getQrCodeFromServer()
                } else {
                    binding?.cardTvQrRefresh?.text = "已刷新"
                    val bitmap = if (imageModel == "base64") {
                        stringToBitmap(qrCodeFromTime.qrcodeData)
                    } else {
                        EncodingHandler.createQRCode(qrCodeFromTime.qrcodeData, qrSize)
                    }
                    binding?.cardIvQrCode?.setImageBitmap(bitmap)
                    // Starts the loop that resets the label and schedules the next automatic
                    // render.
                    postPoll(refreshStatusRunnable, 2000)
                }
            }


        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view so later presenter and EventBus callbacks skip UI updates.
        binding = null
    }

}
