/*
 * Shows a paged list of the user's notices, with a toolbar action that marks them all read. Both
 * presenters are created and bound in onCreate and unbound in onDestroy, so their callbacks reach
 * this fragment only between those two calls. initChildView wires the toolbar menu and the
 * RefreshRecyclerView and then requests page 1. Refresh and load-more requests come back through
 * refreshRecycler. onUserNoticeListSuccess replaces or appends the list depending on the list
 * view's loadStatus. A confirmed mark-all-read request that succeeds reloads page 1.
 */
package com.vellarex.user.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UserNoticeInfo
import com.vellarex.customize.bus.http.bean.UserNoticeRequest
import com.vellarex.customize.bus.http.presenter.user.notice.AppNoticePostAllReadPresenter
import com.vellarex.customize.bus.http.presenter.user.notice.AppNoticePresenter
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.getVersionCode
import com.vellarex.ibd.base.model.weidget.RecyclerViewRefreshListener
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentNoticeBinding
import com.vellarex.user.widget.CommonDialog

/**
 * 消息
 */
class UserNoticeFragment : BaseFragment(), AppNoticePresenter.NoticeListCallback, RecyclerViewRefreshListener,
    AppNoticePostAllReadPresenter.PostAllNoticeCallback {


    private lateinit var noticePresenter: AppNoticePresenter
    private lateinit var refreshRecyclerView: RefreshRecyclerView<UserNoticeInfo>

    private lateinit var mPostAllReadPresenter: AppNoticePostAllReadPresenter
    private lateinit var binding : UserFragmentNoticeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noticePresenter = AppNoticePresenter()
        noticePresenter.bindView(this)

        mPostAllReadPresenter = AppNoticePostAllReadPresenter()
        mPostAllReadPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        noticePresenter.unBindView()
        mPostAllReadPresenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UserFragmentNoticeBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initChildView() {
        // The theme is applied to the host activity and the toolbar is looked up there, so the
        // activity layout must contain that toolbar id.
        requireActivity().setTheme(R.style.AppTheme_ActionBar)
        val toolbar = requireActivity().findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)
        toolbar.inflateMenu(R.menu.user_menu_notice)
        // Every menu item opens the confirmation dialog, and returning true consumes the click.
        toolbar.setOnMenuItemClickListener {
            alerPositive()
            true
        }

        refreshRecyclerView = binding.root.findViewById(R.id.refreshRecyclerView)
        refreshRecyclerView.setRefreshListener(this)
        refreshRecyclerView.setRecyclerView(LinearLayoutManager(context), adapter())

        val versionCode = getVersionCode(requireContext())
        // The first load is page 1, and the app's version code is sent as a string.
        noticePresenter.getLineMessage(
            UserNoticeRequest(
                pageNum = "1",
                version = versionCode.toString()
            )
        )
    }

    fun alerPositive() {
        val mCommonDialog = CommonDialog(getContext())
        mCommonDialog.setMessage("确定将消息全部设置为已读？").setNegtive("取消").setPositive("确定").setTitle("提示")
            .setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
                // Only the positive button sends the mark-all-read request; its result arrives in
                // onPostUserAllNoticeSuccess.
                override fun onPositiveClick() {
                    mPostAllReadPresenter.postUserNotice()
                    mCommonDialog.dismiss()
                }

                override fun onNegtiveClick() {
                    mCommonDialog.dismiss()
                }
            }).show()
    }


    /**
     * The loading indicator follows the presenter's request lifecycle: it opens here and is
     * cancelled in onRequestFinish, whatever the outcome.
     */
    override fun onRequestBegin(presenter: Any?) {
        refreshRecyclerView.openLoadStatus()
    }

    override fun onRequestFinish(presenter: Any?) {
        refreshRecyclerView.cancelLoadStatus()
    }

    override fun onUserNoticeListSuccess(data: ResultBean<List<UserNoticeInfo>>) {
        LogUtil.i(data)
        if (data.code == 0) {
            // With loadStatus 1 the page replaces the list, and with 2 it is appended; any other
            // value drops the data. For example, page 2 loaded with status 2 is added below page
            // 1.
            when (refreshRecyclerView.loadStatus) {
                1 -> refreshRecyclerView.setNewData(data.data.toMutableList())
                2 -> refreshRecyclerView.setAddData(data.data.toMutableList())
            }
        } else if (refreshRecyclerView.loadStatus == 1) {
            showPageEmptyStatus()
        } else {
            showLongToast(data.message)
        }
    }

    /**
     * 全部设置为已读
     *
     */
    override fun onPostUserAllNoticeSuccess(data: ResultBean<String>) {
        if (data.code == 0) {
            // Reloading from page 1 makes every row pick up its new read status from the server.
            refreshRecycler(1, 1)
        } else {
            showLongToast(data.message)
        }
    }


    /**
     * RefreshRecyclerView calls this for refresh and load-more; pageNumber becomes the request's
     * page, so 3 is sent as pageNum "3".
     */
    override fun refreshRecycler(status: Int, pageNumber: Int) {

        val versionCode = getVersionCode(requireContext())
        noticePresenter.getLineMessage(
            UserNoticeRequest(
                pageNum = pageNumber.toString(),
                version = versionCode.toString()
            )
        )
    }

    private fun adapter(): BaseAsyncListDifferAdapter<UserNoticeInfo> {
        return BaseAsyncListDifferAdapter(UserNoticeDataInterface())
    }

    override fun onFail(presenter: Any?, msg: String?) {}
}
