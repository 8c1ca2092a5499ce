/*
 * Shows the user's saved lines in a list and keeps each row's live bus status current by polling.
 * Each resume runs a poll at once: it reads the saved collection, submits a copy to the adapter,
 * and sends one position request per saved line to the position presenter. The presenter's
 * observer copies the returned entries onto the adapter rows by index and redraws them. When that
 * request finishes, onRequestFinish schedules the next poll six seconds later, and onPause removes
 * the pending poll; an empty collection hides the list and shows the empty page status instead.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.customize.bus.http.bean.LineBasicInfo
import com.vellarex.customize.bus.http.bean.LineStationBusPositionReq
import com.vellarex.customize.bus.http.presenter.real.LineStationBusInfoPresenter
import com.vellarex.customize.bus.http.presenter.real.NearbyPagePresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.cache.CarCache
import com.vellarex.ibd.smart.model.custom.bus.dao.CollectionLineCache
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentCollectBinding
import com.vellarex.ibd.smart.model.custom.bus.util.getFriendlyLength

class CollectFragment : BaseFragment(), BaseCallback {
    /**
     * Assigned in initChildView; the poll and the observer both read it, so touching it before
     * initChildView has run throws an uninitialized-property exception.
     */
    lateinit var baseAsyncListDifferAdapter: BaseAsyncListDifferAdapter<LineBasicInfo>
    private val stationBusPositionPresenter = LineStationBusInfoPresenter()
    private val nearbyPagePresenter = NearbyPagePresenter()
    /**
     * Set in initRootView and cleared in onDestroyView, so every later view access goes through
     * safe calls.
     */
    private var binding: CustomFragmentCollectBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stationBusPositionPresenter.bindView(this)
        // Code 0 is treated as success. Response entries are paired with rows by position, relying
        // on the request list having been built in the same order as the submitted rows.
        stationBusPositionPresenter.observe(this) {
            if (it.code == 0) {
                try {
                    var index = 0
                    // With 3 rows and only 2 returned entries, rows 0 and 1 get their busInfo, the
                    // third lookup throws, the catch swallows it and notifyDataSetChanged is
                    // skipped.
                    for (bean in baseAsyncListDifferAdapter.data) {
                        bean.busInfo = it.data[index]
                        index++
                    }
                    // The rows are changed in place rather than replaced, so a full rebind is
                    // requested here to redraw them.
                    baseAsyncListDifferAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflater is force-unwrapped, so a null inflater throws here.
        binding = CustomFragmentCollectBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        baseAsyncListDifferAdapter = adapter()
        binding?.recyclerView?.adapter = baseAsyncListDifferAdapter
    }

    override fun onResume() {
        super.onResume()
        // A zero delay starts the poll cycle at once each time the fragment resumes.
        postPoll(stationBusRunnable, 0)
    }


    override fun onPause() {
        super.onPause()
        // Removing the pending runnable stops the six-second cycle while the fragment is not
        // resumed.
        removePoll(stationBusRunnable)
    }

    private val stationBusRunnable = Runnable {
        requestLineBusPosition()
    }

    private fun requestLineBusPosition() {
        // The runnable is posted with a delay, so it can fire after the fragment is detached; this
        // check skips the whole poll then.
        if (isAdded) {
            val list = mutableListOf<LineBasicInfo>()
            val collection = CollectionLineCache.getCollection()
            // Null and empty collections both take the else branch.
            if (collection.isNullOrEmpty().not()) {
                showPageContentStatus()
                binding?.recyclerView?.visibility = View.VISIBLE
                // The cache is copied into a fresh list on every poll before it is submitted.
                list.addAll(CollectionLineCache.getCollection()!!)
                baseAsyncListDifferAdapter.submitList(list)
                val stations = mutableListOf<LineStationBusPositionReq>()

                // Null fields become empty strings, so each saved line yields exactly one request,
                // in collection order.
                collection?.forEach {
                    stations.add(
                        LineStationBusPositionReq(
                            it.businessType ?: "",
                            it.dirctionType ?: "", it.lineCode ?: "", it.lineStationId ?: "",
                            it.lineType ?: ""
                        )
                    )
                }
                stationBusPositionPresenter.get(stations)
            } else {
                binding?.recyclerView?.visibility = View.GONE
                showPageEmptyStatus()
            }
        }
    }

    private fun adapter(): BaseAsyncListDifferAdapter<LineBasicInfo> {
        return BaseAsyncListDifferAdapter(object : AbstractAsyncListDifferBindData<LineBasicInfo>() {
            override fun onBindData(
                bean: LineBasicInfo?,
                holder: BaseRecyclerViewHolder?,
                position: Int,
                type: Int
            ) {
                // Row text is filled for every row; the bus status is left blank when busInfo has
                // no bus position.
                if (bean != null && holder != null) {
                    run {
                        holder.getSubView<TextView>(R.id.tv_line_name).text = bean.lineName
                        holder.getSubView<TextView>(R.id.tvCurrentStation).text = "开往  " + bean.lastStationName
                        holder.getSubView<TextView>(R.id.tv_last_station_name).text =
                            "候车  " + bean.stationName

                        // Hides the divider only on the last row, using the adapter's current data
                        // size.
                        if (position == baseAsyncListDifferAdapter.data.size - 1) {
                            holder.getSubView<View>(R.id.divider2).visibility = View.GONE
                        } else {
                            holder.getSubView<View>(R.id.divider2).visibility = View.VISIBLE
                        }
                        setBusStatus(
                            bean,
                            holder.getSubView<TextView>(R.id.tvDistance),
                            holder.getSubView<TextView>(R.id.tvTime),
                            holder.getSubView<TextView>(R.id.tv1)
                        )
                    }
                }
            }

            override fun getItemLayoutId(viewType: Int): Int = R.layout.custom_item_collect
        })
    }


    private fun setBusStatus(
        bus: LineBasicInfo,
        tvDistance: TextView,
        tvTime: TextView,
        tv1: TextView
    ) {
        // Holders are reused, so the views are made visible and the status fields cleared before
        // this row's status is applied.
        tvDistance.visibility = View.VISIBLE
        tvTime.visibility = View.VISIBLE
        tv1.visibility = View.VISIBLE
        tvDistance.text = ""
        tvTime.text = ""
        tv1.text = ""
        // Only the first reported bus position is used; with no busInfo or an empty position list,
        // the fields stay cleared from above.
        val allInfo = bus.busInfo
        val busBean = allInfo?.busPosition?.firstOrNull()
        busBean?.apply {
            // Statuses other than the listed ones change nothing, so the cleared text remains.
            when (busBean.status) {
                "0" -> {
                    tvDistance.text = "下一班次：" + busBean.departureTime
                    tvDistance.setTextColor(requireContext().resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
                }
                "1", "2" -> {//行驶中
                    // Stops between this row's station and the bus, found by subtracting the bus's
                    // seq from the row's seq; for example, station seq 8 and bus seq 5 give 3,
                    // which takes the final else branch.
                    val distanceStation =
                        bus.seq.toIntSafely() - busBean.seq.toIntSafely()
                    // One stop away: under 300 distance units the row shows the arriving text,
                    // otherwise the detail depends on the display style.
                    if (distanceStation == 1) {
                        if (busBean.distance.toIntSafely() < 300) {
                            tvDistance.text = "即将到站"
                        } else {
                            // Style "1" puts the time and distance in tvDistance and the stop
                            // count in tvTime; any other value puts the stop count and distance in
                            // tvDistance and the time in tvTime via setTime.
                            if (CarCache.rtbDetailePredictedShowStyle == "1") {
                                var runTime = ""
                                // runTime is in seconds; from 60 up it is shown as whole minutes
                                // by integer division, so 150 becomes 2 minutes, and below 60 as
                                // seconds.
                                if (busBean.runTime.toIntSafely() >= 60) {
                                    runTime = "${busBean.runTime.toIntSafely() / 60}分钟"
                                } else {
                                    runTime = "${busBean.runTime.toIntSafely()}秒"
                                }
                                tvDistance.text = "约${runTime}/${getFriendlyLength(busBean.distance.toIntSafely())}"
                                tvTime.text = distanceStation.toString()
                                tv1.text = "站"
                            } else {
                                tvDistance.text = "${distanceStation}站/${
                                    getFriendlyLength(
                                        busBean.distance.toIntSafely()
                                    )
                                }"
                                setTime(busBean.runTime.toIntSafely(), tvTime, tv1)
                            }
                        }
                    } else if (distanceStation < 1) {
                        tvDistance.text = "已到站"
                    } else {
                        var runTime = ""
                        if (busBean.runTime.toIntSafely() >= 60) {
                            runTime = "${busBean.runTime.toIntSafely() / 60}分钟"
                        } else {
                            runTime = "${busBean.runTime.toIntSafely()}秒"
                        }
                        tvDistance.text = "约${runTime}/${getFriendlyLength(busBean.distance.toIntSafely())}"
                        tvTime.text = distanceStation.toString()
                        tv1.text = "站"
                    }
                    // Applied after every branch of the running statuses, so each of them shares
                    // this colour.
                    tvDistance.setTextColor(requireContext().resources.getColor(com.vellarex.ibd.base.model.R.color.colorPrimary))
                }
                "3" -> {
                    // Statuses 3 and 4 use the red colour, while 0, 1 and 2 use the primary
                    // colour.
                    tvDistance.text = "未到早班时刻"
                    tvDistance.setTextColor(requireContext().resources.getColor(com.vellarex.ibd.base.model.R.color.red))
                }
                "4" -> {
                    tvDistance.text = "已过末班时刻"
                    tvDistance.setTextColor(requireContext().resources.getColor(com.vellarex.ibd.base.model.R.color.red))
                }
                "5" -> {
                    tvDistance.text = ""
                }
            }
        }

    }

    /**
     * Splits a duration into number and unit views with the same 60-second threshold; for example,
     * 45 gives "45" plus the seconds unit, and 130 gives "2" plus the minutes unit.
     */
    private fun setTime(second: Int, tvTime: TextView, tv1: TextView) {
        if (second >= 60) {
            tvTime.text = (second / 60).toString() + ""
            tv1.text = "分钟"
        } else {
            tvTime.text = second.toString() + ""
            tv1.text = "秒"
        }
    }

    override fun initListener() {
        // Row clicks are detected by a touch listener on the RecyclerView, which passes them to a
        // handler that holds this fragment.
        binding?.recyclerView?.let { recyclerView ->
            recyclerView.addOnItemTouchListener(CollectFragmentTouchListener(recyclerView, CollectFragmentClickHandler(this)))
        }
    }

    /**
     * Only the position presenter reschedules the poll, 6000 ms after its request finishes, which
     * chains one poll after another until onPause removes it.
     */
    override fun onRequestFinish(presenter: Any?) {
        if (presenter is LineStationBusInfoPresenter) {
            postPoll(stationBusRunnable, 6000)
        }
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {

    }

}
