/*
 * Shows a bottom sheet with three actions: pick from the album, take a photo, or cancel. Taking a
 * photo first goes through a permission controller, and its onGranted callback launches the
 * capture. Both launches come back through onActivityResult, which works out a local file path and
 * passes it to mCallBack before dismissing. createImagePathUri stores the camera target in
 * takePictureUri and, below API 29, in takePictureFile; onActivityResult reads them back later.
 * The controller exists only between onViewCreated and onDestroyView.
 */
package com.vellarex.ibd.smart.model.custom.bus.util

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider

import com.vellarex.ibd.base.model.base.BaseBottomSheetDialog
import com.vellarex.ibd.base.model.permission.core.PermissionKind
import com.vellarex.ibd.base.model.permission.core.PermissionScene
import com.vellarex.ibd.base.model.permission.host.PermissionHosts
import com.vellarex.ibd.base.model.permission.ui.PermissionEntryController
import com.vellarex.ibd.base.model.permission.ui.PermissionEntryView
import com.vellarex.ibd.base.model.picture.FileUtil
import com.vellarex.ibd.smart.model.custom.bus.databinding.CusCameraLayoutBinding

import java.io.File

class CameraAlertDialog : BaseBottomSheetDialog() {

    /**
     * Request codes that let onActivityResult tell an album pick from a camera capture.
     */
    val GET_BY_ALBUM = 17
    val GET_BY_CAMERA = 18
    /**
     * Where the camera app writes the photo; onActivityResult reads it again, so it must still
     * hold the same Uri when the result arrives.
     */
    private var takePictureUri: Uri? = null
    private var binding: CusCameraLayoutBinding? = null
    /**
     * Set only on the pre-Android 10 branch, where its absolute path is returned directly without
     * copying.
     */
    private var takePictureFile: File? = null
    var mCallBack: PicCallBackListener? = null
    /**
     * API level 29, Android 10; below it the photo goes to a FileProvider file, from it onward to
     * a MediaStore entry.
     */
    private val AndroidQ = 29
    private var cropPictureTempUri: Uri? = null

    /** 启动拍照前请求 Camera 权限 */
    private var permissionController: PermissionEntryController? = null

    override fun getViewlayoutId(): Int {
        return com.vellarex.ibd.smart.model.custom.bus.R.layout.cus_camera_layout
    }

    fun registerPicCallBackListener(callBack: PicCallBackListener) {
        this.mCallBack = callBack
    }

    /** 发起相机权限请求；controller 在 onViewCreated 中 attach。 */
    fun requestPermission() {
        // Does nothing before onViewCreated or after onDestroyView, because the controller is null
        // then.
        permissionController?.requestNow()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = CusCameraLayoutBinding.bind(view)
        // 定位 PermissionEntryView 并 attach，授权后打开相机
        val entry = view.findViewById<PermissionEntryView>(
            com.vellarex.ibd.smart.model.custom.bus.R.id.permission_entry_nfc_photo
        )
        // With autoRequest false, the prompt appears only when the photo button is tapped; entry!!
        // throws if the layout lacks that view.
        permissionController = PermissionEntryController(
            host = PermissionHosts.of(requireActivity()),
            kind = PermissionKind.CAMERA,
            view = entry!!,
            scene = PermissionScene.NFC_PROFILE_PHOTO,
            autoRequest = false,
        ).also {
            it.onGranted = { getByCamera() }
            it.attach()
        }
        binding?.xiangce?.setOnClickListener {
            getByAlbum()
        }
        binding?.paizao?.setOnClickListener {
            requestPermission()
        }
        binding?.cancel?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Cleared with the view so that a later requestPermission cannot reach a controller tied
        // to a destroyed view.
        permissionController?.detach()
        permissionController = null
        binding = null
        super.onDestroyView()
    }

    override fun getViewHight(): Int {
        return 0
    }


    override fun getStyleTheme(): Int {
        return com.vellarex.ibd.smart.model.custom.bus.R.style.MyDialogStyle
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // -1 is Activity.RESULT_OK; on cancel or failure the dialog stays open and no callback is
        // made.
        if (resultCode == -1) {
            var imgPath: String? = null
            if (requestCode == GET_BY_ALBUM) {
                data?.data?.let { uri ->
                    // 直接复制到 cache
                    imgPath = copyUriToCache(uri)
                }
            } else if (requestCode == GET_BY_CAMERA) {

                val uri = takePictureUri
                // A MediaStore Uri gives no usable file path, so from Android 10 its bytes are
                // copied into the cache; below that the file the camera wrote to is used as is.
                if (Build.VERSION.SDK_INT >= AndroidQ) {
                    // Android 10+ 复制到 cache 获取路径
                    if (uri != null) {
                        imgPath = copyUriToCache(uri)
                    }
                } else {
                    takePictureFile?.let { imgPath = it.absolutePath }
                }
                if (Build.VERSION.SDK_INT < AndroidQ) {
                    //刷新相册
                    val intent =
                        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(takePictureFile))
                    activity!!.sendBroadcast(intent)
                }


            }

            // Empty or null paths, such as a failed copy, skip the callback, but the dialog is
            // still dismissed.
            if (!TextUtils.isEmpty(imgPath)) {
                mCallBack?.picCallBack(imgPath!!)
            }

            dismiss()
        }
    }

    /**
     * Returns a new cache file's path or null; e.g. last segment "1234" at millis 1700 gives
     * "pick_1700_1234", while a blank segment becomes "img_<millis>.jpg".
     */
    private fun copyUriToCache(uri: Uri): String? {
        return try {
            val fileName =
                uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: "img_${System.currentTimeMillis()}.jpg"
            val out = File(requireContext().cacheDir, "pick_${System.currentTimeMillis()}_$fileName")
            requireContext().contentResolver.openInputStream(uri)?.use { input ->
                out.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            out.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getByAlbum() {
        val albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        albumIntent.type = "image/*"
        startActivityForResult(albumIntent, GET_BY_ALBUM)
    }

    fun getByCamera() {
        // createImagePathUri also writes the field itself; a null result means neither the
        // MediaStore insert nor the file setup produced a target.
        takePictureUri = createImagePathUri()
        if (takePictureUri != null) {
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri)
            // Lets the camera app write into this app's Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivityForResult(intent, GET_BY_CAMERA)
        } else {
            Toast.makeText(activity, "打开相机失败", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 获取图片的路径Uri
     */
    fun createImagePathUri(): Uri? {
        // From Android 10 a MediaStore row is inserted, named after the millisecond timestamp with
        // MIME image/jpeg; external storage is used when mounted, internal otherwise; insert may
        // return null.
        if (Build.VERSION.SDK_INT >= AndroidQ) {
            val status = Environment.getExternalStorageState()
            // 时间戳
            val timeStamp = System.currentTimeMillis().toString()
            val contentValues = ContentValues(2)
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, timeStamp)
            contentValues.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            if (status == Environment.MEDIA_MOUNTED) {
                takePictureUri = context!!.contentResolver.insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
            } else {
                takePictureUri = context!!.contentResolver.insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    contentValues
                )
            }
            return takePictureUri
        } else {
            // 获取文件
            takePictureFile = File(
                StringBuffer()
                    .append(FileUtil.getExtPicturesPath(activity))
                    .append(File.separator)
                    .append(System.currentTimeMillis())
                    .append(".jpg")
                    .toString()
            )
            // 这里从手机文件提供者获取Uri
            takePictureUri = FileProvider.getUriForFile(
                context!!,
                context!!.packageName + ".fileProvider",
                takePictureFile!!
            )
            return takePictureUri
        }
    }

    /**
     * Receives the absolute path of the chosen or captured image.
     */
    interface PicCallBackListener {
        fun picCallBack(path: String)
    }
}
