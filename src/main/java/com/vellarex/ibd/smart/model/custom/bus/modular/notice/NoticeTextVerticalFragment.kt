/*
 * Shows a channel's notice titles one at a time in a ViewFlipper, using items passed in through
 * the arguments or, when none are given, items fetched by the presenter. getNewInstance stores the
 * channel code, the intercept flag and the items as JSON. initChildView decodes that JSON and
 * builds the views directly, and it sets loadLocalDate so that refreshNotice never replaces
 * passed-in items. Each load result posts a NoticeBannerAddEvent with SUCCESS or FAILED, and each
 * tap posts a NoticeBannerClickEvent before optionally opening the item through the router.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.notice

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.vellarex.customize.bus.http.bean.InformationRequest
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeBannerClickEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.smart.model.custom.bus.databinding.HttpViewNoticeTextVerticalBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import org.greenrobot.eventbus.EventBus

class NoticeTextVerticalFragment : BaseFragment(), InformationPresenter.ZQInformationCallback {
    /**
     * Becomes true once items have come from the arguments, which turns refreshNotice into a
     * no-op.
     */
    private var loadLocalDate = false

    /**
     * Re-requests the channel's items; the response reaches zQInformation, which rebuilds the
     * flipper.
     */
    fun refreshNotice() {
        if (!loadLocalDate) {
            val channelCode = arguments!!.getString("channelCode") ?: ""
            presenter.getZQInformation(InformationRequest(channelCode, "1"))
        }
    }

    private var binding: HttpViewNoticeTextVerticalBinding? = null
    /**
     * Bound in onCreate and unbound in onDestroy, so refreshNotice must be called only after
     * onCreate.
     */
    private lateinit var presenter: InformationPresenter

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return HttpViewNoticeTextVerticalBinding.inflate(inflater!!, container, false).also {
            this.binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = InformationPresenter();
        presenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView();
    }

    fun addView(list: List<InformationResponse>) {
        // Clearing first makes a repeated load replace the titles instead of appending to them.
        this.binding?.viewFlipper?.removeAllViews()
        list.forEach { item ->
            val textView = TextView(activity)
            // One line with an end ellipsis keeps a long title inside a single flipper row.
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.text = item.title
            textView.isSingleLine = true
            textView.ellipsize = TextUtils.TruncateAt.END

            // Each view captures its own item, so a tap routes the title that is currently shown.
            textView.setOnClickListener {

                onClick(item)

            }
            // If the view has been destroyed, the binding is null and the new views are simply
            // dropped.
            binding?.viewFlipper?.addView(textView)
        }
        // Flipping stops with zero or one child and starts again for longer lists.
        if (list.size <= 1) {
            binding?.viewFlipper?.stopFlipping()
        } else {
            binding?.viewFlipper?.startFlipping()
        }
    }

    fun onClick(data: InformationResponse) {
        // The click event is posted on every tap, even when navigation is intercepted, so
        // listeners can handle the tap themselves.
        EventBus.getDefault().post(NoticeBannerClickEvent(toString(), data))
        // When the flag is true, only the event is posted and no navigation happens.
        val interceptClickEvent = arguments!!.getBoolean("interceptClickEvent", false)
        if (!interceptClickEvent) {
            val bundle = Bundle()
            bundle.putInt("arg1", 2)
            RouterForwardUtils.openWebOrNativeAction(
                this.context!!,
                data.url,
                data.title,
                getFullPath(data.image),
                bundle
            )
        }
    }

    override fun initChildView() {
        val channelCode = arguments!!.getString("channelCode") ?: ""
        // A missing dataSrc string makes Gson return null, so that case falls through to the
        // network request.
        val params: List<InformationResponse>? =
            Gson().fromJson(
                arguments!!.getString("dataSrc"),
                object : TypeToken<List<InformationResponse>>() {}.type
            )

        if (params != null && params.isNotEmpty()) {
            createBannerViewPager(params)
            loadLocalDate = true
            // This SUCCESS event carries no channel code, unlike the event posted after a network
            // load.
            EventBus.getDefault().post(NoticeBannerAddEvent(this.toString(), NoticeStatus.SUCCESS))
        } else {
            presenter.getZQInformation(InformationRequest(channelCode, "1"))
        }

    }

    override fun zQInformation(
        data: ResultBean<java.util.ArrayList<InformationResponse>>,
        channelCode: String
    ) {
        if (data.code == 0) {
            // An empty list here keeps the old titles, because createBannerViewPager returns
            // early, yet SUCCESS is still posted.
            createBannerViewPager(data.data)
            EventBus.getDefault()
                .post(NoticeBannerAddEvent(this.toString(), NoticeStatus.SUCCESS, channelCode))
        } else {
            EventBus.getDefault()
                .post(NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED, channelCode))
        }
    }

    override fun onFail(target: Any?, message: String?) {
        EventBus.getDefault()
            .post(NoticeBannerAddEvent(this.toString(), NoticeStatus.FAILED))
    }

    override fun onRequestBegin(target: Any?) {
    }

    override fun onRequestFinish(target: Any?) {
    }

    private fun createBannerViewPager(data: List<InformationResponse>) {

        // An empty list leaves both the existing views and the flipping state untouched.
        if (data.isEmpty()) {
            return
        }
        addView(data)
    }


    companion object {
        fun getNewInstance(
            channelCode: String,
            interceptClickEvent: Boolean = false,
            data: List<InformationResponse> = ArrayList()
        ): NoticeTextVerticalFragment {
            val params = Bundle()
            params.putString("channelCode", channelCode)
            params.putBoolean("interceptClickEvent", interceptClickEvent)
            // getNewInstance("x") with no data writes no dataSrc, so initChildView fetches from
            // the presenter instead.
            if (data.isNotEmpty()) {
                val dataJson = Gson().toJson(data)
                params.putString("dataSrc", dataJson)
            }
            val fragment = NoticeTextVerticalFragment()
            fragment.arguments = params

            return fragment
        }
    }
}
