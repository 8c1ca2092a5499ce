/*
 * Shows up to two user notices in an auto-scrolling banner and reports whether loading them
 * worked. The banner is built in initRootView and set up in initChildView. Each onResume then
 * restarts its loop and fetches the notices again in a coroutine, and onPause stops the loop.
 * Results go to the banner through create and are announced over EventBus as a UserNoticeAddEvent
 * tagged with this fragment's string form.
 */
package com.vellarex.customize.bus.http.widget.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.customize.bus.http.bean.UserNoticeRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.event.UserNoticeAddEvent
import com.vellarex.customize.bus.http.widget.notice.view.UserNoticeViewHolder
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.dateFormatDate
import com.vellarex.ibd.base.model.util.getTimeToString
import com.vellarex.ibd.base.model.util.getVersionCode
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class UserNoticeFragment : BaseFragment() {
    /**
     * Assigned only in initRootView, and onResume and onPause both use it, so that call has to
     * happen first.
     */
    private lateinit var bannerView: BannerViewPager<UserNoticeInfo, ViewHolder<UserNoticeInfo>>

    override fun onResume() {
        super.onResume()
        // Paired with stopLoop in onPause, so the banner scrolls on its own only while the
        // fragment is resumed.
        bannerView.startLoop()
        // The request is repeated on every resume, and the coroutine is cancelled when the
        // fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            val versionCode = getVersionCode(requireContext())
            // Appends a midnight time to the string getTimeToString returns for dateFormatDate, so
            // notices are requested from the start of that day.
            val startTime = "${getTimeToString(format = dateFormatDate)} 00:00:00"
            val userNoticeRequest =
                UserNoticeRequest(
                    sysNo = "1",
                    platform = "2",
                    version = "$versionCode",
                    startTime = startTime
                )
            val response = safeRequest {
                userNoticeResponse(userNoticeRequest)
            }
            // A successful response with a null or empty list posts no event at all, neither
            // SUCCESS nor FAILED, and leaves the banner unchanged.
            if (response.isSuccessful()) {
                val useNoticeList = arrayListOf<UserNoticeInfo>()
                if(!response.data.isNullOrEmpty()){
                    // Only the first two notices are kept: with five returned, the banner gets
                    // items 0 and 1, and with one returned, it gets just that one.
                    useNoticeList.add(response.data!![0])
                    if(response.data!!.size>=2){
                        useNoticeList.add(response.data!![1])
                    }
                    bannerView.create(useNoticeList)
                    // The fragment's toString value tells receivers which notice fragment sent the
                    // event.
                    EventBus.getDefault().post(UserNoticeAddEvent("${this@UserNoticeFragment}", NoticeStatus.SUCCESS))
                }
            } else {
                EventBus.getDefault().post(UserNoticeAddEvent("${this@UserNoticeFragment}", NoticeStatus.FAILED))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        bannerView.stopLoop()
    }


    override fun initRootView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bannerView = BannerViewPager(context)
        return bannerView
    }

    override fun initChildView() {
        // The creator below returns this one holder instance for every page.
        val holder = UserNoticeViewHolder()
        bannerView
            .setCanLoop(true)
            .setAutoPlay(true)
            .setIndicatorVisibility(View.GONE)
            // smooth slide mode
            .setIndicatorSlideMode(2)
            .setIndicatorMargin(0,0,60,20)
            // end gravity
            .setIndicatorGravity(4)
            .setIndicatorSliderColor(
                resources.getColor(R.color.grey_a),
                resources.getColor(R.color.colorPrimary)
            )
            .setHolderCreator { holder }
            .setInterval(5000)
            .setScrollDuration(1000)
            .setOnPageClickListener {
                // Every page opens the same native route, whichever notice was clicked.
                RouterForwardUtils.openWebOrNativeAction(requireContext(),
                    "/native?pagePath=userNoticeAction",
                    """我的消息""")
            }

    }
}
