/*
 * Lets the user pick a boarding and an alighting station, pick a departure time, and then start a
 * recruit, or join a matching one. Each station choice comes back from PoiSearchFragment as a
 * SearchPoiEvent and is kept as the field text plus a PoiInfo tag. The chosen time is kept in the
 * edTime1 tag. The launch button checks the fields and the login, then asks
 * detectionRecruitPresenter for matches. Its observer either offers the first match in a dialog or
 * calls launchRecruitRequest. On success, launchRecruitPresenter opens the detail screen and
 * closes this one. The presenters are created and bound in onCreate and unbound in onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.recruit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.bean.DetectionRecruitRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.LaunchRecruitRequest
import com.vellarex.customize.bus.http.bean.OriginateRecruits
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.recruit.DetectionRecruitPresenter
import com.vellarex.customize.bus.http.presenter.custom.recruit.LaunchRecruitPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.poi.PoiSearchFragment
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomLaunchRecruitBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the BaseCallback for all three presenters, so loading and failure handling is shared
 * between them.
 */
class LaunchRecruitFragment : BaseFragment(), BaseCallback,
    DataDictionaryPresenter.DataDictionaryCallback {
    /**
     * Set in initRootView and cleared in onDestroyView, which is why each view access goes through
     * a safe call.
     */
    private var binding: CustomLaunchRecruitBinding? = null
    private val dictionaryPresenter = DataDictionaryPresenter()
    /**
     * Holds the time options from the dictionary request; while it is empty, the time field falls
     * back to a free time picker.
     */
    private val timeList = arrayListOf<DictionaryInfo>()
    /**
     * Both presenters are created in onCreate, which must run before any listener or onDestroy
     * touches them.
     */
    private lateinit var launchRecruitPresenter: LaunchRecruitPresenter
    private lateinit var detectionRecruitPresenter: DetectionRecruitPresenter
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, as a fragment root view requires.
        binding = CustomLaunchRecruitBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dictionaryPresenter.bindView(this)
        // Issued once per fragment creation; the answer arrives in onDataDictionarySuccess and
        // fills timeList.
        dictionaryPresenter.getDictionaryInfo(DataDictionaryRequest("RL001"))
        launchRecruitPresenter = LaunchRecruitPresenter()
        launchRecruitPresenter.bindView(this)
        // A code of 0 means the recruit was created; it.data is placed in the Recruit passed to
        // the detail screen. The station names are read from the fields when the result arrives,
        // and the current time is added.
        launchRecruitPresenter.observe(this) {
            if (it.code == 0) {
                val bundle = Bundle()
                val launchRecruit = OriginateRecruits.Recruit(
                    "",
                    getTimeToString(),
                    "",
                    "",
                    "${binding?.edDownBusStation?.text}",
                    "",
                    "1",
                    "",
                    it.data,
                    "",
                    "",
                    "",
                    "",
                    "${binding?.edUpBusStation?.text}",
                    ""
                )
                bundle.putString(
                    "originateRecruits",
                    CustomBusApplication.getGson().toJson(launchRecruit)
                )
                // The double-click guard skips only the navigation; the toast and finishThis still
                // run.
                if (!BtnClickUtils.isFastDoubleClick()) {
                    requireContext().openFragment(
                        OriginateRecruitInfoFragment::class.java.name,
                        "线路详情",
                        bundle
                    )
                }
                showLongToast(it.message)
                finishThis()
            } else {
                showLongToast(it.message)
            }
        }

        // Stays registered from onCreate to onDestroy, so station results sent by
        // PoiSearchFragment arrive while this fragment sits behind it.
        EventBus.getDefault().register(this)
        detectionRecruitPresenter = DetectionRecruitPresenter()
        detectionRecruitPresenter.bindView(this)
        detectionRecruitPresenter.observe(this) {
            // A failed or empty match list, for example code 0 with an empty list, skips the
            // dialog and launches straight away.
            if (it.code == 0 && it.data?.list?.isNotEmpty() == true) {
                AlertDialog.Builder(requireContext())
                    .setMessage("有匹配度非常高的线路与您的线路相吻合，是否直接参与该线路?")
                    .setPositiveButton("参与") { _, _ ->
                        //跳转线路详情
                        val bundle = Bundle()
                        // Only the first match is passed on, together with the time tag chosen
                        // here.
                        bundle.putString(
                            "originateRecruits",
                            CustomBusApplication.getGson().toJson(it.data?.list?.first())
                        )
                        bundle.putString(
                            "goTime",
                            "${binding?.edTime1?.tag}"
                        )
                        // Checked after the bundle is built; the dialog has already closed either
                        // way.
                        if (BtnClickUtils.isFastDoubleClick()) return@setPositiveButton
                        requireContext().openFragment(
                            OriginateRecruitInfoFragment::class.java.name,
                            "线路详情",
                            bundle
                        )
                    }
                    .setNegativeButton("继续发起") { _, _ ->
                        launchRecruitRequest()
                    }
                    .setNeutralButton("取消", null)
                    .show()
            } else {
                // The same request the dialog's second button sends, so both routes reach the
                // launchRecruitPresenter observer.
                launchRecruitRequest()
            }
        }
    }

    override fun initListener() {
        binding?.edUpBusStation?.setOnClickListener {
            Bundle().let { bundle ->
                bundle.putInt("posMode", 201)
                // posMode 201 must match the case in searchLineResult that fills the boarding
                // field.
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                requireContext().openFragment(
                    PoiSearchFragment::class.java.name,
                    "乘车站选择", bundle
                )
            }
        }

        binding?.edDownBusStation?.setOnClickListener {
            Bundle().let { bundle ->
                bundle.putInt("posMode", 202)
                // posMode 202 is routed back to the alighting field by searchLineResult.
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                requireContext().openFragment(
                    PoiSearchFragment::class.java.name,
                    "下车站选择", bundle
                )
            }
        }

        binding?.edTime1?.setOnClickListener {
            // Empty when the dictionary request has not answered yet or returned a non-zero code.
            if (timeList.isEmpty()) {
                TimePickerHelper.showTimePicker(requireContext()) { hour, min, text ->
                    binding?.edTime1?.setText(text)
                    // The picker text becomes both the display and the tag, so the request sends
                    // exactly that text as the time.
                    binding?.edTime1?.tag = text
                }
            } else {
                // Shows each key but stores its remark in the tag. Index 0 is only preselected:
                // nothing is stored until an item is tapped.
                AlertDialog.Builder(requireContext())
                    .setTitle("请选择")
                    .setSingleChoiceItems(timeList.map { it.key }
                        .toTypedArray(), 0) { dialog, id ->
                        binding?.edTime1?.setText(timeList[id].key)
                        binding?.edTime1?.tag = timeList[id].remark
                        dialog?.dismiss()
                    }.create().apply {
                        this.setCancelable(true)
                        this.show()
                    }
            }

        }

        binding?.btnLaunch?.setOnClickListener {

            // The checks run in order (boarding, alighting, time, login), and the first one that
            // fails stops the click with its message.
            if (binding?.edUpBusStation?.text.isNullOrEmpty() || binding?.edUpBusStation?.tag !is PoiInfo) {
                showLongToast("请选择上车站")
                return@setOnClickListener
            }


            if (binding?.edDownBusStation?.text.isNullOrEmpty() || binding?.edDownBusStation?.tag !is PoiInfo) {
                showLongToast("请选择下车站")
                return@setOnClickListener
            }


            // The tag check catches text that was set without a selection, since requests read the
            // tag.
            if (binding?.edTime1?.text.isNullOrEmpty() || binding?.edTime1?.tag == null) {
                showLongToast("请选择乘车时刻")
                return@setOnClickListener
            }

            // Runs after the field checks, so the login screen opens only once the input is
            // complete; the fields stay filled.
            if (!UserLoginCache.isLogin()) {
                UserLoginCache.openLogin(requireContext())
                return@setOnClickListener
            }

            // The casts require each station tag to be a PoiInfo. searchLineResult sets the tag
            // together with the text, and the station checks above require both. The same
            // holds in launchRecruitRequest.
            detectionRecruitPresenter.get(
                DetectionRecruitRequest(
                    "${(binding?.edDownBusStation?.tag as PoiInfo).lat}",
                    "${(binding?.edDownBusStation?.tag as PoiInfo).lng}",
                    "1",
                    "10",
                    "${(binding?.edUpBusStation?.tag as PoiInfo).lat}",
                    "${(binding?.edUpBusStation?.tag as PoiInfo).lng}",
                    UserLoginCache.getUserInfo().phone
                )
            )


        }
    }

    /**
     * Reads the fields when called, not when the launch button was pressed, and sends the time tag
     * rather than the displayed text.
     */
    private fun launchRecruitRequest() {
        launchRecruitPresenter.get(
            LaunchRecruitRequest(
                "${(binding?.edDownBusStation?.tag as PoiInfo).lat}",
                "${(binding?.edDownBusStation?.tag as PoiInfo).lng}",
                "${binding?.edDownBusStation?.text}",
                "${binding?.edTime1?.tag}",
                "${(binding?.edUpBusStation?.tag as PoiInfo).lat}",
                "${(binding?.edUpBusStation?.tag as PoiInfo).lng}",
                "${binding?.edUpBusStation?.text}",
                UserLoginCache.getUserInfo().phone
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchLineResult(event: SearchPoiEvent) {
        // Types other than 201 and 202 are ignored, which leaves both fields unchanged.
        when (event.type) {
            201 -> {
                binding?.edUpBusStation?.setText(event.poiInfo.name)
                binding?.edUpBusStation?.tag = event.poiInfo
            }

            202 -> {
                binding?.edDownBusStation?.setText(event.poiInfo.name)
                binding?.edDownBusStation?.tag = event.poiInfo
            }
        }
    }

    /**
     * Any presenter failure, whether dictionary, detection or launch, is reported only as a toast.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        // A non-zero code keeps the previous list, so the time field's behaviour does not change.
        if (data.code == 0) {
            timeList.clear()
            timeList.addAll(data.data)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // The loading dialog is shared, so it opens at the start of every presenter request.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment and its presenters
        // live on until onDestroy.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate; the unBindView calls then release this
        // fragment as the presenters' view.
        EventBus.getDefault().unregister(this)
        dictionaryPresenter.unBindView()
        launchRecruitPresenter.unBindView()
        detectionRecruitPresenter.unBindView()
    }
}
