/*
 * An image view that shows a picked picture and uploads it through its own UploadPhotoPresenter,
 * which is bound to the view when the view is created. Picking a uri first copies the content into
 * the cache directory, then shows the file and starts the upload. The upload callback either
 * records the server's file name and path or, on failure, clears the image and calls the stored
 * onError. destroy(), which runs directly or through setLifecycleOwner, unbinds the presenter so
 * callbacks stop.
 */
package com.vellarex.user.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UploadPhotoResponse
import com.vellarex.customize.bus.http.presenter.user.UploadPhotoPresenter
import com.vellarex.ibd.base.model.util.getFullPath
import java.io.File

/**
 * 选图即上传的图片框：显示选中的图片并上传（type 见 UploadPhotoPresenter），
 * 上传成功后 fileName 为服务器上的文件名，getFilePath() 为其地址；失败时清空。
 */
class UploadImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UploadPhotoPresenter.UploadPhotoCallback {

    /** 上传后的文件名，未上传或失败时为 null */
    var fileName: String? = null
        private set
    /**
     * This stays empty until an upload succeeds or setFilePath is called.
     */
    private var uploadedPath = ""
    private var onError: (() -> Unit)? = null
    /**
     * The presenter is bound to this view as soon as the view is constructed, and it stays bound
     * until destroy().
     */
    private val presenter = UploadPhotoPresenter().also { it.bindView(this) }

    fun getFilePath(): String = uploadedPath

    /**
     * This sets the path without uploading anything, and null is stored as an empty string.
     */
    fun setFilePath(path: String?) {
        uploadedPath = path ?: ""
    }

    /** 显示服务器上的图片 */
    fun loadImageUrl(url: String?) {
        // A null or empty url leaves the current image unchanged.
        if (url.isNullOrEmpty()) return
        Glide.with(context).load(getFullPath(url)).into(this)
    }

    /** 页面销毁时停止回调 */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        // When the owner reaches onDestroy, destroy() runs, so no upload callback reaches the view
        // after that.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = destroy()
        })
    }

    fun destroy() {
        presenter.unBindView()
    }

    /** 显示本地图片 path 并上传 */
    fun setImageView(type: Int, path: String) {
        setImageURI(Uri.fromFile(File(path)))
        // The previous result is cleared before uploading, so a stale name or path is never
        // reported while the new upload is pending or after it fails.
        fileName = null
        uploadedPath = ""
        presenter.uploadIcon(type, path)
    }

    /** 选中的图片先复制到缓存目录再上传；读取或上传失败时调用 onError */
    fun setImageView(uri: Uri, type: Int, onError: () -> Unit) {
        this.onError = onError
        // Naming the file by the current time keeps each pick in its own cache file.
        val file = File(context.cacheDir, "upload_${System.currentTimeMillis()}.jpg")
        // copied is true only when the stream opens and the copy completes. A null stream gives
        // false, and so does any exception thrown while copying.
        val copied = try {
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } != null
        } catch (e: Exception) {
            false
        }
        // The onError stored above also serves a later upload failure, not only a failed copy.
        if (copied) setImageView(type, file.absolutePath) else onError()
    }

    override fun uploadIconSuccess(data: ResultBean<UploadPhotoResponse>) {
        // The upload counts as a success only when code is 0 and data is present. Anything else
        // goes through the same path as a request failure.
        if (data.code == 0 && data.data != null) {
            fileName = data.data.fileName
            uploadedPath = data.data.filePath
        } else {
            onFail(presenter, data.message)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * This clears the image and calls the stored onError, if any.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        setImageDrawable(null)
        onError?.invoke()
    }
}
