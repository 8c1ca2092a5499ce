/*
 * Shows the bus departure times for a line. It reads a BusDepartureTimeRequest stored under
 * "REQUEST_DATA" in the fragment arguments and fetches the times through
 * BusDepartureTimePresenter. The presenter is created and bound in onCreate and unbound in
 * onDestroyView. initChildView sends the request and attaches the adapter, and initListener
 * observes the results. A result with code 0 replaces mArrayListData, which the inner adapter
 * reads directly, and sets the tip text. Other codes, and onFail, show a toast instead.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.details

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vellarex.customize.bus.http.bean.BusDepartureTime
import com.vellarex.customize.bus.http.bean.BusDepartureTimeRequest
import com.vellarex.customize.bus.http.presenter.real.BusDepartureTimePresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRealLineDetailsBusTimeBinding

import java.util.ArrayList

class LineDetailBusTimeFragment:BaseFragment(), BaseCallback {

    var mPresenter: BusDepartureTimePresenter? = null
    var mArrayListData = ArrayList<BusDepartureTime>()

    /**
     * Nullable so that onDestroyView can clear it; every later access goes through binding?. and
     * does nothing once the view is gone.
     */
    private var binding: CustomFragmentRealLineDetailsBusTimeBinding? = null
    private lateinit var mAdapter: DetailsBusAdapter

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // inflater!! throws if the base class ever passes a null inflater.
        binding = CustomFragmentRealLineDetailsBusTimeBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter = BusDepartureTimePresenter()
        mPresenter?.bindView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mPresenter?.unBindView()
        // Clearing here means an observer result that arrives after the view is destroyed only
        // updates data, not widgets.
        binding = null
    }

    override fun initChildView() {
        super.initChildView()

        requestDate()

        mAdapter = DetailsBusAdapter()
        binding?.stationRecycleview?.adapter = mAdapter
        binding?.stationRecycleview?.layoutManager = LinearLayoutManager(activity)
    }

    override fun initListener() {
        super.initListener()

        mPresenter?.observe(this){
            if (it.code == 0){
                // The list is reassigned, not copied into. This works because the inner adapter
                // reads mArrayListData from the fragment on every bind and count.
                mArrayListData = it.data
                // An empty result shows a centred tip without notifying the adapter.
                if (mArrayListData.isEmpty()){
                    binding?.stationTips?.text = "暂时没有线路时刻"
                    binding?.stationTips?.gravity = Gravity.CENTER
                }else{
                    binding?.stationTips?.text = "根据历史计算得出，仅供参考"
                    mAdapter.notifyDataSetChanged()
                }
            }else{
                showLongToast(it.message)
            }
        }

    }

    fun requestDate(){
        // This is null when there are no arguments or no "REQUEST_DATA" entry, and then no request
        // is sent.
        val request = arguments?.getParcelable<BusDepartureTimeRequest>("REQUEST_DATA")
        request?.let { mPresenter?.get(it) }
    }

    override fun onRequestBegin(presenter: Any?) {  }

    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestFinish(presenter: Any?) {  }

    inner class DetailsBusAdapter : RecyclerView.Adapter<DetailsBusAdapter.MyViewHold>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHold {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_realbus_view, parent,false)
            return MyViewHold(view)
        }

        override fun onBindViewHolder(holder: MyViewHold, position: Int) {
            holder.busItemView.setDataChanged(mArrayListData[position])
            // Only the first row is opened: position 0 passes true, and positions 1, 2 and so on
            // pass false.
            holder.busItemView.isOpenTimes(position == 0)
        }

        override fun getItemCount(): Int = mArrayListData.size

        inner class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Looked up once per holder in init, so binding a row does not search the item view
             * again.
             */
            var busItemView: LineDetailsBusItemView

            init {
                busItemView = itemView.findViewById(R.id.item_realbus_view);
            }

        }
    }
}
