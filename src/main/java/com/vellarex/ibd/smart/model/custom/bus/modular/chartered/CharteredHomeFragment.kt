/*
 * Shows a list of rental car types fetched through CarTypePresenter and opens a description page
 * for the tapped one. onCreate binds the presenter, initRootView inflates the view binding, and
 * initChildView builds the adapter and attaches it before the car types are asked for. The
 * presenter callbacks switch the page between loading, content, empty and error states and fill
 * the adapter on success. The fragment is finished when a CloseCharteredCarEvent arrives on the
 * main thread. Teardown clears the binding when the view goes and releases the presenter and
 * EventBus in onDestroy.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.chartered

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.RentalCarType
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.home.CarTypePresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.adapter.RecyclerViewClickListenerImpl
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCharteredHomeBinding
import com.vellarex.ibd.smart.model.custom.bus.event.CloseCharteredCarEvent

import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.rental.CarDescriptionFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 包车首页
 */
class CharteredHomeFragment : BaseFragment() ,CarTypePresenter.CarTypeCallback{

    /**
     * Set in initRootView and nulled in onDestroyView, so the ?. calls elsewhere do nothing once
     * the view is gone.
     */
    private var binding: CustomFragmentCharteredHomeBinding? = null

    /**
     * Created only in adapter(), so reading it before initChildView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  recyclerViewAdapter : BaseRecyclerViewAdapter<RentalCarType>
    private lateinit var carTypePresenter : CarTypePresenter

    companion object {
        @SuppressLint("UseRequireInsteadOfGet")
        fun newInstance(cardName: String, cardId: String): CharteredHomeFragment {
            val args = CharteredHomeFragment()
            args.setTabName(cardName)
            val bundle = Bundle()
            bundle.putString("cardName", cardName)
            bundle.putString("cardId", cardId)
            args.arguments = bundle
            return args
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here so that a CloseCharteredCarEvent can close this fragment. Unregistered
        // in close(), or in onDestroy() if still registered.
        EventBus.getDefault().register(this)
        carTypePresenter = CarTypePresenter()
        carTypePresenter.bindView(this)
    }

    override fun initChildView() {
        adapter()
        // context!! throws if the fragment is not attached when its views are set up.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context!!)
        binding?.recyclerView?.adapter = recyclerViewAdapter
        // Read only after the adapter is built and attached, so results reaching carTypeSuccess
        // find recyclerViewAdapter initialised.
        carTypePresenter.carType
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentCharteredHomeBinding.inflate(inflater!!, container, false)
        return binding!!.getRoot()
    }

    override fun initListener() {
        binding?.recyclerView?.addOnItemTouchListener(object : RecyclerViewClickListenerImpl(binding?.recyclerView,
            object : RecyclerViewOnItemClickListener {
                override fun onItemClick(view: View?, position: Int) {
                    val bundle = Bundle()
                    // The tapped item is passed as JSON made by the application's Gson, and
                    // position indexes straight into the adapter's current data.
                    bundle.putString("carType",BaseModelApplication.getGson().toJson(recyclerViewAdapter.getData().get(position)))
                    bundle.putString("cardTypeSource","0")
                    val fragmentContext = context!!
                    // ignore rapid repeated taps
                    if (BtnClickUtils.isFastDoubleClick()) {
                        return
                    }
                    openFragment(fragmentContext, CarDescriptionFragment::class.java.name, "车辆说明", bundle)
                }

                override fun onItemLongClick(view: View?, position: Int) {

                }
            }) {})
    }

    @SuppressLint("StringFormatInvalid")
    private fun adapter() {
        recyclerViewAdapter = BaseRecyclerViewAdapter(object :RecyclerViewBindDataInterface<RentalCarType>{
            // holder and bean may be null, so the row is left untouched unless both are present.
            override fun onBindData(
                bean: RentalCarType?,
                holder: BaseRecyclerViewHolder?,
                position: Int,
                type: Int,
                size: Int
            ) {
                if(bean != null && holder != null){
                    if(!bean.carImg.isNullOrEmpty()){
                        // carImg holds a comma-separated list and only its first entry is shown;
                        // for example "a.jpg,b.jpg" loads getFullPath("a.jpg").
                        val bannerUrls = bean.carImg.split(",")
                        if(bannerUrls.isNotEmpty()){
                            Glide.with(context!!).load(getFullPath(bannerUrls.first()))
                                .into(holder.getSubView(R.id.imageView) as ImageView)
                        }
                    }
                    (holder.getSubView(R.id.tv_bus_name) as TextView).setText(bean.carTypeName)
                    (holder.getSubView(R.id.tv_subtitle) as TextView).setText(bean.carTypeAgreement?.summary)
                }
            }

            override fun getItemLayoutId(type: Int): Int {
                // Every item uses this one layout whatever its type.
                return R.layout.custom_item_chartered_home_new
            }

        })
    }

    override fun carTypeSuccess(data: ResultBean<MutableList<RentalCarType>>) {
        // Only code 0 shows the list; any other code shows the empty state and leaves the
        // adapter's data unchanged.
        if(data.code == 0){
            showPageContentStatus()
            recyclerViewAdapter.setNewData(data.data)
        }else{
            showPageEmptyStatus()
        }
    }

    /**
     * Nothing is done here because each other callback already sets the page state.
     */
    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
        showPageErrorStatus()
    }

    override fun onRequestBegin(presenter: Any?) {
        showPageLoadingStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        carTypePresenter.unBindView()
        // close() may already have unregistered, so the check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun close(closeCharteredCarEvent: CloseCharteredCarEvent){
        // Unregistering before finishThis() stops further close events from reaching a fragment
        // that is already finishing.
        EventBus.getDefault().unregister(this)
        finishThis()
    }

}
