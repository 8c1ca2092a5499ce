/*
 * Shows the passenger's stored identity details and collects a ride report (line, boarding and
 * alighting stops, vehicle number, temperature, note), which is sent through a presenter. The
 * passenger record arrives as JSON in the fragment arguments and is parsed in initChildView. The
 * same fields are copied into the PassengerInfoRequest built on submit. Line and vehicle can also
 * come from a scanned QR code: onActivityResult parses its query, fills the fields, and asks a
 * second presenter for the line, whose callback overwrites them. Presenters are bound in onCreate
 * and unbound in onDestroy, while the binding is cleared in onDestroyView, so later view updates
 * through it are skipped.
 */
package com.vellarex.user.account

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.vellarex.customize.bus.http.bean.CollectionUserInfoResponse
import com.vellarex.customize.bus.http.bean.PassengerInfoRequest
import com.vellarex.customize.bus.http.bean.QRCodeLineInfoRequest
import com.vellarex.customize.bus.http.bean.QRCodeLineInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.PassengerInfoPresengter
import com.vellarex.customize.bus.http.presenter.user.QRCodeLineInfoPresenter
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.domain.ProxyHelper
import com.vellarex.ibd.base.model.scanning.android.CaptureActivity
import com.vellarex.ibd.base.model.scanning.bean.ZxingConfig
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.UserFragmentPassengerInfoBinding
import java.net.URLDecoder

/**
 * 说明：乘客信息页面，展示乘客信息并提交乘车信息
 */
class PassengerInfoFragment : BaseFragment(), PassengerInfoPresengter.PassengerInfoCallback,
    QRCodeLineInfoPresenter.QRCodeLineCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so every access goes through a safe call.
     */
    private var binding: UserFragmentPassengerInfoBinding? = null
    private lateinit var passengerInfoPresengter: PassengerInfoPresengter
    private lateinit var qRCodeLineInfoPresenter: QRCodeLineInfoPresenter
    /**
     * Assigned only after submit passes validation; passengerInfo reads it to add the server time,
     * so that callback relies on a submit having built it first.
     */
    private lateinit var passengerInfoRequest: PassengerInfoRequest
    /**
     * Parsed from the arguments in initChildView and read again on submit; being lateinit, any
     * read before initChildView throws.
     */
    private lateinit var info: CollectionUserInfoResponse

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base signature allows a null inflater, so it is asserted non-null here.
        binding = UserFragmentPassengerInfoBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenters are created before the view exists so they can report back to this fragment
        // through both callback interfaces.
        passengerInfoPresengter = PassengerInfoPresengter()
        passengerInfoPresengter.bindView(this)
        qRCodeLineInfoPresenter = QRCodeLineInfoPresenter()
        qRCodeLineInfoPresenter.bindView(this)
    }

    override fun initChildView() {
        // The "collectionUserInfoResponse" argument must hold the JSON of a
        // CollectionUserInfoResponse; the same raw string is forwarded unchanged when the edit
        // page is opened.
        info = BaseModelApplication.getGson().fromJson(arguments!!.getString("collectionUserInfoResponse"), CollectionUserInfoResponse::class.java)
        binding?.tvName?.text = info.userName
        binding?.tvCertificateType?.text = getType(info.documentType)
        binding?.tvCertificateNum?.text = info.documentNumber
        // The phone shown comes from the login cache, while the submitted request uses
        // info.userPhone instead.
        binding?.tvPhoneNum?.text = UserLoginCache.getUserInfo().phone!!
        binding?.tvGender?.text = getGender(info.gender)
    }

    override fun initListener() {
        binding?.tvRecording?.setOnClickListener {
            val context = context!!
            val bundle = Bundle()
            // When isFastDoubleClick returns true the tap is dropped, so a rapid repeat does not
            // open the record page twice.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            context.openFragment(
                RidingRecordFragment::class.java.name,
                "乘车记录",
                bundle
            )
        }
        binding?.ivBack?.setOnClickListener {
            finishThis()
        }

        // Two asynchronous keyword lookups are issued with different arguments; each callback acts
        // only on a non-empty list and ignores the error string.
        val keyWordService = ProxyHelper.getKeywordService();
        keyWordService.searchLineKeyWord(
            "0"
        ) { err: String?, list: List<String?>? ->
            if (!list.isNullOrEmpty()) {
                binding?.etContent?.setOnClickListener {
                }
            }
        }
        keyWordService.searchLineKeyWord(
            "1"
        ) { err: String?, list: List<String?>? ->
            if (!list.isNullOrEmpty()) {
                // One adapter built from the "1" lookup serves both the boarding and alighting
                // fields; the cast treats the nullable strings as CharSequence items.
                val adapter = ArrayAdapter(
                    context!!,
                    android.R.layout.simple_dropdown_item_1line,
                    list as List<CharSequence>
                )
                binding?.etUpContent?.setAdapter(adapter)
                binding?.etDownContent?.setAdapter(adapter)
            }
        }

        // Forwards the original passenger JSON with showTitle false, then closes this page so the
        // edit page takes its place.
        binding?.btnModifyInfo?.setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean("showTitle", false)
            bundle.putString(
                "collectionUserInfoResponse",
                arguments!!.getString("collectionUserInfoResponse")
            )
            val context = context!!
            if (!BtnClickUtils.isFastDoubleClick()) {
                context.openFragment(
                    UserInfoReportFragment::class.java.name,
                    "乘客信息认证",
                    bundle
                )
            }
            finishThis()
        }

        binding?.floatingActionButton?.setOnClickListener {
            openCamera()
        }

        binding?.btnSubmit?.setOnClickListener {
            // Only the line and vehicle number are required; boarding, alighting, temperature and
            // note are sent as whatever text they hold, possibly empty.
            if (binding?.etContent?.text.isNullOrEmpty()) {
                showLongToast("请输入线路")
                return@setOnClickListener
            }
            if (binding?.cdtBusNum?.getContentText().isNullOrEmpty()) {
                showLongToast("请输入车辆编号")
                return@setOnClickListener
            }
            // Arguments follow the PassengerInfoRequest constructor order, mixing typed input,
            // values from info and fixed "0", "1" and empty values; swapping positions changes
            // what is sent.
            passengerInfoRequest = PassengerInfoRequest(
                binding?.cdtBusNum?.getContentText() ?: "",
                info.documentNumber,
                info.documentType,
                binding?.etDownContent?.text.toString(),
                info.gender,
                "0",
                binding?.etContent?.text.toString(),
                binding?.cdtNote?.getContentText() ?: "",
                "",
                "0",
                "1",
                binding?.cdtBodyTemperature?.getContentText() ?: "",
                binding?.etUpContent?.text.toString(),
                info.userName,
                info.userPhone,
                ""
            )
            // The outcome arrives in passengerInfo, with onRequestBegin and onRequestFinish
            // showing and closing the loading dialog around the call.
            passengerInfoPresengter.passengerInfo(passengerInfoRequest)
        }
    }

    /**
     * Configures the scanner for QR codes only, with no bottom bar, and a beep and vibration on a
     * hit; the scan returns through onActivityResult.
     */
    private fun openCamera() {
        val intent = Intent(context, CaptureActivity::class.java)
        val config = ZxingConfig()
        config.isDecodeBarCode = false
        config.isShowbottomLayout = false
        config.isPlayBeep = true
        config.isShake = true
        config.reactColor = R.color.colorAccent
        config.frameLineColor = R.color.colorAccent
        config.scanLineColor = R.color.colorAccent
        intent.putExtra("zxingConfig", config)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, 1000)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent with a non-empty codedContent extra is parsed, whatever the request
        // or result code.
        if (data != null) {
            val result = data.getStringExtra("codedContent")
            if (!result.isNullOrEmpty()) {
                // Scanned content is a URL; its query parameters carry the line info
                val strList = result.substringAfterLast("?").split("&")
                if (strList.isNotEmpty()) {
                    var regionCode = ""
                    var qrCodeNumber = ""
                    // Example: for "p?lineName=K1&carNumber=B%2012&regionCode=R&qrCodeNumber=Q"
                    // the part after the last "?" splits into four pairs; the key is text before
                    // the first "=" and the value text after the last "=", so carNumber becomes "B
                    // 12". If there is no "?", the whole string is split. Other keys are ignored.
                    strList.forEach { s ->
                        if ("lineName" == s.substringBefore("=")) {
                            binding?.etContent?.setText(
                                decodeParam(s.substringAfterLast("="))
                            )
                        } else if ("carNumber" == s.substringBefore("=")) {
                            // The carNumber value is URL decoded like the other keys.
                            binding?.cdtBusNum?.setContentText(
                                decodeParam(s.substringAfterLast("="))
                            )
                        } else if ("regionCode" == s.substringBefore("=")) {
                            regionCode = decodeParam(s.substringAfterLast("="))
                        } else if ("qrCodeNumber" == s.substringBefore("=")) {
                            qrCodeNumber = decodeParam(s.substringAfterLast("="))
                        }
                    }
                    // The server lookup needs both regionCode and qrCodeNumber; otherwise the
                    // invalid-code toast shows, though lineName or carNumber may already be
                    // written into the fields.
                    if (regionCode.isNotEmpty() && qrCodeNumber.isNotEmpty()) {
                        qRCodeLineInfoPresenter.getQRCodeLineInfo(
                            QRCodeLineInfoRequest(
                                qrCodeNumber, regionCode
                            )
                        )
                    } else {
                        showLongToast("无效二维码")
                    }
                }
            }
        }
    }

    /**
     * URLDecoder turns "+" into a space and percent escapes into UTF-8 text; a malformed escape
     * such as "%G1" or a trailing "%" throws IllegalArgumentException, and the raw value is kept.
     */
    private fun decodeParam(value: String): String {
        return try {
            URLDecoder.decode(value, "UTF-8")
        } catch (e: IllegalArgumentException) {
            value
        }
    }

    /**
     * Opens a dialog with an auto-complete list of the given lines; choosing one copies its text
     * into the line field and closes the dialog, and the content is sized to the full display
     * width and height.
     */
    @Suppress("UNUSED")
    private fun initLineDialog(data: List<String>) {
        val dialog = Dialog(context!!)
        dialog.show()
        val view = LayoutInflater.from(context).inflate(com.vellarex.user.R.layout.user_view_select_line, null)
        val tvSelect = view.findViewById<AppCompatAutoCompleteTextView>(com.vellarex.user.R.id.tv_select)
        val imageView4 = view.findViewById<ImageView>(com.vellarex.user.R.id.imageView4)
        val adapter = ArrayAdapter(
            context!!,
            android.R.layout.simple_dropdown_item_1line, data
        )
        tvSelect.setAdapter(adapter)
        tvSelect.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                binding?.etContent?.setText((view as TextView).text)
                dialog.dismiss()
            }
        imageView4.setOnClickListener {
            dialog.dismiss()
        }
        val windowManager = activity!!.windowManager
        val width = windowManager.defaultDisplay.width
        val height = windowManager.defaultDisplay.height
        dialog.setContentView(
            view, FrameLayout.LayoutParams(width, height)
        )
    }

    /**
     * Only code 0 counts as success: the server time is stored on the request, which is serialized
     * as JSON for the result page before this page closes. Any other code shows the server
     * message.
     */
    override fun passengerInfo(time: String, data: ResultBean<String>) {
        if (data.code == 0) {
            val bundle = Bundle()
            passengerInfoRequest.time = time
            bundle.putString(
                "passengerInfoRequest",
                BaseModelApplication.getGson().toJson(passengerInfoRequest)
            )
            val context = context!!
            if (!BtnClickUtils.isFastDoubleClick()) {
                context.openFragment(
                    UserInfoReportResultFragment::class.java.name,
                    "乘客信息生成",
                    bundle
                )
            }
            finishThis()
        } else {
            showLongToast(data.message)
        }
    }

    /**
     * On success the server's line name and car number replace any values filled from the scanned
     * query.
     */
    override fun qrCodeLineInfo(data: ResultBean<QRCodeLineInfoResponse>) {
        if (data.code == 0) {
            binding?.etContent?.setText(data.data.lineName)
            binding?.cdtBusNum?.setContentText(data.data.carNumber)
        } else {
            showLongToast(data.message)
        }
    }

    override fun onFail(client: Any?, msg: String?) {
        showLongToast(msg)
    }

    /**
     * Each request is bracketed by buildDialog here and closedDialog in onRequestFinish.
     */
    override fun onRequestBegin(client: Any?) {
        buildDialog()
    }

    override fun onRequestFinish(client: Any?) {
        closedDialog()
    }

    /**
     * Unbinding here pairs with bindView in onCreate, so presenters stop reporting once the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        passengerInfoPresengter.unBindView()
        qRCodeLineInfoPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * "2" shows driver's licence and "3" passport; any other code shows ID card.
     */
    private fun getType(type: String): String {
        return if (type == "2") {
            "驾驶证"
        } else if (type == "3") {
            "护照"
        } else {
            "身份证"
        }
    }

    /**
     * Only "2" shows female; "1" and any unknown code both show male.
     */
    private fun getGender(type: String): String {
        return if (type == "1") {
            "男"
        } else if (type == "2") {
            "女"
        } else {
            "男"
        }
    }
}
