/*
 * Acts on a tap in the share panel, where the item at the tapped position decides the action.
 * LINKEDIN copies the link; every other media goes to WeChat, to the timeline only for
 * WEIXIN_CIRCLE and to a chat otherwise. The listener holds the item list and the dialog so it can
 * dismiss the dialog after the tap.
 */
package com.vellarex.ibd.base.model.easy

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.bean.SHARE_MEDIA
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.config.channelA
import com.vellarex.ibd.base.model.util.ToastUtil

/**
 * 描述：分享面板的点击：LINKEDIN 一项复制链接，微信 / 朋友圈以网页消息发给微信；之后关闭面板。
 */
class ShareItemClickListener(
    private val list: List<ShareInfo>,
    private val fragment: DialogFragment,
    private val url: String?,
    private val title: String?,
    private val imageUrl: String?,
    private val description: String?
) : RecyclerViewOnItemClickListener {

    override fun onItemClick(view: View, position: Int) {
        // An out-of-range position returns before dismissing, so the panel stays open.
        val item = list.getOrNull(position) ?: return
        val context = view.context
        if (item.media == SHARE_MEDIA.LINKEDIN) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The title becomes the clip label and the url the copied text.
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url))
            ToastUtil.showShortToast(context, "链接已复制")
        } else {
            shareToWeChat(context, item.media == SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        fragment.dismiss()
    }

    override fun onItemLongClick(view: View, position: Int) {
    }

    /** The page goes as a web-page message (imageUrl is not sent: the thumbnail would need the picture loaded first). */
    private fun shareToWeChat(context: Context, timeline: Boolean) {
        // A missing WeChat app only shows a toast; onItemClick still dismisses the panel
        // afterwards.
        val api = WXAPIFactory.createWXAPI(context, channelA, true)
        if (!api.isWXAppInstalled) {
            ToastUtil.showLongToast(context, "未安装微信")
            return
        }
        api.registerApp(channelA)
        val message = WXMediaMessage(WXWebpageObject(url)).apply {
            this.title = this@ShareItemClickListener.title
            this.description = this@ShareItemClickListener.description
        }
        api.sendReq(SendMessageToWX.Req().apply {
            // The current time makes each share request's transaction tag distinct.
            transaction = "share_${System.currentTimeMillis()}"
            this.message = message
            scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        })
    }
}
