/*
 * Collects a first time, an optional second time and a rider count for one line, then submits a
 * group-recruit application through ApplyLaunchPresenter. The line id is read from the arguments
 * in initChildView, and the station ids are read when the button is pressed. Each time field uses
 * the dictionary list once onDataDictionarySuccess has filled timeList, and a free time picker
 * otherwise; the field text shows the visible value and the tag holds the value sent. On success
 * the fragment posts CloseLineStationEvent and finishes. The presenters are bound in onCreate and
 * unbound in onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.recruit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.vellarex.customize.bus.http.bean.ApplyLaunchQRequest
import com.vellarex.customize.bus.http.bean.DictionaryInfo
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.card.DataDictionaryPresenter
import com.vellarex.customize.bus.http.presenter.custom.recruit.ApplyLaunchPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.config.getNumList
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentApplyRecruitBinding
import com.vellarex.ibd.smart.model.custom.bus.event.CloseLineStationEvent
import org.greenrobot.eventbus.EventBus

/**
 * 申请招团
 */
class ApplyRecruitFragment: BaseFragment(), ApplyLaunchPresenter.ApplyLaunchCallback, DataDictionaryPresenter.DataDictionaryCallback{

    /**
     * Created in onCreate, so it exists before any click listener can run.
     */
    private lateinit var applyLaunchPresenter: ApplyLaunchPresenter

    private val dictionaryPresenter = DataDictionaryPresenter()

    /**
     * Nullable so onDestroyView can drop the view; every listener reaches views through safe
     * calls.
     */
    private var binding: CustomFragmentApplyRecruitBinding? = null

    private var lineUuid = ""

    /**
     * Filled only by a successful dictionary response; each entry's key is shown and its remark
     * becomes the field tag.
     */
    private val timeList = ArrayList<DictionaryInfo>()

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The non-null assertion throws if the base class passes a null inflater.
        binding = CustomFragmentApplyRecruitBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyLaunchPresenter = ApplyLaunchPresenter()
        applyLaunchPresenter.bindView(this)
        dictionaryPresenter.bindView(this)
    }

    override fun initChildView() {
        // Without arguments the fragment shows a toast and finishes instead of staying open with
        // an empty line id.
        if(arguments == null){
            showLongToast("参数错误，请重新获取线路信息")
            finishThis()
            return
        }
        // A missing key gives an empty string.
        lineUuid = requireArguments().getString("lineUuid", "")
    }

    override fun initListener() {
        binding?.btn?.setOnClickListener {
            // Only the first time and the count are required; edTime2 may stay empty.
            if(binding?.edTime1?.text.toString().isEmpty()){
                showLongToast("请选择乘车时间")
                return@setOnClickListener
            }
            if(binding?.edNumber?.text.toString().isEmpty()){
                showLongToast("请选择乘车人数")
                return@setOnClickListener
            }

            val upStationId = requireArguments().getString("upStationId", "")
            val downStationId = requireArguments().getString("downStationId", "")
            //申请招团
            applyLaunchPresenter.ApplyLaunch(ApplyLaunchQRequest(binding?.edTime2?.tag?.toString() ?: "", downStationId,
                    binding?.edTime1?.tag.toString(), lineUuid, upStationId,
                    binding?.edNumber?.text.toString()))
        }
        binding?.edTime1?.setOnClickListener {
            if(timeList.isEmpty()){
                // With no dictionary entries, the picked time string is stored as both text and
                // tag.
                TimePickerHelper.showTimePicker(requireContext()){_, _, time->
                    binding?.edTime1?.text = time
                    binding?.edTime1?.tag = time
                }
                return@setOnClickListener
            }
            //显示时间选择框
            AlertDialog.Builder(requireContext())
                    .setTitle("请选择")
                    .setSingleChoiceItems(timeList.map { it.key }.toTypedArray(), 0) { di, num ->
                        binding?.edTime1?.text = timeList[num].key
                        // The chosen index maps back into timeList, so the entry shown and the
                        // remark stored always match.
                        binding?.edTime1?.tag = timeList[num].remark
                        di?.dismiss()
                    }
                    .create()
                    .apply {
                        setCancelable(true)
                        show()
                    }
        }
        binding?.edTime2?.setOnClickListener {
            if(timeList.isEmpty()){
                TimePickerHelper.showTimePicker(requireContext()){_, _, time->
                    binding?.edTime2?.text = time
                    binding?.edTime2?.tag = time
                }
                return@setOnClickListener
            }
            //显示时间选择框
            AlertDialog.Builder(requireContext())
                    .setTitle("请选择")
                    .setSingleChoiceItems(timeList.map { it.key }.toTypedArray(), 0) { di, num ->
                        binding?.edTime2?.text = timeList[num].key
                        binding?.edTime2?.tag = timeList[num].remark
                        di?.dismiss()
                    }
                    .create()
                    .apply {
                        setCancelable(true)
                        show()
                    }
        }
        // Read once when the listeners are set; it falls back to 5 when the key or the arguments
        // are missing.
        val maxNum = arguments?.getInt("allowSingleMaxNum", 5) ?: 5
        binding?.edNumber?.setOnClickListener {
            //显示乘车人数选择框
            AlertDialog.Builder(requireContext())
                    .setTitle("选择乘车人数")
                    .setSingleChoiceItems(getNumList(maxNum), 0) { di, num ->
                        val num1 = getNumList(maxNum)[num].toIntSafely(1)
                        binding?.edNumber?.text = num1.toString()
                        di?.dismiss()
                    }
                    .create()
                    .apply {
                        // Not cancelable, so the dialog closes only when a count is picked.
                        setCancelable(false)
                        show()
                    }
        }
    }

    override fun launchRecruit(data: ResultBean<String>) {
        // Code 0 means success; both branches show the server message.
        if(data.code == 0){
            showLongToast(data.message)
            // Posted before finishing so other line or station screens listening for it can close
            // as well.
            EventBus.getDefault().post(CloseLineStationEvent())
            finishThis()
        }else{
            showLongToast(data.message)
        }
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDataDictionarySuccess(data: ResultBean<ArrayList<DictionaryInfo>>) {
        if(data.code == 0){
            // Clearing first means a repeated response replaces the list; a non-zero code keeps
            // the previous entries.
            timeList.clear()
            timeList.addAll(data.data)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        // Shows the loading dialog for each presenter request; onRequestFinish closes it.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone so the fragment does not hold on to destroyed
        // views.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bindView calls in onCreate.
        applyLaunchPresenter.unBindView()
        dictionaryPresenter.unBindView()
    }
}
