/*
 * Collects extra details (phone, grade, class, address and an ID photo) for one passenger and
 * submits them. A passenger arrives either as JSON in the arguments or as a routed selection
 * reply, and setPassengerInfo fills the form from it. A picked gallery image is copied to the
 * cache and uploaded through UploadPhotoPresenter, whose callbacks set fileName and filePath. The
 * next button validates the form, then either finishes at once when nothing changed or posts a
 * ModifyPassengerInfoEvent and waits for ModifyPassengerStatusEvent. EventBus registration spans
 * onCreate to onDestroy, so subscribers run only within that window.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.passenger

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.ModifyPassengerInfo
import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UploadPhotoResponse
import com.vellarex.customize.bus.http.event.ModifyPassengerInfoEvent
import com.vellarex.customize.bus.http.presenter.user.UploadPhotoPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.event.ModifyPassengerStatus
import com.vellarex.ibd.base.model.event.ModifyPassengerStatusEvent
import com.vellarex.ibd.base.model.router.RouteData
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.config.middleInfoClass
import com.vellarex.ibd.smart.model.custom.bus.config.middleInfoGrade
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentMiddleInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.event.AdditionalInfoEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MiddleMorePassengerInfoFragment : BaseFragment(), UploadPhotoPresenter.UploadPhotoCallback {


    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private val REQUEST_PICK_IMAGE = 10000

    /**
     * Decides field visibility in initChildView and whether grade and class are required on
     * submit.
     */
    private var lineClass: String = "4"
    /**
     * Non-empty means a photo is present, either the passenger's stored passengerPhotoNo or the
     * name returned by a successful upload; it is compared with passengerPhotoNo to detect
     * changes.
     */
    private var fileName = ""
    /**
     * Set only by a successful upload and sent in the modify request in preference to the stored
     * photo.
     */
    private var filePath = ""
    /**
     * Cached copy of the picked image, shown by Glide once the upload succeeds.
     */
    private var localPath = ""


    /**
     * Nulled in onDestroyView, so every access uses safe calls.
     */
    private var binding: CustomFragmentMiddleInfoBinding? = null


    /**
     * Currently selected passenger; updated in place after a successful modify.
     */
    private var passager: PassengerInfoResponse? = null
    /**
     * Last request posted, whose values are copied into passager on success.
     */
    private var modifyInfoBean: ModifyPassengerInfo? = null


    private lateinit var uploadPhotoPresenter: UploadPhotoPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)

        uploadPhotoPresenter = UploadPhotoPresenter()
        // Binding routes onRequestBegin, uploadIconSuccess, onRequestFinish and onFail back to
        // this fragment.
        uploadPhotoPresenter.bindView(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

        uploadPhotoPresenter.unBindView()

    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentMiddleInfoBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        // A missing or null argument falls back to "4".
        lineClass = arguments?.getString("lineClass", "4")?:"4"
        // Only the first passenger of the list is used; an absent or empty list leaves the form
        // blank.
        val passengerList: ArrayList<PassengerInfoResponse>? = Gson().fromJson(
            arguments?.getString("data"),
            object : TypeToken<ArrayList<PassengerInfoResponse>>() {}.type)
        if (!passengerList.isNullOrEmpty()) {
            val passengerInfo = passengerList.first()
            setPassengerInfo(passengerInfo)
        }
        // "4" hides grade and class; any other value shows them, though only "3" makes them
        // required on submit.
        when (lineClass) {
            "4" -> {
                binding?.llGrade?.visibility = View.GONE
                binding?.llClass?.visibility = View.GONE
            }

            else -> {
                binding?.llGrade?.visibility = View.VISIBLE
                binding?.llClass?.visibility = View.VISIBLE

            }
        }
    }

    override fun initListener() {
        binding?.customNameLl?.setOnClickListener {
            // Mutates this fragment's own arguments Bundle when present. srcFlag carries
            // toString(), which passenger() compares against the reply's tag, so only this
            // instance accepts the selection.
            val b = arguments ?: Bundle()
            b.putInt("status", 2)
            b.putInt("allowSingleMaxNum", 1)
            b.putString("srcFlag", toString())
            RouterForwardUtils.startFragmentRouter(requireContext(), 256, "添加购票人", b)
        }
        binding?.tvMiddleInfoGrade?.setOnClickListener {
            // The dialog always preselects item 0, whatever text is shown, and cannot be
            // cancelled, so only picking an item closes it.
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle("选择年级")
                .setSingleChoiceItems(
                    middleInfoGrade, 0
                ) { dialog, which ->
                    binding?.tvMiddleInfoGrade?.text = middleInfoGrade[which]
                    dialog?.dismiss()
                }
                .create()
            dialog.setCancelable(false)
            dialog.show()
        }
        binding?.tvMiddleInfoClass?.setOnClickListener {
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle("选择班级")
                .setSingleChoiceItems(
                    middleInfoClass, 0
                ) { dialog, which ->
                    binding?.tvMiddleInfoClass?.text = middleInfoClass[which]
                    dialog?.dismiss()
                }
                .create()
            dialog.setCancelable(false)
            dialog.show()
        }

        binding?.ivAddPhoto?.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            )
            // Replaces the data set by the constructor with the same URI and adds an image MIME
            // type.
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(intent, REQUEST_PICK_IMAGE)


        }

        binding?.nextBtn?.setOnClickListener {
            // Checks run in order and the first failure shows a toast and stops the submit.
            if (passager == null) {
                showLongToast("请选择联系人")
                return@setOnClickListener
            }
            val phone = binding?.telephoneTv?.text.toString().trim()
            if (phone.isEmpty()) {
                showLongToast("请输入您的联系电话")
                return@setOnClickListener
            }

            //学生年级
            val grade = binding?.tvMiddleInfoGrade?.text.toString().trim()
            //班级
            val clas = binding?.tvMiddleInfoClass?.text.toString().trim()

            // For "4" the hidden grade and class still hold the passenger's values, which are
            // compared and sent below.
            if (lineClass == "3") {
                if (grade.isEmpty()) {
                    showLongToast("请选择年级")
                    return@setOnClickListener
                }
                if (clas.isEmpty()) {
                    showLongToast("请选择班级")
                    return@setOnClickListener
                }
            }



            if (fileName.isEmpty()) {
                showLongToast("请上传证件照")
                return@setOnClickListener
            }
            val address = binding?.tvMiddleInfoAddress?.text.toString().trim()
            //如果和之前信息一样就直接返回
            if (
                phone == passager!!.phoneNumber &&
                grade == passager!!.gradeName &&
                clas == passager!!.className &&
                address == passager!!.address &&
                fileName == passager!!.passengerPhotoNo
            ) {
                EventBus.getDefault().post(AdditionalInfoEvent(passager!!))
                finishThis()
                return@setOnClickListener
            }
            //请求修改学生信息接口

            val passengerUuid = passager!!.passengerUuid
            // The photo field takes the upload's filePath when one exists; otherwise it keeps the
            // stored passengerPhotoNo.
            modifyInfoBean = ModifyPassengerInfo(
                "",
                address,
                clas,
                grade,
                phone,
                filePath.ifEmpty { passager!!.passengerPhotoNo },
                passengerUuid
            )
            // The outcome returns as a ModifyPassengerStatusEvent handled by
            // onModifyPassengerStatus.
            EventBus.getDefault().post(ModifyPassengerInfoEvent(modifyInfoBean!!))

        }
    }

    /**
     * OnError shows the event content through onFail. OnSuccess parses a ResultBean, and code 0
     * copies the sent values into passager before handing it on and finishing; other codes show
     * the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyPassengerStatus(event: ModifyPassengerStatusEvent) {
        when (event.status) {
            ModifyPassengerStatus.OnError -> {
                onFail("!", event.content)
            }

            ModifyPassengerStatus.OnSuccess -> {
                val res = Gson().fromJson<ResultBean<*>>(
                    event.content,
                    object : TypeToken<ResultBean<*>>() {}.type
                )
                //请求成功
                if (res.code == 0) {
                    //需要本地同步一下信息
                    modifyInfoBean?.let {
                        passager!!.address = it.address
                        passager!!.passengerPhotoNo = it.passengerPhotoNo
                        passager!!.className = it.className
                        passager!!.gradeName = it.gradeName
                        passager!!.phoneNumber = it.passengerMobileNum
                    }
                    EventBus.getDefault().post(AdditionalInfoEvent(passager!!))
                    finishThis()
                } else {
                    showLongToast(res.message)
                }
            }

            else -> {
                // Any other status is ignored.
                return
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun passenger(routeData: RouteData) {
        // Both the route ID used when opening the picker and the instance tag must match.
        if (routeData.router==256
            &&routeData.tag==toString()
            ) {
            val passengers: ArrayList<PassengerInfoResponse> = BaseModelApplication.getGson()
                .fromJson<ArrayList<PassengerInfoResponse>>(
                    routeData.content, object : TypeToken<ArrayList<PassengerInfoResponse?>?>() {
                    }.type
                )
            if (passengers.size >= 1) {
                // 填入信息
                val passengerInfo = passengers.first()
                setPassengerInfo(passengerInfo)
            }

        }
    }

    /**
     * Overwrites every field, including any already typed, with the passenger's stored values.
     */
    private fun setPassengerInfo(passengerInfo: PassengerInfoResponse) {
        passager = passengerInfo
        binding?.customNameTv?.text = passager!!.passengerName
        binding?.telephoneTv?.setText(passager!!.phoneNumber)
        binding?.tvMiddleInfoGrade?.text = passager!!.gradeName
        binding?.tvMiddleInfoClass?.text = passager!!.className
        binding?.tvMiddleInfoAddress?.setText(passager!!.address)
        val url = passager!!.passengerPhotoNo.getFullPath()
        // A photo taken from the previous passenger does not carry over; an uploaded one does.
        if (filePath.isEmpty()) {
            fileName = ""
            binding?.ivAddPhoto?.setImageDrawable(null)
        }
        // Example: after an upload, picking a passenger with a stored photo shows that photo and
        // resets fileName to it, while filePath still holds the upload and is sent on submit.
        if (passager!!.passengerPhotoNo.isNotEmpty()) {
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_custom_add)
                .centerCrop()
            val builder = Glide.with(requireContext())
                .load(url)
                .apply(options)
            binding?.ivAddPhoto?.let { builder.into(it) }

            fileName = passager!!.passengerPhotoNo
        }
    }


    // 处理从相册返回的图片数据
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Also requires a returned data URI; the result code is not checked.
        if (requestCode == REQUEST_PICK_IMAGE && data != null && data.data != null) {
            val pickedUri = data.data!!
            // Copying to the cache gives the presenter a plain file path; on failure nothing is
            // uploaded.
            val localPath = copyPickedImageToCache(pickedUri)
            if (localPath.isNullOrEmpty()) {
                showLongToast("图片读取失败，请重新选择")
                return
            }
            this.localPath = localPath
            // 上传图片到服务器
            uploadPhotoPresenter.uploadIcon(2, localPath)
        }
    }

    // 把选中的图片复制到缓存目录，返回本地路径，失败时返回 null
    private fun copyPickedImageToCache(uri: Uri): String? {
        return try {
            // The file name is the part of the URI's last segment after its final '/', or a
            // timestamped fallback. The target gets its own timestamp prefix, e.g. segment "1234"
            // gives "photo_<millis>_1234".
            val fileNameFromUri = uri.lastPathSegment?.substringAfterLast('/')
                ?: "photo_${System.currentTimeMillis()}.jpg"
            val targetFile = File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}_$fileNameFromUri")
            // A null input stream returns null from the function; use closes both streams.
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                targetFile.outputStream().use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            targetFile.absolutePath
        } catch (e: Exception) {
            // Any failure during the copy yields null, which the caller reports as a read error.
            e.printStackTrace()
            null
        }
    }


    override fun uploadIconSuccess(bean: ResultBean<UploadPhotoResponse>) {

        // On code 0 the server's filePath and fileName are stored, but the image shows the local
        // cached copy; fileName!! throws if the response lacks it.
        if (bean.code == 0) {
            // 上传成功，设置 ImageView 显示图片
            val options = RequestOptions()
                .placeholder(R.mipmap.icon_custom_add)
                .centerCrop()
            filePath = bean.data.filePath
            val builder = Glide.with(requireContext())
                .load(localPath)
                .apply(options)
            binding?.ivAddPhoto?.let { builder.into(it) }
            fileName = bean.data.fileName!!
        } else {
            showLongToast(bean.message)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null

    }
    override fun onRequestBegin(p: Any?) {
        // Progress dialog spans the upload request and is closed in onRequestFinish.
        buildDialog("提示", "正在上传...")
    }

    override fun onRequestFinish(p: Any?) {
        closedDialog()
    }

    override fun onFail(p: Any?, msg: String?) {
        // Also used for modify errors from onModifyPassengerStatus.
        showLongToast(msg)
    }

}
