/*
 * Shows a user's tickets in a RecyclerView, loaded through UserTicketPresenter on each resume
 * while the user is logged in, and opens a detail page when a ticket is chosen. onCreate binds the
 * presenter and registers with EventBus, and onDestroy undoes both, so presenter callbacks and
 * events only reach this fragment between those two calls. Results arrive in unusedTicket, which
 * fills the shared DelegationAdapter and switches the page status; a failed request shows the
 * error status. A UserTicketChoseEvent turns the adapter's current items into JSON and passes
 * them, with the chosen position, to TicketInfoManagerFragment.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.ticket.style1

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.OrderListRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.bean.UserTicketsResponse
import com.vellarex.customize.bus.http.presenter.custom.ticket.UserTicketPresenter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentUserUnusedTicketsBinding
import com.vellarex.ibd.smart.model.custom.bus.event.UserTicketChoseEvent
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserTicketsFragment : BaseFragment(), UserTicketPresenter.UserTicketCallback, UiStatusListener {


    /**
     * Falls back to the fixed label when no "title" argument is set, for example when the fragment
     * is not created through getInstance.
     */
    override fun getTabName(): String = arguments?.getString("title") ?: "专线车票"

    /**
     * Set only between initRootView and onDestroyView, so every use goes through a safe call.
     */
    private var binding: CustomFragmentUserUnusedTicketsBinding? = null

    private var pageNumber = 1

    /**
     * Holds the list on screen; its dataItems are also what the chosen-ticket event serializes, so
     * the detail page gets the most recently loaded list.
     */
    private val delegationAdapter = DelegationAdapter()

    private val userTicketPresenter = UserTicketPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userTicketPresenter.bindView(this)
        EventBus.getDefault().register(this);
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View =
        CustomFragmentUserUnusedTicketsBinding.inflate(inflater!!, container, false).also { binding = it }.root


    override fun initChildView() {
        // The status views are bound to the list, and the loading state stays visible until
        // onResume's request answers.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).also {
            bindPageStatusView(it)
            setUiStatusListener(this)
            showPageLoadingStatus()

            it.layoutManager = LinearLayoutManager(context)

            delegationAdapter.addDelegate(UserTicketAdapter())
            it.adapter = delegationAdapter
        }
    }

    /**
     * Runs on every resume, so coming back from login or the detail page reloads the list; a
     * logged-out user sees the not-logged-in status instead, and tapping it opens login through
     * onUiStatusListener.
     */
    override fun onResume() {
        super.onResume()
        if (UserLoginCache.isLogin()) {
            userTicketPresenter?.getUnusedTicket(
                OrderListRequest(
                    (arguments?.getInt("") ?: 0).toString(),
                    pageNumber.toString(),
                    null,
                    userTicketPresenter?.typeList))
            return
        }

        showPageNotLoginStatus()
    }

    override fun onUiStatusListener(uiStatus: Int) {
        when (uiStatus) {
            BaseFragment.STATUS_NOT_LOGIN -> UserLoginCache.openLogin(context)
        }
    }

    override fun unusedTicket(data: ResultBean<ArrayList<UserTicketsResponse?>?>) {
        // A non-zero code and an empty or null list take the same path below: the list is cleared
        // and the empty label shown, so an old list never stays on screen.
        if (data.code == 0 && !data.data.isNullOrEmpty()) {
            delegationAdapter?.dataItems = data.data
            showPageContentStatus()
            binding?.tvEmpty?.visibility = View.GONE
            return
        }
        delegationAdapter.dataItems = ArrayList<Any?>()
        showPageContentStatus()
        binding?.tvEmpty?.visibility = View.VISIBLE
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showPageErrorStatus()
    }


    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        userTicketPresenter?.unBindView()
        EventBus.getDefault().unregister(this);
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding reference is dropped here.
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTicketChoseEvenet(event: UserTicketChoseEvent) {
        val bundle = Bundle().also {
            it.putString("object", Gson().toJson(delegationAdapter.dataItems))
            it.putInt("arg1", event.ticketPosition)
        }
        val currentContext = context!!
        // Returns early when BtnClickUtils reports a fast double click, so rapid taps do not open
        // the detail page twice.
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        currentContext.openFragment(
            tag = TicketInfoManagerFragment::class.java.name,
            title = "详情",
            bundle = bundle
        )
    }

    companion object {
        /**
         *
         * @param title String
         * @param showInvoice Boolean 是否显示开票
         * @param model Int
         * @param searchType Int
         * @return UserTicketsFragment
         */
        fun getInstance(title: String, showInvoice: Boolean = false, model: Int = 1, searchType: Int = 0): UserTicketsFragment =
            Bundle().let {
                // Within this class only "title" is read back, by getTabName.
                it.putString("title", title)
                it.putInt("arg1", model)
                it.putBoolean("showInvoice", showInvoice)
                it.putInt("searchType", searchType)
                UserTicketsFragment().also { fragment ->
                    fragment.arguments = it
                }
            }
    }

}
