/*
 * Shows a referral page: on setup it fetches a dictionary entry to fill the description text, and
 * the button fetches an invitation code, builds a share URL and shows it as a QR code in a dialog.
 * Network calls go through safeRequest on the main-thread lifecycle scope, with loading-dialog and
 * toast callbacks. QR generation runs on the IO dispatcher and hops back to Main before touching
 * any view. The dialog's save button snapshots the whole dialog view, writes it as a JPEG and also
 * inserts it into the MediaStore.
 */
package com.vellarex.pingdingshan.intelligence.travel.integral

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.DataDictionaryRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService
import com.vellarex.customize.bus.http.http.userApiService
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.config.configBaseUrl
import com.vellarex.ibd.base.model.weidget.EncodingHandler
import com.vellarex.pingdingshan.intelligence.travel.R
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeFragmentPublicizeBinding
import com.vellarex.pingdingshan.intelligence.travel.databinding.HomeViewDialogBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GeneratePublicizeFragment : BaseFragment() {

    /**
     * Is lateinit, so any read before initRootView assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeFragmentPublicizeBinding

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The non-null assertion throws if the base class ever passes a null inflater.
        binding = HomeFragmentPublicizeBinding.inflate(inflater!!, container, false)
        return binding.root
    }

    override fun initChildView() {
        super.initChildView()
        requestOldBringNewDes()
    }

    override fun initListener() {
        binding.btn.setOnClickListener {
            requestInvitationCode()
        }
    }

    private fun requestInvitationCode() {
        // Launched on Main because the success callbacks write to views and open a dialog.
        lifecycleScope.launch(Dispatchers.Main) {
            // The share URL encodes shareData through a string template, so a null shareData
            // becomes the text "null". The nickname is encoded so characters such as & or = cannot
            // break the query string.
            safeRequest(api = {
                userApiService.getInvitationCode()
            }, onStart = {
                buildDialog()
            }, onComplete = {
                closedDialog()
            }, onMsg = {
                showLongToast(it)
            }, onSuc = { data, _ ->
                val shareData = configBaseUrl+"native?pagePath=newcomerAction&showWindow=popupWindow&qrcode=" +
                        Uri.encode("${data.shareData}") +
                        "&userName=" +
                        Uri.encode(UserLoginCache.userInfo.nickName)
                invitationCode(shareData)
            })
        }
    }

    /**
     * 拉新说明
     *
     * 调用字典表方法，参数为"YDDV"，取 value 为 oldBringNewDes 的项，
     * 将其 remark 中的 "\\n" 替换为换行后显示
     */
    private fun requestOldBringNewDes() {
        lifecycleScope.launch(Dispatchers.Main) {
            safeRequest(api = {
                customBusApiService.getDictionary2(
                    DataDictionaryRequest("YDDV")
                )
            }, onStart = {
                buildDialog()
            }, onComplete = {
                closedDialog()
            }, onMsg = {
                showLongToast(it)
            }, onSuc = { data, _ ->

                data.find { it.value == "oldBringNewDes" }?.let {
                   // The remark stores a backslash followed by n as two characters. For example,
                   // "a\nb" held as four characters becomes two lines, "a" and "b". If no item has
                   // that value, the text view keeps whatever it already shows.
                   val replaceStr = it.remark.replace("\\n","\n")
                    binding.tv.text = replaceStr
                }
            },)
        }
    }

    /**
     * Public entry that turns the share URL into a QR code and shows it in a sized dialog.
     */
    fun invitationCode(shareData:String) {
        val homeViewDialogBinding = HomeViewDialogBinding.inflate(LayoutInflater.from(requireContext()))
        val view = homeViewDialogBinding.root

        // 设置对话框的宽高为屏幕的百分比
        val dialogWidth = resources.displayMetrics.widthPixels * 0.8f
        // For a 1080×2340 screen this gives 864f by 1474.2f, and the later toInt calls truncate
        // the height to 1474.
        val dialogHeight = resources.displayMetrics.heightPixels * 0.63f
        // 创建二维码图片
        lifecycleScope.launch(Dispatchers.IO) {
            // Runs off the main thread with 500 as the size argument, and the result is only used
            // inside the Main block below.
            val mBitmap = EncodingHandler.createQRCode(shareData, 500)
            // All view and dialog work must happen on Main, so the bitmap is handed back here.
            withContext(Dispatchers.Main) {
                // 将二维码图片设置到对话框中
                homeViewDialogBinding.cardIvQrCode.setImageBitmap(mBitmap)
                val builder = AlertDialog.Builder(requireContext())
                builder.setView(view)

                val dialog = builder.create()
                dialog.window?.apply {
                    // The window background is cleared first, so only the rounded drawable set on
                    // the content view is visible.
                    setBackgroundDrawableResource(android.R.color.transparent) // 设置透明背景

                    // 设置圆角背景
                    val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.home_dialog_rounded_corners)?.mutate()
                    // mutate gives this dialog its own drawable state, so shared instances of the
                    // resource are not changed.
                    drawable?.let {
                        findViewById<View>(android.R.id.content)?.background = it
                    }

                    setLayout(dialogWidth.toInt(), dialogHeight.toInt())
                }
                dialog.show()
                // 更新 view 的布局参数
                val layoutParams = FrameLayout.LayoutParams(
                    dialogWidth.toInt(),
                    dialogHeight.toInt()
                )
                // Gives the inflated root the same pixel size as the window, and saveImage later
                // captures that same root.
                view.layoutParams = layoutParams


                homeViewDialogBinding.materialButton3.setOnClickListener {
                    // Saves the whole dialog layout, including any text around the QR code, not
                    // just the QR bitmap.
                    saveImage(view)
                }
            }
        }
    }

    /**
     * createBitmap copies the drawing cache, so the saved bitmap stays valid after the cache is
     * destroyed below.
     */
    private fun saveImage(view: View) {
        // 开启绘图缓存
        view.isDrawingCacheEnabled = true
        // 获取视图的位图表示
        val bitmap = Bitmap.createBitmap(view.drawingCache)
        // 保存位图到相册
        saveBmp2Gallery(bitmap, System.currentTimeMillis().toString())
        // 关闭绘图缓存
        view.isDrawingCacheEnabled = false
        view.destroyDrawingCache()
    }
    private fun saveBmp2Gallery(bmp: Bitmap, picName: String) {
        // 获取保存图片的文件夹路径
        var fileName: String? = null
        // Builds a folder path under external storage, DCIM/Camera, and the file name is the
        // millisecond timestamp.
        val galleryPath = Environment.getExternalStorageDirectory().path +
                File.separator +
                Environment.DIRECTORY_DCIM +
                File.separator +
                "Camera" +
                File.separator

        var fos: FileOutputStream? = null
        val file = File(galleryPath, "$picName.jpg")
        // A write failure is only printed, and execution still continues to insertImage below.
        try {
            fileName = file.path
            fos = FileOutputStream(fileName)
            // 压缩图片并写入文件流
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                // Closing happens in finally, so the stream is released even when compress throws.
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // 更新系统相册
        if (MediaStore.Images.Media.insertImage(
            requireContext().contentResolver,
            bmp,
            fileName,
            null
        ) == null) {
            // insertImage takes the bitmap itself, not the file, and a null result stops before
            // the scan broadcast.
            showLongToast("图片保存失败")
            return
        }

        // 发送广播通知系统更新相册
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        // The broadcast points at the JPEG written above, which may not exist if that write
        // failed.
        val uri = Uri.fromFile(file)
        intent.data = uri
        requireContext().sendBroadcast(intent)

        showLongToast("图片保存成功,请再系统相册中查看")

    }
}
