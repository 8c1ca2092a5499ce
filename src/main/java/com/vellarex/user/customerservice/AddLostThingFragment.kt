/*
 * Collects a lost-item report and submits it through SubLostPresenter, which reports back through
 * the callbacks at the end of the class. Each of the three upload views opens the system image
 * picker with its own request code, and onActivityResult copies the picked image into the cache
 * and hands that path to the matching view. The time field is filled by a date picker followed by
 * a time picker. On confirm, the five text fields are checked, the non-empty upload file names are
 * gathered, and one SubLostRequest is sent. The presenter is bound in onCreate and unbound in
 * onDestroy, so it outlives the views, while the binding is cleared in onDestroyView, which is why
 * views are reached null-safely.
 */
package com.vellarex.user.customerservice

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.SubLostRequest
import com.vellarex.customize.bus.http.presenter.user.SubLostPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.copyUriToCache
import com.vellarex.ibd.base.model.util.openSystemImagePicker
import com.vellarex.ibd.base.model.util.TimePickerHelper
import com.vellarex.user.databinding.FragmentAddLostThingBinding

class AddLostThingFragment : BaseFragment(), SubLostPresenter.SubLostCallback {
    /**
     * These codes tie each picker result back to the upload view that launched it, so they must
     * stay distinct.
     */
    private val REQUEST_PICK_IMAGE1 = 1
    private val REQUEST_PICK_IMAGE2 = 2
    private val REQUEST_PICK_IMAGE3 = 3
    /**
     * Non-null only between initRootView and onDestroyView.
     */
    private var binding:FragmentAddLostThingBinding? = null
    private lateinit var subLostPresenter:SubLostPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created and bound once per fragment instance rather than per view, so it is unbound in
        // onDestroy, not onDestroyView.
        subLostPresenter = SubLostPresenter()
        subLostPresenter.bindView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The upload views are destroyed before the binding is dropped, since they can no longer
        // be reached afterward.
        binding?.ivUploadImage1?.destroy()
        binding?.ivUploadImage2?.destroy()
        binding?.ivUploadImage3?.destroy()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        subLostPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentAddLostThingBinding.inflate(inflater!!,container,false)
        binding = newBinding
        return newBinding.root
    }


    override fun initListener() {
        binding?.ivUploadImage1?.setOnClickListener {
            openSystemImagePicker(this, REQUEST_PICK_IMAGE1)
        }
        binding?.ivUploadImage2?.setOnClickListener {
            openSystemImagePicker(this, REQUEST_PICK_IMAGE2)
        }
        binding?.ivUploadImage3?.setOnClickListener {
            openSystemImagePicker(this, REQUEST_PICK_IMAGE3)
        }
        binding?.apply {
            publishInfoTime.setOnClickListener {
                // The time picker opens only after a date is chosen, and the field becomes
                // startDate, a space, startTime and ":00".
                TimePickerHelper.showDatePicker(requireContext())
                { _, _, _, startDate ->
                    TimePickerHelper.showTimePicker(requireContext()) { _, _, startTime ->
                        binding?.publishInfoTime?.setText("$startDate $startTime:00")
                    }
                }
            }
            publishInfoOkBtn.setOnClickListener {
                val publishInfoUsername = binding?.publishInfoUserEdt?.text.toString()
                val publishInfoTel = binding?.publishInfoTelEdt?.text.toString()
                val publishInfoContent = binding?.publishInfoContentEdt?.text.toString()
                val publishInfoAddress = binding?.publishInfoAddress?.text.toString()
                val publishInfoTime = binding?.publishInfoTime?.text.toString()
                // Checks run in field order and stop at the first empty field, so each tap shows
                // at most one toast. Whitespace-only input passes, because TextUtils.isEmpty tests
                // only for null or zero length.
                if (TextUtils.isEmpty(publishInfoUsername)) {
                    showLongToast("请输入联系人名字后再试")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(publishInfoTel)) {
                    showLongToast("请输入联系人电话后再试")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(publishInfoContent)) {
                    showLongToast("请输入内容描述后再试")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(publishInfoAddress)) {
                    showLongToast("请填写地点")
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(publishInfoTime)) {
                    showLongToast("请填写时间")
                    return@setOnClickListener
                }
                // Only upload views with a non-empty fileName contribute, so the list holds 0 to 3
                // paths in slot order. For example, images in slots 1 and 3 give a two-element
                // list.
                val mImgList = ArrayList<String>()
                if (!binding?.ivUploadImage1?.fileName.isNullOrEmpty())
                    binding?.ivUploadImage1?.fileName?.let { mImgList.add(it) }
                if (!binding?.ivUploadImage2?.fileName.isNullOrEmpty())
                    binding?.ivUploadImage2?.fileName?.let { mImgList.add(it) }
                if (!binding?.ivUploadImage3?.fileName.isNullOrEmpty())
                    binding?.ivUploadImage3?.fileName?.let { mImgList.add(it) }
                subLostPresenter.subLost(
                    SubLostRequest(
                        userName = publishInfoUsername,
                        mobile = publishInfoTel,
                        description = publishInfoContent,
                        lineCode = "",
                        picList = mImgList,
                        station = publishInfoAddress,
                        lostTime = publishInfoTime,
                        type = getRadioGroupType()
                    )
                )

            }
        }

    }

    /**
     * leftRb1 maps to "2" and leftRb2 maps to "1". With neither checked, or with no binding, the
     * result is also "1".
     */
    private fun getRadioGroupType():String{
        binding?.apply {
            if (leftRb1.isChecked)
                return "2"
            else if (leftRb2.isChecked)
                return "1"
        }
        return "1"
    }
    /**
     * Results with no Intent, with no Uri, or arriving after detach are ignored, and resultCode is
     * not read. The picked content is copied to the cache so the view receives a file path rather
     * than a Uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null)
            return
        val mUri = data.data //获取uri
        if (mUri == null)
            return
        val mContext = context ?: return
        val uriFilePath = mContext.copyUriToCache(mUri) //拿到文件路径
        if (uriFilePath.isNullOrEmpty()) {
            showLongToast("选择的图片不可用")
            return
        }
        // A request code other than the three picker codes leaves all views unchanged.
        when (requestCode) {
            REQUEST_PICK_IMAGE1 -> {
                binding?.ivUploadImage1?.setImageView(3, uriFilePath)
            }
            REQUEST_PICK_IMAGE2 -> {
                binding?.ivUploadImage2?.setImageView(3, uriFilePath)
            }
            REQUEST_PICK_IMAGE3 -> {
                binding?.ivUploadImage3?.setImageView(3, uriFilePath)
            }
        }
    }

    /**
     * p is the presenter making the call, and only SubLostPresenter opens the loading dialog.
     */
    override fun onRequestBegin(p: Any) {
        if(p is SubLostPresenter){
            buildDialog()
        }
    }

    override fun onRequestFinish(p: Any) {
        if(p is SubLostPresenter){
            closedDialog()
        }
    }

    override fun subLost(data: ResultBean<String>) {
        // Only code 0 counts as success: the returned message is shown and the page is finished.
        if(data.code == 0){
            showLongToast(data.message)
            finishThis()
        }
    }

    /**
     * The form and its entries stay in place after a failure.
     */
    override fun onFail(p: Any, msg: String) {
        showLongToast(msg)
    }
}
