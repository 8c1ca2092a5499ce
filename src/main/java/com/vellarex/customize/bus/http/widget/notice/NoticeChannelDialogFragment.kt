/*
 * Shows a list of notices as an image banner in a dialog, with an optional title and a close
 * button. getNewInstance serializes the list to JSON in the arguments, and onCreateView parses it
 * back with Gson and a TypeToken. This keeps the dialog's only data in its arguments Bundle. A
 * page tap opens that notice's url through RouterForwardUtils and then dismisses the dialog.
 */
package com.vellarex.customize.bus.http.widget.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.InformationResponse
import com.vellarex.customize.bus.http.widget.notice.config.NoticeShowStyle
import com.vellarex.ibd.base.model.router.RouterForwardUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder

/**
 * 首页弹窗公告：图片轮播，点击打开公告并关闭弹窗
 */
class NoticeChannelDialogFragment : DialogFragment() {

    companion object {
        fun getNewInstance(title: String, list: ArrayList<InformationResponse>): NoticeChannelDialogFragment {
            return NoticeChannelDialogFragment().apply {
                arguments = Bundle().also {
                    it.putString("title", title)
                    it.putString("list", Gson().toJson(list))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the no-title style with NoticeDialogStyle in onCreate, before the dialog and its
        // view are built.
        setStyle(STYLE_NO_TITLE, R.style.NoticeDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.http_dialog_notice_fragment, container, false)
        val title = requireArguments().getString("title").orEmpty()
        view.findViewById<TextView>(R.id.tv_title).apply {
            text = title
            // An empty or missing title hides the title view entirely.
            visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<View>(R.id.ib_close).setOnClickListener { dismiss() }
        // The TypeToken keeps the element type of the generic List, which Gson would otherwise not
        // know when parsing the elements.
        val list: List<InformationResponse> = Gson().fromJson(
            requireArguments().getString("list"), object : TypeToken<List<InformationResponse>>() {}.type
        )
        val bannerView: BannerViewPager<InformationResponse, ViewHolder<InformationResponse>> = view.findViewById(R.id.bannerView)
        val holder = NoticeShowStyle.getViewHolder(NoticeShowStyle.IMAGE.value)
        // A single notice neither loops nor auto-plays. Two or more do both.
        bannerView
            .setCanLoop(list.size > 1)
            .setAutoPlay(list.size > 1)
            .setHolderCreator { holder }
            .setOnPageClickListener {
                // it indexes the parsed list, which is the same list handed to create.
                val data = list[it]
                RouterForwardUtils.openWebOrNativeAction(requireContext(), data.url, data.title, data.image.getFullPath(), Bundle())
                dismiss()
            }
        bannerView.create(list)
        return view
    }
}
