/*
 * Renders one user notice as a card and, when its nativeUrl is usable, lets a tap mark it read and
 * navigate. setUserNotice stores the bean, creates a new read presenter and fills the icon, texts
 * and read styling. The click listener set in init reads that stored bean, so a tap does nothing
 * before the first bind. A tap posts the read request, sets the bean's status to "0" in place,
 * restyles the row at once, and then forwards through RouterForwardUtils.
 */
package com.vellarex.user.notice

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.customize.bus.http.bean.UserPostReadRequest
import com.vellarex.customize.bus.http.presenter.user.notice.AppNoticePostReadPresenter
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.user.databinding.UserItemUserNoticeBinding

class ItemUserNoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var mPostReadPresenter: AppNoticePostReadPresenter? = null
    private val binding = UserItemUserNoticeBinding.inflate(LayoutInflater.from(context), this, true)
    private var bean: UserNoticeInfo? = null

    init {

        binding.conItemRoot.setOnClickListener {
            // A tap is ignored when no bean is bound, when the URL fails isContains, or when it is
            // a fast double click.
            bean?.takeIf {
                isContains(it) && !BtnClickUtils.isFastDoubleClick()
            }?.let {
                refreshUserNoticeStatus(it)
                RouterForwardUtils.openWebOrNativeAction(context, it.nativeUrl, "订单详情", it.icon)
            }
        }
    }

    private fun isContains(bean: UserNoticeInfo) = !TextUtils.isEmpty(bean.nativeUrl) && !bean.nativeUrl.contains("/*")

    /**
     * 更新用户消息为已读状态
     */
    private fun refreshUserNoticeStatus(bean: UserNoticeInfo) {
        mPostReadPresenter?.postUserNotice(UserPostReadRequest(bean.userNoticeUuid))
        // Setting the status on the bean itself means a later setUserNotice with the same object
        // keeps the read styling.
        bean.userNoticeStatus = "0"
        binding.isRead.visibility = GONE
        binding.tvNoticeContent.setTextColor(resources.getColor(R.color.textGray))
    }


    fun setUserNotice(bean: UserNoticeInfo) {
        this.bean = bean
        mPostReadPresenter = AppNoticePostReadPresenter()

        Glide.with(context).load(bean.icon.getFullPath()).into(binding.ivNoticeIcon)
        binding.tvNoticeTitle.text = bean.noticeTitle
        binding.tvNoticeContent.text = bean.noticeContext
        binding.tvPublishTime.text = bean.createDate
        binding.tvNoticeType.text = bean.templateName

        if (isContains(bean)) {
            binding.bottomGroup.visibility = VISIBLE
        } else {
            binding.bottomGroup.visibility = GONE
        }

        // "1" shows the isRead view with textGray3; any other value, including the "0" a tap
        // writes, gets the same styling as refreshUserNoticeStatus.
        if (bean.userNoticeStatus == "1") {
            binding.isRead.visibility = VISIBLE
            binding.tvNoticeContent.setTextColor(resources.getColor(R.color.textGray3))
        } else {
            binding.isRead.visibility = GONE
            binding.tvNoticeContent.setTextColor(resources.getColor(R.color.textGray))
        }
    }
}
