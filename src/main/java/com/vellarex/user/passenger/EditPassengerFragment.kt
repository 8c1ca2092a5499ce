/*
 * Adds a passenger (argument "type" 1) or edits or deletes an existing one (type 2, passed as JSON
 * in "passenger"). initChildView reads the arguments, fills the fields and starts an asynchronous
 * load of passenger types. When the list arrives, the type spinner is built and, in edit mode, the
 * stored type is restored; that reveals grade and class spinners whose picks land in currentGrade
 * and currentClass. Submit sends an add through AddPassengerPresenter, or an edit through the
 * application's modify service, whose progress returns as EventBus ModifyPassengerStatusEvent; a
 * result with code 0 closes the page.
 */
package com.vellarex.user.passenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.ModifyPassengerInfo
import com.vellarex.customize.bus.http.bean.NewPassengerInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.event.ModifyPassengerInfoEvent
import com.vellarex.customize.bus.http.presenter.user.passenger.AddPassengerPresenter
import com.vellarex.customize.bus.http.presenter.user.passenger.DeletePassengerPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.event.ModifyPassengerStatus
import com.vellarex.ibd.base.model.event.ModifyPassengerStatusEvent
import com.vellarex.ibd.base.model.util.getAppMetaDataValueBoolean
import com.vellarex.user.app.UserApplication
import com.vellarex.user.databinding.UserFragmentEditPassengerBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 添加或修改乘客信息
 */
class EditPassengerFragment : BaseFragment(), AddPassengerPresenter.NewPassengerCallback,DeletePassengerPresenter.DeletePassengerCallback{

    /**
     * Set to null in onDestroyView, so every later view access goes through ?. and silently does
     * nothing once the view is gone.
     */
    private var binding: UserFragmentEditPassengerBinding? = null
    /**
     * 1 means add and 2 means edit; any other value still parses the passenger and submits as a
     * modify, but fills no fields.
     */
    private var status: Int = 1
    private var passenger: PassengerInfoResponse? = null
    private lateinit var addPassengerPresenter: AddPassengerPresenter
    private lateinit var deletePassengerPresenter: DeletePassengerPresenter
    /**
     * True only while restorePassengerTypeSelection runs, so the type listener can tell
     * restoration apart from a user pick.
     */
    private var isRestoringData: Boolean = false // Flag to prevent clearing data during restoration
    /**
     * Set when the stored type key is missing from the server list; e.g. stored "1003" absent from
     * the list keeps "1003" instead of the spinner's automatic first item being taken.
     */
    private var keepStoredType: Boolean = false // Skip the spinner's first automatic selection

    // Spinner数据
    data class PassengerTypeItem(val key: String, val name: String)
    /**
     * Filled from the server response; type spinner positions index straight into it.
     */
    private val passengerTypeList = arrayListOf<PassengerTypeItem>()
    /**
     * Defaults to "0", the branch of updateUIByPassengerType that hides grade and class.
     */
    private var currentPassengerTypeKey: String = "0"
    /**
     * currentGrade and currentClass are the values sent on submit; only the "0" type branch clears
     * them.
     */
    private var currentGrade: String = ""
    private var currentClass: String = ""

    /**
     * Presenters are bound and EventBus registered here and released in onDestroy, so callbacks
     * can arrive after onDestroyView while binding is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        addPassengerPresenter = AddPassengerPresenter()
        addPassengerPresenter.bindView(this)
        deletePassengerPresenter = DeletePassengerPresenter()
        deletePassengerPresenter.bindView(this)
        EventBus.getDefault().register(this)
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFragmentEditPassengerBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // Throws if the fragment has no arguments; a bundle without "type" falls back to add mode.
        status = arguments?.getInt("type", 1)!!

        // 控制学生乘车卡功能是否醒目显示
        val context = requireContext()
        // Manifest meta-data flag, default true; when false the type spinner is disabled and the
        // card upload row is hidden.
        val showStudentCard = getAppMetaDataValueBoolean(context, "com.vellarex.user.passenger.switch", true)
        binding?.spinnerPassengerType?.isEnabled = showStudentCard
        if (!showStudentCard){
            binding?.llUploadUserCard?.visibility = View.GONE
        }

        if (status != 1){
            val passengerJson = arguments?.getString("passenger")
            // Missing JSON leaves passenger null, so the edit form stays empty and delete does
            // nothing.
            passenger = BaseModelApplication.getGson().fromJson(passengerJson, PassengerInfoResponse::class.java)
        }

        // 获取人群类型列表
        requestPassengerType()

        if (status == 1){
            binding?.btnDelete?.visibility = View.GONE
        }else if (status == 2){
            binding?.btnDelete?.visibility = View.VISIBLE
            binding?.cdtUserName?.setContentUneditable(false)
            binding?.cdtUserIdCard?.setContentUneditable(false)
            passenger?.let {
                binding?.cdtUserName?.setContentText(it.passengerName)
                binding?.cdtUserIdCard?.setContentText(it.passengerIdCard)
                binding?.cdtUserAddress?.setContentText(it.address)
                binding?.cdtUserPhone?.setContentText(it.phoneNumber)

                // 加载照片
                binding?.ivCertificatePhoto?.loadImageUrl(it.passengerPhotoNo)
                // Storing the existing photo key as the file path means an edit resends the
                // current photo unless a new one is picked.
                binding?.ivCertificatePhoto?.setFilePath(it.passengerPhotoNo)

                // 保存原始数据用于后续恢复
                currentPassengerTypeKey = it.linkManType
                currentGrade = it.gradeName ?: ""
                currentClass = it.className ?: ""
            }
        }
    }

    override fun initListener() {
        binding?.ivCertificatePhoto?.setLifecycleOwner(viewLifecycleOwner)
        binding?.ivCertificatePhoto?.setOnClickListener {
            pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }

        binding?.btnSubmit?.setOnClickListener {
            val name = binding?.cdtUserName?.getContentText() ?: ""
            val idCard = binding?.cdtUserIdCard?.getContentText() ?: ""
            val address = binding?.cdtUserAddress?.getContentText() ?: ""
            val phone = binding?.cdtUserPhone?.getContentText() ?: ""
            // Gender is always sent as an empty string.
            val gender = ""

            // Only the name is checked; empty ID card, phone or address pass through as "".
            if (name.isEmpty()) {
                showLongToast("姓名为不能为空")
                return@setOnClickListener
            }

            if (status == 1) {
                // Whatever path the photo view holds, which is empty if no photo was picked.
                val photoKey = binding?.ivCertificatePhoto?.getFilePath() ?: ""
                val gradeString = currentGrade
                val className = currentClass
                val linkManType = currentPassengerTypeKey
                val newPassengerInfo = NewPassengerInfo(
                    gender, address, className, gradeString,
                    idCard, phone, name, photoKey, linkManType
                )
                addPassengerPresenter.addPassenger(newPassengerInfo)
            }else{
                // An unparsed passenger sends an empty ID.
                val originPassengerId = passenger?.passengerUuid ?: ""
                val filePath = binding?.ivCertificatePhoto?.getFilePath() ?: ""
                val gradeString = currentGrade
                val className = currentClass
                val linkManType = currentPassengerTypeKey
                val modifyPassengerInfo = ModifyPassengerInfo(
                    gender, address, className, gradeString,
                    phone, filePath, originPassengerId, linkManType
                )
                // Unlike add, the result does not come back through a presenter callback but as
                // ModifyPassengerStatusEvent to modifyPassengerStatusEvent.
                UserApplication.getModifyPassengerService().onModifyEvent(ModifyPassengerInfoEvent(modifyPassengerInfo))
            }
        }

        binding?.btnDelete?.setOnClickListener {
            // Runs only when a passenger was parsed, so add mode never sends a delete.
            passenger?.run {
                deletePassengerPresenter.deletePassenger(this)
            }
        }
    }

    /**
     * 请求人群类型列表
     */
    private fun requestPassengerType() {
        lifecycleScope.launch {
            val response = safeRequest { passengerTypeRequest() }
            // On a non-zero code the list stays as it was and the spinner is not built, leaving
            // grade and class rows at their layout visibility.
            if (response.code == 0) {
                passengerTypeList.clear()
                response.data?.forEach { item ->
                    val displayName = item.remark ?: "普通人"
                    // A null remark falls back to the default label, while the key is kept as
                    // sent.
                    passengerTypeList.add(PassengerTypeItem(item.value, displayName))
                }
                initPassengerTypeSpinner()
            }
        }
    }

    /**
     * 初始化人群类型Spinner
     */
    private fun initPassengerTypeSpinner() {
        // Guards against an empty server list so the spinner never indexes an empty list.
        if (passengerTypeList.isEmpty()) return

        val adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_item,
            passengerTypeList.map { it.name }.toTypedArray()
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.spinnerPassengerType?.adapter = adapter

        binding?.spinnerPassengerType?.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The first automatic selection keeps a stored type that is not in the list.
                if (keepStoredType) {
                    keepStoredType = false
                    return
                }
                currentPassengerTypeKey = passengerTypeList[position].key
                // In edit mode during restoration only the key is updated; updateUIByPassengerType
                // is called directly by the restorer instead.
                if (status != 1 && isRestoringData) {
                    // During restoration, don't clear data
                    return
                }
                // A user pick redraws the grade and class rows; choosing type "0" also clears
                // grade and class.
                updateUIByPassengerType()
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // 恢复用户数据
        restorePassengerTypeSelection()
    }

    /**
     * 恢复人群类型选择（编辑模式时）
     */
    private fun restorePassengerTypeSelection() {
        // Only edit mode restores; add mode keeps the default key "0" until a selection is
        // reported.
        if (status == 2 && passengerTypeList.isNotEmpty()) {
            isRestoringData = true

            // E.g. stored "1002" at index 1 selects position 1 and shows the primary-school
            // grades; a key not in the list gives -1.
            val position = passengerTypeList.indexOfFirst { it.key == currentPassengerTypeKey }
            if (position >= 0) {
                binding?.spinnerPassengerType?.setSelection(position)
                // Called directly because the listener may skip the UI update while
                // isRestoringData is set.
                updateUIByPassengerType()
            } else {
                keepStoredType = true
            }

            // Reset synchronously, right after setSelection returns.
            isRestoringData = false
        }
    }

    /**
     * 根据人群类型更新UI
     */
    private fun updateUIByPassengerType() {
        // Keys outside these six leave visibility and the stored grade and class unchanged.
        when (currentPassengerTypeKey) {
            "0" -> { // 普通人
                binding?.llGradeContainer?.visibility = View.GONE
                binding?.llClassContainer?.visibility = View.GONE
                currentGrade = ""
                currentClass = ""
            }
            "1001" -> { // 幼儿园
                binding?.llGradeContainer?.visibility = View.VISIBLE
                binding?.llClassContainer?.visibility = View.VISIBLE
                // Each school type swaps in its own fixed grade list and rebuilds the class
                // spinner too.
                initGradeSpinner(arrayOf("大班", "中班", "小班"))
            }
            "1002" -> { // 小学
                binding?.llGradeContainer?.visibility = View.VISIBLE
                binding?.llClassContainer?.visibility = View.VISIBLE
                initGradeSpinner(arrayOf("一年级", "二年级", "三年级", "四年级", "五年级", "六年级"))
            }
            "1003" -> { // 初中
                binding?.llGradeContainer?.visibility = View.VISIBLE
                binding?.llClassContainer?.visibility = View.VISIBLE
                initGradeSpinner(arrayOf("初一", "初二", "初三"))
            }
            "1004" -> { // 高中
                binding?.llGradeContainer?.visibility = View.VISIBLE
                binding?.llClassContainer?.visibility = View.VISIBLE
                initGradeSpinner(arrayOf("高一", "高二", "高三"))
            }
            "1005" -> { // 大学
                binding?.llGradeContainer?.visibility = View.VISIBLE
                binding?.llClassContainer?.visibility = View.VISIBLE
                initGradeSpinner(arrayOf("大一", "大二", "大三", "大四", "大五"))
            }
        }
    }

    /**
     * 初始化年纪Spinner（同时初始化班级Spinner）
     */
    private fun initGradeSpinner(grades: Array<String>) {
        // A new adapter is set on every type change, so stale grade items never remain.
        val gradeAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, grades)
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.spinnerGrade?.adapter = gradeAdapter

        if (currentGrade.isNotEmpty()) {
            // E.g. stored "三年级" switched to the 初中 list gives -1; no selection is made and
            // currentGrade keeps "三年级" until the spinner reports a pick.
            val position = grades.indexOf(currentGrade)
            if (position >= 0) {
                binding?.spinnerGrade?.setSelection(position)
            }
        }

        binding?.spinnerGrade?.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Each grade pick rebuilds the class spinner, which restores currentClass if it is
                // present.
                currentGrade = grades[position]
                initClassSpinner()
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        initClassSpinner()
    }

    /**
     * 初始化班级Spinner（显示100个班级）
     */
    private fun initClassSpinner() {
        // Labels "1班" through "100班"; e.g. currentClass "12班" is found at index 11.
        val classes = Array(100) { "${it + 1}班" }
        val classAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, classes)
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding?.spinnerClass?.adapter = classAdapter

        // 编辑模式下恢复选择的班级
        if (currentClass.isNotEmpty()) {
            val position = classes.indexOf(currentClass)
            if (position >= 0) {
                binding?.spinnerClass?.setSelection(position)
            }
        }

        binding?.spinnerClass?.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                currentClass = classes[position]
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    }

    /**
     * A reply with code 0 closes the page; otherwise the server message is shown.
     */
    override fun deletePassengerSuccess(bean: ResultBean<String>) {
        if (bean.code == 0) {
            showLongToast("已删除")
            finishThis()
        }else showLongToast(bean.message)
    }


    /**
     * Delivered on the main thread; registered from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun modifyPassengerStatusEvent(event: ModifyPassengerStatusEvent) {
        when (event.status) {
            // Start and finish map to the empty request hooks, using "1" as the presenter tag.
            ModifyPassengerStatus.OnStart -> {
                onRequestBegin("1")
            }
            ModifyPassengerStatus.OnFinish -> {
                onRequestFinish("1")
            }
            ModifyPassengerStatus.OnError -> {
                onFail("1", event.content)
            }
            ModifyPassengerStatus.OnSuccess -> {
                // The TypeToken is needed so Gson keeps the generic ResultBean<String> type when
                // parsing the event content.
                val bean = Gson().fromJson<ResultBean<String>>(
                    event.content,
                    object : TypeToken<ResultBean<String>>() {}.type
                )
                if (bean.code == 0) {
                    showLongToast("修改成功")
                    finishThis()
                }
                else showLongToast(bean.message)
            }
        }
    }

    override fun addPassengerSuccess(bean: ResultBean<String>) {
        if (bean.code == 0) {
            showLongToast("添加成功")
            finishThis()
        }
        else showLongToast(bean.message)
    }

    /**
     * Shared by both presenters and by the modify event's error path.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unbinding before unregistering stops presenter and event callbacks from reaching a
        // destroyed fragment.
        addPassengerPresenter.unBindView()
        deletePassengerPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment instance may live on.
        binding = null
    }

    // 照片选择器
    private val pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // A null uri means the picker was cancelled; if the upload fails the lambda shows a
            // toast.
            binding?.ivCertificatePhoto?.setImageView(uri, 2) { showLongToast("上传失败!") }
        }
    }
}
