/*
 * Shows the passenger list in one of two modes: list-only (status 1) or selection. The presenter
 * reloads the list on every resume and on pull-to-refresh, and its callbacks drive the refresh
 * spinner and replace the adapter items. Row taps from ItemPassengerView reach this fragment as
 * PassengerChoseEvent through EventBus. Registration is paired between onCreate and onDestroy. In
 * selection mode PassengerAdapter keeps the chosen passengers, capped at allowSingleMaxNum. The
 * confirm button then posts them back as RouteData and closes the screen.
 */
package com.vellarex.user.passenger

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.vellarex.customize.bus.http.bean.PassengerInfoResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.passenger.PassengerListPresenter
import com.vellarex.ibd.base.model.R
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.router.RouteData
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.FragmentSelectPassengerBinding
import com.vellarex.user.event.PassengerChoseEvent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kevin.delegationadapter.DelegationAdapter

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PassengerFragment : BaseFragment(), PassengerListPresenter.PassengerListCallback,
    SwipeRefreshLayout.OnRefreshListener {
    private var binding: FragmentSelectPassengerBinding? = null
    private lateinit var adapter: PassengerAdapter
    private lateinit var passengerListPresenter: PassengerListPresenter
    private val delegationAdapter = DelegationAdapter()
    /**
     * Defaults to list-only until initChildView reads the arguments.
     */
    private var status = 1
    private var allowSingleMaxNum = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        passengerListPresenter = PassengerListPresenter()
        passengerListPresenter.bindView(this)
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectPassengerBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun initChildView() {
        // getInt returns 1 when the key is absent, so the screen opens in list-only mode unless
        // the caller passes another status.
        status = arguments?.getInt("status", 1)!!
        if(status == 1) {
            binding?.btnSelectDetermine?.visibility = View.GONE
        } else {
            binding?.btnSelectDetermine?.visibility = View.VISIBLE
        }
        // The adapter field outlives the view, so when the view is recreated the delegate is not
        // registered a second time.
        if (!::adapter.isInitialized) {
            adapter = PassengerAdapter(status)
            delegationAdapter.addDelegate(adapter)
        }
        // The adapter is preloaded from the "data" argument, a JSON array of PassengerInfoResponse;
        // opened without it, as from the menu, the list starts empty.
        val list: ArrayList<PassengerInfoResponse> = Gson().fromJson(
            arguments?.getString("data") ?: "[]",
            object : TypeToken<ArrayList<PassengerInfoResponse>>() {}.type
        )
        adapter.addPassengerList(list)
        // With no argument the limit is 1, which selects the single-choice branch in
        // onPassengerChoseEvent.
        allowSingleMaxNum = arguments?.getInt("allowSingleMaxNum", 1)!!
        binding?.slPassenger?.setOnRefreshListener(this)
        binding?.slPassenger?.setColorSchemeResources(R.color.colorPrimary)
        binding?.rlSelectPassenger?.layoutManager = LinearLayoutManager(context)
        binding?.rlSelectPassenger?.adapter = delegationAdapter
    }

    override fun initListener() {
        binding?.btnSelectDetermine?.setOnClickListener {
            // An absent srcFlag becomes an empty string and is sent back unchanged with the
            // result.
            val srcFlag = arguments!!.getString("srcFlag") ?: ""
            // Route code 256 carries the chosen passengers, serialized as a JSON array from
            // adapter.getChoseList().
            EventBus.getDefault().post(
                RouteData(256, BaseModelApplication.getGson().toJson(adapter.getChoseList()), srcFlag)
            )
            finishThis()
        }

        binding?.btnAddNewPassenger?.setOnClickListener {
            val data = Bundle().apply {
                // Type 1 with no "passenger" key opens the editor for a new passenger, while row
                // edits use type 2 with the passenger JSON.
                putInt("type", 1)
            }
            fun clickView() {
                val currentContext = context!!
                if (BtnClickUtils.isFastDoubleClick()) return
                currentContext.openFragment(
                    EditPassengerFragment::class.java.name,
                    "编辑联系人",
                    data
                )
            }
            clickView()
        }
    }

    override fun onRefresh() {
        passengerListPresenter.getPassengerList()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume means the list is fetched again after returning from
        // EditPassengerFragment.
        passengerListPresenter.getPassengerList()
    }

    /**
     * MAIN delivery keeps adapter changes and toasts on the UI thread, whatever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPassengerChoseEvent(event: PassengerChoseEvent) {
        // Status 1 only lists passengers, so a click opens the editor instead of selecting
        if(status == 1) {
            val data = Bundle().apply {
                putString("passenger", BaseModelApplication.getGson().toJson(event.passenger))
                putInt("type", 2)
            }
            fun clickView() {
                val currentContext = context!!
                if (BtnClickUtils.isFastDoubleClick()) return
                currentContext.openFragment(
                    EditPassengerFragment::class.java.name,
                    "编辑联系人",
                    data
                )
            }
            clickView()
        } else {
            // With a limit of 1, the previous choice is cleared first, so a tap replaces the
            // selection instead of being refused.
            if(allowSingleMaxNum == 1) {
                adapter.removeAllChosePassenger()
                adapter.addPassenger(event.passenger, 1)
                delegationAdapter.notifyDataSetChanged()
            } else {
                // addPassenger returns false at the cap. For example, with allowSingleMaxNum 3 and
                // three already chosen, a fourth tap shows "可选人数不能超过3" and the list is not
                // refreshed.
                if(adapter.addPassenger(event.passenger, allowSingleMaxNum)) {
                    delegationAdapter.notifyDataSetChanged()
                } else {
                    showLongToast("可选人数不能超过$allowSingleMaxNum")
                }
            }
        }
    }

    override fun getPassengerListSuccess(data: ResultBean<ArrayList<PassengerInfoResponse>>) {
        // Only code 0 replaces the items; any other code leaves the current list as it is and
        // shows nothing.
        if(data.code == 0) {
            delegationAdapter.setDataItems(data.data)
        }
    }

    override fun onRequestBegin(presenter: Any?) {
        binding?.slPassenger?.isRefreshing = true
    }

    override fun onRequestFinish(presenter: Any?) {
        binding?.slPassenger?.isRefreshing = false
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the binding and registration made in onCreate, so no presenter callback or
        // event reaches a destroyed fragment.
        passengerListPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view, which is why every access above goes through
        // binding?.
        binding = null
    }


}
