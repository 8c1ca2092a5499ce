/*
 * Lets a logged-in user submit an evaluation (rating) of a bus line or bus, with up to three
 * attached images. EvaluationTypePresenter's observer fills evaluationType with the loaded types
 * and adds one button per type to a button group. It also fills nextType with the sub-types of the
 * checked type. The click handlers in initListener read this state to offer a sub-type dialog and
 * to build an EvaluationRequest for EvaluationPresenter, whose reply arrives in evaluationSuccess.
 * Picked images are copied to cache in onActivityResult, and both presenters stay bound from
 * onCreate to onDestroy.
 */
package com.vellarex.user.customerservice

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.vellarex.customize.bus.http.bean.EvaluationRequest
import com.vellarex.customize.bus.http.bean.EvaluationType
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.EvaluationPresenter
import com.vellarex.customize.bus.http.presenter.user.EvaluationTypePresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.copyUriToCache
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.openSystemImagePicker
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.user.R
import com.vellarex.user.account.userevaluation.UserEvaluationListFragment
import com.vellarex.user.databinding.FragmentEvaluationBinding

/**
 * 评价提交界面
 */
class EvaluationFragment : BaseFragment(), EvaluationPresenter.EvaluationCallback, UiStatusListener {

    /**
     * Nullable because onDestroyView clears it; every access uses safe calls, so callbacks that
     * arrive after the view is gone do nothing.
     */
    private var binding: FragmentEvaluationBinding? = null
    private lateinit var evaluationPresenter: EvaluationPresenter
    private lateinit var evaluationTypePresenter: EvaluationTypePresenter
    /**
     * Serves both as the checked button id and as an index into evaluationType, because each
     * button's id is set to its list index; 0 selects the first type by default.
     */
    private var evaluationTypeId: Int = 0
    /**
     * Empty means no sub-type has been chosen; submission rejects empty only while the sub-type
     * row is visible.
     */
    private var nextTypeId = ""
    /**
     * Sub-types of the currently checked type, used as the entries of the sub-type dialog.
     */
    private var nextType = ArrayList<EvaluationType.NextType>()
    private val evaluationType = ArrayList<EvaluationType>()

    /**
     * These request codes tell onActivityResult which of the three image slots a picker result
     * belongs to.
     */
    private val REQUEST_PICK_IMAGE1 = 0x00001
    private val REQUEST_PICK_IMAGE2 = 0x00002
    private val REQUEST_PICK_IMAGE3 = 0x00003

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        evaluationPresenter = EvaluationPresenter()
        evaluationPresenter.bindView(this)

        evaluationTypePresenter = EvaluationTypePresenter()
        evaluationTypePresenter.bindView(this)
        evaluationTypePresenter.observe(this) {
            // A code of 0 counts as success; any other code shows the error page, where
            // onUiStatusListener can reload.
            if (it.code == 0) {
                showPageContentStatus()
                evaluationType.addAll(it.data)

                if (!it.data.isNullOrEmpty()) {
                    for ((index, e) in it.data.withIndex()) {
                        val btn = LayoutInflater.from(context)
                            .inflate(R.layout.user_view_evaluation_type, null) as Button
                        btn.text = e.compTypeName
                        // The button id equals its index, so for example the third type gets id 2,
                        // and a checked id of 2 reads evaluationType[2] in the listener and at
                        // submit.
                        btn.id = index
                        binding?.rgEvaluationType?.addView(btn)
                        if (index == 0) {
                            // Checks id evaluationTypeId (0 on first load) as the first button is
                            // added; the first type's sub-types seed nextType.
                            binding?.rgEvaluationType?.check(evaluationTypeId)
                            if (e.nextTypeList == null || e.nextTypeList.isNullOrEmpty()) {
                                binding?.llType?.visibility = View.GONE
                            } else {
                                binding?.llType?.visibility = View.VISIBLE
                                //默认第一个
                                nextType.addAll(evaluationType[0].nextTypeList)
                            }
                        }
                    }
                }

                // Keeps one button checked at all times, so evaluationTypeId always names a loaded
                // type.
                binding?.rgEvaluationType?.isSelectionRequired = true
                // Fires for both unchecking and checking; each event clears the chosen sub-type
                // text, id and list, and only a check event refills them and updates
                // evaluationTypeId.
                binding?.rgEvaluationType?.addOnButtonCheckedListener { group, checkedId, isChecked ->
                    binding?.edType?.text = ""
                    nextTypeId = ""
                    nextType.clear()
                    if (isChecked) {
                        evaluationTypeId = checkedId
                        val nextTypeList = evaluationType[checkedId].nextTypeList
                        // Hiding the row also removes the sub-type requirement in the submit
                        // check.
                        if (nextTypeList.isNullOrEmpty()) {
                            binding?.llType?.visibility = View.GONE
                        } else {
                            nextType.clear()
                            nextType.addAll(nextTypeList)
                            binding?.llType?.visibility = View.VISIBLE
                        }
                    }
                }
            } else {
                showPageErrorStatus()
            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Requires a non-null inflater; the binding is kept for later view access and released in
        // onDestroyView.
        val binding = FragmentEvaluationBinding.inflate(inflater!!, container, false)
        this.binding = binding
        return binding.root
    }

    override fun initChildView() {
        setUiStatusListener(this)

        // Prefills the line name field from the "arg1" argument, or leaves it empty when the
        // argument is absent.
        val arg1 = arguments?.getString("arg1") ?: ""
        binding?.etLineName?.setText(arg1)
        // A missing argument gives 100. Then 101 hides both the line and bus rows, 102 shows only
        // the line row, and any other value shows both.
        val loadType = arguments?.getString("loadType")?.toIntSafely(100) ?: 100
        when (loadType) {
            101 -> {
                binding?.lineNameLl?.visibility = View.GONE
                binding?.busNameLl?.visibility = View.GONE
            }
            102 -> {
                binding?.lineNameLl?.visibility = View.VISIBLE
                binding?.busNameLl?.visibility = View.GONE
            }
            else -> {
                binding?.lineNameLl?.visibility = View.VISIBLE
                binding?.busNameLl?.visibility = View.VISIBLE
            }
        }
        // 设置工具栏菜单项点击事件
        this.requireActivity().findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar).apply {
            // Adds the menu to the host activity's toolbar, not to a toolbar owned by this
            // fragment.
            inflateMenu(R.menu.user_menu_evaluation)
            setOnMenuItemClickListener {
                val ctx = requireContext()
                val bundle = Bundle()
                if (!BtnClickUtils.isFastDoubleClick()) {
                    ctx.openFragment(
                        UserEvaluationListFragment::class.java.name,
                        "我的评价",
                        bundle
                    )
                }
                // Returns true for any menu item, marking the click as handled.
                true
            }
        }

        // The loading state lasts until the observer or onFail reports a result.
        showPageLoadingStatus()
        evaluationTypePresenter.get()

    }

    override fun initListener() {
        binding?.edType?.setOnClickListener {
            if (nextType.isNotEmpty()) {
                // Builds the labels in nextType order, so the index the dialog reports addresses
                // the same entry in nextType.
                val type= Array<CharSequence>(nextType.size) { "" }
                for ((index, t) in nextType.withIndex()) {
                    type[index] = t.compTypeName
                }
                AlertDialog.Builder(requireContext())
                    .setSingleChoiceItems(type, 0) { dialog, which ->
                        binding?.edType?.text = type[which]
                        // Item 0 is preselected in the dialog, but a sub-type is stored only when
                        // the user taps an entry.
                        nextTypeId = nextType[which].compTypeId
                        dialog.dismiss()
                    }
                    .show()
            } else {
                showLongToast("当前无可选内容")
            }
        }
        binding?.btnSubmit?.setOnClickListener {
            // Checks login before validating anything; a logged-out user is sent to the login page
            // instead.
            if (UserLoginCache.isLogin()) {
                val contactInformation = binding?.etContactInformation?.text.toString()
                val event = binding?.etEvent?.text.toString()
                val lineName = binding?.etLineName?.text.toString()
                val busNum = binding?.etBusNum?.text.toString()
                //提交信息
                var b = true

                // The sub-type is required only when the current type has sub-types, which is when
                // the row is visible.
                if (binding?.llType?.visibility == View.VISIBLE) {
                    if (nextTypeId.isEmpty()) {
                        showLongToast("请填写评价类型")
                        b = false
                    }
                }
                // Every check runs and b collects the result, so several messages can show at
                // once. An empty description fails only this check, since length 0 passes the 300
                // limit.
                if (event.isEmpty()) {
                    showLongToast("请描述事件情况")
                    b = false
                }
                // A 301-character description is rejected; exactly 300 is accepted.
                if (event.length > 300) {
                    showLongToast("描述内容不能超过300个字符")
                    b = false
                }
                if (b) {
                    //图片集合
                    val imageList = ArrayList<String>()
                    // Only slots with a non-empty file name are added, in slot order. If only slot
                    // 3 has an image, the list holds one entry.
                    if (!binding?.ivUploadImage1?.fileName.isNullOrEmpty()){
                        binding?.ivUploadImage1?.fileName?.let { it1 -> imageList.add(it1) }
                    }
                    if (!binding?.ivUploadImage2?.fileName.isNullOrEmpty()){
                        binding?.ivUploadImage2?.fileName?.let { it1 -> imageList.add(it1) }
                    }
                    if (!binding?.ivUploadImage3?.fileName.isNullOrEmpty()){
                        binding?.ivUploadImage3?.fileName?.let { it1 -> imageList.add(it1) }
                    }
                    // Uses the checked type's compTypeId. This indexing relies on the types having
                    // loaded, since evaluationType is empty before then.
                    evaluationPresenter.evaluation(
                        EvaluationRequest(
                            busNum,
                            contactInformation,
                            event,
                            lineName,
                            evaluationType[evaluationTypeId].compTypeId,
                            imageList,
                            nextTypeId
                        )
                    )
                }
            } else {
                showLongToast("请先登录")
                //打开登录页面
                UserLoginCache.openLogin(context)
            }
        }
        // Each slot passes its own request code, so the result fills the slot that was tapped.
        binding?.ivUploadImage1?.setOnClickListener {
            this.openSystemImagePicker(REQUEST_PICK_IMAGE1)
        }
        binding?.ivUploadImage2?.setOnClickListener {
            this.openSystemImagePicker(REQUEST_PICK_IMAGE2)
        }
        binding?.ivUploadImage3?.setOnClickListener {
            this.openSystemImagePicker(REQUEST_PICK_IMAGE3)
        }
    }

    override fun evaluationSuccess(data: ResultBean<String>) {
        // On code 0, opens the evaluation list (unless it is a fast double click) and closes this
        // page. The server message is shown whether or not it succeeded.
        if (data.code == 0) {
            val ctx = requireContext()
            val bundle = Bundle()
            if (!BtnClickUtils.isFastDoubleClick()) {
                ctx.openFragment(
                    UserEvaluationListFragment::class.java.name,
                    "我的评价",
                    bundle
                )
            }
            finishThis()
        }
        LogUtil.d("evaluationSuccess", data.toString())
        showLongToast(data.message)
    }

    override fun onRequestBegin(presenter: Any?) {
        // Shows a progress dialog while each presenter request is running; onRequestFinish closes
        // it.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // Only a failure to load the types switches to the error page; a failed submission just
        // shows a message and leaves the form as it is.
        if (presenter is EvaluationTypePresenter) {
            showPageErrorStatus()
        }
        showLongToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases both presenters bound in onCreate.
        evaluationPresenter.unBindView()
        evaluationTypePresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Acts only on a non-null data URI. The picked content is copied into the cache, and its
        // cache path is what the slot later reports as its file name.
        data?.data?.apply {
            context?.let {
                val cachePath = copyUriToCache(it, this)
                if (!cachePath.isNullOrEmpty()) {
                    if (requestCode == REQUEST_PICK_IMAGE1) {
                        binding?.ivUploadImage1?.setImageView(4, cachePath)
                    } else if (requestCode == REQUEST_PICK_IMAGE2) {
                        binding?.ivUploadImage2?.setImageView(4, cachePath)
                    } else if (requestCode == REQUEST_PICK_IMAGE3) {
                        binding?.ivUploadImage3?.setImageView(4, cachePath)
                    }
                } else {
                    // Shown when the copy gives a null or empty path; the slot keeps its previous
                    // image.
                    showLongToast("选择的图片不可用")
                }
            }
        }
    }

    override fun onUiStatusListener(uiStatus: Int) {
        // Called when the user retries from the error state, and loads the evaluation types again.
        evaluationTypePresenter.get()
    }
}
