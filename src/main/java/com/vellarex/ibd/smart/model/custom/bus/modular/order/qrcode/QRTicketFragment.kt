/*
 * Shows one ride ticket, passed in as JSON under the "object" argument, together with its riding
 * QR code. It lets the user save a screenshot of the ticket to the gallery, or fetch a fresh QR
 * code after a password prompt. onCreate creates the presenter and binds this fragment as its
 * callback. The base class then inflates the view and fills it in, and the presenter reports back
 * through oRCode, onFail and the begin and finish hooks. The binding is dropped in onDestroyView
 * and the presenter is unbound in onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.qrcode

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.vellarex.customize.bus.http.bean.RefreshRidingQRCOdeRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.presenter.custom.ticket.RefreshRidingQRCodePresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.fenToYuan
import com.vellarex.ibd.base.model.weidget.EncodingHandler
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomQrTicketCutBinding
import com.google.gson.Gson

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class QRTicketFragment : BaseFragment(),
    RefreshRidingQRCodePresenter.RefreshRidingQRCallback {

    /**
     * Set in initRootView and cleared in onDestroyView, so every use goes through ?. and view
     * updates after the view is gone do nothing.
     */
    private var binding: CustomQrTicketCutBinding? = null

    /**
     * Stays empty unless a parsed ticket supplies an id; the download button shows no prompt while
     * it is empty.
     */
    private var ticketId: String = ""
    private var ticketBean: UserTicketsResponse? = null
    private lateinit var refreshRidingQRCodePresenter: RefreshRidingQRCodePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created before any view exists and kept for the fragment's whole lifetime; bindView
        // routes the presenter's results to the callbacks below.
        refreshRidingQRCodePresenter = RefreshRidingQRCodePresenter()
        refreshRidingQRCodePresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomQrTicketCutBinding.inflate(inflater!!, container, false)
        return binding?.root
    }

    override fun initChildView() {
        // If the "object" argument is missing, Gson returns null for the null input, the let block
        // is skipped and the views stay blank.
        val response = Gson().fromJson(arguments?.getString("object"), UserTicketsResponse::class.java)
        ticketBean = response
        response?.let {
            ticketId = it.ticketId
            binding?.tvLineName?.text =
                it.lineTicketInfo!!.upStationName + " ⇌ " + it.lineTicketInfo!!.downStationName
            // Keeps only the text before the first space, which drops any time-of-day part of the
            // validity dates.
            val effectiveStartTime = it.effectiveStartTime.split(" ")[0]
            val effectiveEndTime = it.effectiveEndTime.split(" ")[0]
            binding?.tvLineValidity?.text = "$effectiveStartTime 至 $effectiveEndTime"
            binding?.tvBuyDate?.text = it.createTime
            binding?.tvBuyPrice?.text =
                "${fenToYuan(it.price)}元"

            // Falls back to encoding the literal "Error", so the image view is set even without a
            // code argument.
            val qr = arguments?.getString("QRCode") ?: "Error"
            val qrCode =
                EncodingHandler.createQRCode(qr, requireContext().dp2px(360.0f).toInt())
            binding?.ivQrCode?.setImageBitmap(qrCode)
        }
    }

    override fun initListener() {
        binding?.btnSave?.setOnClickListener {
            binding?.let {
                val root = it.root
                root.isDrawingCacheEnabled = true//支持截屏
                // The cache is copied before it is disabled and destroyed, so the saved bitmap
                // outlives it; the current time in milliseconds becomes the file name.
                val bitmap = Bitmap.createBitmap(root.drawingCache)
                saveBmp2Gallery(bitmap, System.currentTimeMillis().toString())
                root.isDrawingCacheEnabled = false
                root.destroyDrawingCache()
            }
        }

        binding?.btnDownload?.setOnClickListener {
            if (!TextUtils.isEmpty(ticketId)) {
                AlertDialog.Builder(requireContext())
                    .setTitle("密码验证")
                    .setView(R.layout.custom_view_dialog_edit_text)
                    .setPositiveButton("确定") { dialog, _ ->
                        val editText = (dialog as AlertDialog).findViewById<TextView>(R.id.textView)
                        // Accepts 6 to 16 characters, so a 5-character or a 17-character entry is
                        // rejected with a toast.
                        if (editText!!.text.isNullOrEmpty()
                            || editText.text.toString().length < 6 || editText.text.toString().length >= 17
                        ) {
                            showLongToast("密码错误")
                            return@setPositiveButton
                        }
                        // The new code arrives later in oRCode; loading and failures go through
                        // the other callbacks.
                        refreshRidingQRCodePresenter.refreshQRCode(
                            RefreshRidingQRCOdeRequest(
                                ticketId, editText.text.toString()
                                    .trim()
                            )
                        )

                    }
                    .setNegativeButton("取消", null)
                    .show()
            }
        }
    }

    /**
     * 将图片保存为JPEG文件并插入系统图库
     */
    private fun saveBmp2Gallery(bmp: Bitmap, picName: String) {
        // fileName is set before the stream opens, so a failed write still leaves a title for the
        // gallery insert below.
        var fileName: String? = null
        var file: File? = null
        //系统相册目录
        val galleryPath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator
        // 声明文件对象
        var fos: FileOutputStream? = null
        try {
            // 创建目标文件对象
            file = File(galleryPath, "$picName.jpg")
            // 获得文件相对路径
            fileName = file.path
            // 获得文件打开流
            fos = FileOutputStream(fileName)
            //保存图片，JPEG格式，质量90
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        } catch (e: Exception) {
            // Write errors are only printed; execution continues to the gallery insert.
            e.printStackTrace()
        } finally {
            try {
                // 关闭文件打开流
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        //把文件插入到系统图库
        if (MediaStore.Images.Media.insertImage(requireContext().contentResolver, bmp, fileName, null) == null) {
            showLongToast("图片保存失败")
            return
        }
        //通知系统相册刷新
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val uri = Uri.fromFile(file)
        intent.data = uri
        requireContext().sendBroadcast(intent)//这个广播的目的就是更新图库
        showLongToast("图片保存成功,请再系统相册中查看")

    }

    override fun onDestroy() {
        super.onDestroy()
        refreshRidingQRCodePresenter.unBindView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun oRCode(data: ResultBean<String>) {
        // A code of 0 counts as success and redraws the QR image; the server message is shown
        // either way.
        if (data.code == 0){
            val qr = data.data
            val qrCode =
                EncodingHandler.createQRCode(qr, requireContext().dp2px(360.0f).toInt())
            binding?.ivQrCode?.setImageBitmap(qrCode)
        }
        showLongToast(data.message)
    }

    override fun onRequestBegin(presenter: Any?) {
// Shows a loading dialog that onRequestFinish closes.
buildDialog()    }

    override fun onRequestFinish(presenter: Any?) {
        closedDialog()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // Shows the presenter's failure message as a toast.
        showLongToast(msg)
    }
}
