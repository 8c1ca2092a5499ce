/*
 * A bottom-sheet dialog that lists three share targets in a three-column grid and hands taps to
 * ShareItemClickListener. onCreateView inflates the binding, onViewCreated reads the url, title,
 * imageUrl and description arguments and builds the list, adapter and touch listener, and
 * onDestroyView drops the binding. The same list instance feeds both the adapter and the click
 * listener. The fragment must be given an arguments bundle before it is shown.
 */
package com.vellarex.ibd.base.model.easy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.databinding.BaseFragmentShareBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.kevin.delegationadapter.DelegationAdapter
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareFragment : BottomSheetDialogFragment() {

    /**
     * Held as nullable so it can be cleared in onDestroyView; it is only non-null between
     * onCreateView and onDestroyView, which is why onViewCreated uses safe calls.
     */
    private var binding: BaseFragmentShareBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = BaseFragmentShareBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if no bundle was set; any missing key just yields null, and
        // these nullable values are passed on unchanged.
        val url = requireArguments().getString("url")
        val title = requireArguments().getString("title")
        val imageUrl = requireArguments().getString("imageUrl")
        val description = requireArguments().getString("description")
        // The order here decides the grid order: with three items and three columns they fill
        // exactly one row.
        val list = arrayListOf(
            ShareInfo("复制链接", R.mipmap.base_share_link, SHARE_MEDIA.LINKEDIN),
            ShareInfo("微信", R.mipmap.icon_wechat_pay, SHARE_MEDIA.WEIXIN),
            ShareInfo("微信朋友圈", R.mipmap.base_icon_wechat_friend, SHARE_MEDIA.WEIXIN_CIRCLE)
        )
        binding?.btnCancel?.setOnClickListener {
            dismiss()
        }
        val adapter = DelegationAdapter()
        val adapterDelegate = ShareAdapter()
        adapter.addDelegate(adapterDelegate)
        adapter.setDataItems(list)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 3)
        // The click listener gets the same list the adapter shows, plus this fragment and the four
        // argument values.
        binding?.recyclerView?.let { recyclerView->
            recyclerView.addOnItemTouchListener(
                RecyclerViewClickListenerImpl(
                    recyclerView, ShareItemClickListener(
                        list, this, url, title, imageUrl, description
                    )
                )
            )
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here stops the fragment from holding a view that is already destroyed.
        binding = null
    }
}
