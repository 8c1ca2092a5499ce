/*
 * Shows and edits the logged-in user's profile: avatar, nickname and gender, plus entries for the
 * security center and logging out. initChildView fills the views from the UserInfo held by
 * UserLoginCache. Each edit goes to a presenter, and its success callback writes the confirmed
 * values back into that cache. Changing the avatar is a chain: the gallery result is copied to a
 * cache file and uploaded through uploadPhotoPresenter, uploadIconSuccess sends the returned file
 * name on through uploadIconPresenter, and uploadSuccess stores the path. Presenters and the
 * EventBus subscription live from onCreate to onDestroy, while the view binding lives only from
 * initRootView to onDestroyView.
 */
package com.vellarex.user.account

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.ModifyAvatarRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UploadPhotoResponse
import com.vellarex.customize.bus.http.bean.UserBasicInfoBean
import com.vellarex.customize.bus.http.presenter.user.BasicInfoPresenter
import com.vellarex.customize.bus.http.presenter.user.UploadIconPresenter
import com.vellarex.customize.bus.http.presenter.user.UploadPhotoPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.UserInfo
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getGenderString
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.weidget.EditTextView
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentUserInfoBinding
import com.vellarex.user.event.ExitLogin

import java.io.File
import java.io.FileOutputStream

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AccountInfoFragment : BaseFragment(),
    BasicInfoPresenter.BasicInfoCallBack,
    UploadPhotoPresenter.UploadPhotoCallback,
    UploadIconPresenter.UploadIconCallback {
    private var binding: FragmentUserInfoBinding? = null
    /**
     * Indexed by genderWhich, so a stored sex value of "0", "1" or "2" selects the label at that
     * position; the gender dialog's checked item uses the same index.
     */
    private val gender = arrayOf("女", "男", "未知")
    private var loginUserInfo: UserInfo? = null
    /**
     * Current gender index, kept within 0..2 by initChildView and sent as a string with every
     * basic-info update.
     */
    private var genderWhich = 0
    /**
     * Stays empty when the cached user has no nickname; it is sent together with genderWhich, so a
     * gender change also resends this value.
     */
    private var nickName = ""
    private lateinit var uploadIconPresenter: UploadIconPresenter
    private lateinit var basicInfoPresenter: BasicInfoPresenter
    private lateinit var uploadPhotoPresenter: UploadPhotoPresenter

    override fun getTabName(): String {
        return resources.getString(R.string.account_info)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here and unregistering in onDestroy keeps the ExitLogin subscription for the
        // fragment's whole life, not just while its view exists.
        EventBus.getDefault().register(this)
        uploadIconPresenter = UploadIconPresenter()
        uploadIconPresenter.bindView(this)
        basicInfoPresenter = BasicInfoPresenter()
        basicInfoPresenter.bindView(this)
        uploadPhotoPresenter = UploadPhotoPresenter()
        uploadPhotoPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is nulled in onDestroyView, so later accesses go through safe calls.
        binding = FragmentUserInfoBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun initChildView() {
        loginUserInfo = UserLoginCache.getUserInfo()
        if (loginUserInfo != null) {
            // An empty sex or the literal text "null" is treated as unknown and written back into
            // the cached object as "2", the last entry of gender.
            if (loginUserInfo!!.sex.isNullOrEmpty() || TextUtils.equals(loginUserInfo!!.sex, "null")) {
                loginUserInfo!!.sex = "2"
            }
            genderWhich = loginUserInfo!!.sex?.toIntSafely(0) ?: 0
            // Out-of-range values become unknown: a stored "5" parses to 5, which is not below
            // gender.size of 3, so genderWhich becomes 2.
            if ((genderWhich < 0) || (genderWhich >= gender.size)) {
                genderWhich = 2
            }
            binding?.tvGender?.text = getGenderString(genderWhich)
            // Without a nickname the phone number is displayed instead, but nickName keeps its
            // empty value.
            if (loginUserInfo!!.nickName != null && loginUserInfo!!.nickName.isNotEmpty()) {
                nickName = loginUserInfo!!.nickName
                binding?.tvNickName?.text = nickName
            } else {
                binding?.tvNickName?.text = loginUserInfo!!.phone
            }
            // CircleCrop gives the round avatar; the placeholder shows while the image loads.
            val options = RequestOptions()
                .placeholder(R.mipmap.mine_icon_head)
                .centerCrop()
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
            binding?.ivHead?.let {
                Glide.with(requireContext())
                    .load(getFullPath(loginUserInfo!!.img))
                    .apply(options)
                    .into(it)
            }
        }
    }

    override fun initListener() {

        binding?.rlItemLogout?.setOnClickListener {
            val context = requireContext()
            val bundle = Bundle()
            // Ignores a rapid second tap so the security center is not opened twice.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                SecurityCenterFragment::class.java.name,
                "安全中心",
                bundle
            )
        }

        binding?.rlItemHeadPortrait?.setOnClickListener {
            LogUtil.i("Permission", "点击方法调用")
            getImage()
        }
        binding?.rlItemNick?.setOnClickListener {
            val context = requireContext()
            val editTextView = EditTextView(context)
            // minLength and setMaxLength bound the nickname to 1 to 12 characters.
            editTextView.minLength = 1
            editTextView.setMaxLength(12)
            editTextView.showTextError()
            editTextView.setLines(1)
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.icon_nick, null)
            editTextView.setDrowables(drawable!!, null, null, null)
            // Re-read from the cache so the dialog starts from the latest saved nickname, which
            // basicInfoSuccess may have changed since initChildView.
            loginUserInfo = UserLoginCache.getUserInfo()
            if (loginUserInfo != null) {
                editTextView.setTextString(loginUserInfo!!.nickName)
            }
            val dialog = AlertDialog.Builder(requireContext())
                .setTitle("请输入昵称")
                .setView(editTextView)
                .setPositiveButton(resources.getString(R.string.confirm)
                ) { dialog, which ->
                }
                .setNegativeButton(resources.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                    })
                .show()
            // Replace the default positive handler so the dialog stays open until the input is valid
            val btnPositiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            btnPositiveButton.setOnClickListener {
                // Invalid input leaves the dialog open. On success the label updates at once,
                // before the server answers, and the cache changes only later in basicInfoSuccess.
                if (editTextView.isThroughVerification()) {
                    nickName = editTextView.getTextString()
                    binding?.tvNickName?.text = nickName
                    if (loginUserInfo != null) {
                        basicInfoPresenter.basicInfo(
                            UserBasicInfoBean(
                                genderWhich.toString(),
                                nickName
                            )
                        )
                    }
                    dialog.dismiss()
                }
            }
        }
        binding?.rlItemGender?.setOnClickListener {
            // The highlighted choice is tracked separately so that cancelling leaves genderWhich
            // untouched; only the confirm button commits it.
            var selectedWhich = genderWhich
            AlertDialog.Builder(requireContext())
                .setTitle("请选择性别")
                .setSingleChoiceItems(gender, genderWhich,
                    DialogInterface.OnClickListener { dialog, which ->
                        selectedWhich = which
                    })
                .setPositiveButton(resources.getString(R.string.confirm),
                    DialogInterface.OnClickListener { dialog, which ->
                        genderWhich = selectedWhich
                        binding?.tvGender?.text = getGenderString(genderWhich)
                        if (loginUserInfo != null) {
                            basicInfoPresenter.basicInfo(
                                UserBasicInfoBean(
                                    genderWhich.toString(),
                                    nickName
                                )
                            )
                        }
                    })
                .setNegativeButton(resources.getString(R.string.cancel), null)
                .show()
        }
        binding?.btnExitLogin?.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage("确认退出登录?")
                .setPositiveButton(resources.getString(R.string.confirm),
                    DialogInterface.OnClickListener { dialog, which ->
                        UserLoginCache.exitLogin()
                        // The login cache is cleared first, then this screen closes.
                        finishThis()
                    })
                .setNegativeButton(resources.getString(R.string.cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        dialog?.dismiss()
                    }
                )
                .show()
        }
    }

    override fun uploadSuccess(data: ResultBean<String>, path: String) {
        // On code 0 the path is written into the cached user and saved back, then the avatar is
        // reloaded from it; any other code changes nothing.
        if (data.code == 0) {
            UserLoginCache.getUserInfo().img = path
            UserLoginCache.setUserInfo(UserLoginCache.getUserInfo())
            val options = RequestOptions()
                .placeholder(R.mipmap.mine_icon_head)
                .centerCrop()
            binding?.ivHead?.let {
                Glide.with(requireContext())
                    .load(getFullPath(path))
                    .apply(options)
                    .into(it)
            }
        }
    }

    /**
     * Request code that onActivityResult matches to recognise the gallery result.
     */
    private val REQUEST_PICK_IMAGE = 10000

    //选择图片
    private fun getImage() {
        // 使用系统相册选择图片
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // setDataAndType keeps the collection URI as the data while limiting the picker to image
        // MIME types.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }


    override fun basicInfoSuccess(data: ResultBean<String>?) {
        if (data != null) {
            // Only a zero code commits nickName and genderWhich to the cached user; the server
            // message is toasted in every case, including a null result.
            if (data.code == 0) {
                loginUserInfo?.nickName = nickName
                loginUserInfo?.sex = genderWhich.toString()
                UserLoginCache.setUserInfo(loginUserInfo)
            }
        }
        showLongToast(data?.message)
    }

    override fun onRequestBegin(presenter: Any?) {
        // The presenter argument is ignored, so a request from any presenter shows the same
        // loading dialog, and onRequestFinish closes it.
        buildDialog()
    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun uploadIconSuccess(data: ResultBean<UploadPhotoResponse>) {
        if (data.code == 0) {
            // A null fileName throws here; the cached avatar is only updated in uploadSuccess.
            val fileName = data.data.fileName!!
            // Sends the uploaded file name, with its filePath, as the new avatar request.
            uploadIconPresenter.uploadIcon(ModifyAvatarRequest(fileName), data.data.filePath)
        }
    }

    override fun onFail(presenter: Any?, msg: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Releases the presenters bound in onCreate.
        uploadIconPresenter.unBindView()
        basicInfoPresenter.unBindView()
        uploadPhotoPresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be collected while the fragment itself
        // outlives it.
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Other request codes, and a pick that returns no data, as when the user backs out, are
        // ignored.
        if (requestCode != REQUEST_PICK_IMAGE || data?.data == null) {
            return
        }

        val selectedImage: Uri = data.data ?: return
        // The upload takes a file path, so the content URI is first copied into the app cache.
        val filePath = copyPickedImageToCache(selectedImage)
        if (filePath.isNullOrEmpty()) {
            showLongToast("图片读取失败，请重新选择")
            return
        }

        uploadPhotoPresenter.uploadIcon(0, filePath)
    }

    /**
     * Copies the picked content into a new file under cacheDir and returns its absolute path, or
     * null if the stream cannot be opened or any step throws. The name is avatar_, the current
     * millis, then the URI's last segment; a segment of 42 gives avatar_<millis>_42.
     */
    private fun copyPickedImageToCache(uri: Uri): String? {
        return try {
            val displayName = uri.lastPathSegment?.substringAfterLast('/') ?: "avatar_${System.currentTimeMillis()}.jpg"
            val targetFile = File(requireContext().cacheDir, "avatar_${System.currentTimeMillis()}_$displayName")
            // A null stream skips creating the output file and makes the elvis return null.
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            } ?: return null
            targetFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 接受eventbus，关闭界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun exitActivity(exitLogin: ExitLogin) {
        // ThreadMode.MAIN delivers the event on the main thread, so the screen is finished from
        // the UI thread.
        finishThis()
    }


}
