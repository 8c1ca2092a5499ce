/*
 * Runs a transfer route search screen: the user picks start and end points on a separate POI
 * search screen, and each choice comes back as a SearchPoiEvent that fills startData or endData
 * and its text view. Once both points are set, searchPlan serializes them to JSON and opens
 * PlanManagerFragment. A RecyclerView lists TransferDao history, reloaded on resume and after each
 * delete; tapping an entry restores both points and searches at once. EventBus registration lasts
 * from onCreate to onDestroy, longer than the view, so every view access goes through the nullable
 * binding.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.poi.PoiSearchFragment
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.dao.TransferDao
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentTransferSearchBinding
import com.vellarex.ibd.smart.model.custom.bus.event.TransferInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TransferFragment : BaseFragment() {

    /**
     * showHistory dereferences this adapter, so initChildView must assign it before the first
     * showHistory call, or lateinit access throws.
     */
    private lateinit var historyAdapter: BaseRecyclerViewAdapter<TransferInfo>

    /**
     * Cleared in onDestroyView because the fragment outlives its view; the ?. calls turn view
     * updates into no-ops while no view exists.
     */
    private var binding: CustomFragmentTransferSearchBinding? = null

    /**
     * A null value means that endpoint is not chosen yet; searchPlan needs both to be non-null.
     */
    private var startData: PoiInfo? = null
    private var endData: PoiInfo? = null

    override fun getTabName(): String {
        return "换乘导航"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Events can arrive while the view is destroyed; the setters then still store the point
        // but skip the text update.
        EventBus.getDefault().register(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            CustomFragmentTransferSearchBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        historyAdapter = BaseRecyclerViewAdapter(object : RecyclerViewBindDataInterface<TransferInfo> {
            override fun onBindData(bean: TransferInfo?, holder: BaseRecyclerViewHolder?, position: Int, type: Int, size: Int) {
                if (bean == null || holder == null) {
                    return
                }
                holder.getSubView<TextView>(R.id.start_poi_txt).text = bean.start.name + "（起点）"
                holder.getSubView<TextView>(R.id.end_poi_txt).text = bean.end.name + "（终点）"
                // Replaces both current endpoints with this entry's pair, so the search runs
                // without any further input.
                holder.getSubView<ConstraintLayout>(R.id.rl_item).setOnClickListener {
                    setStartData(bean.start)
                    setEndData(bean.end)
                    searchPlan()
                }
                holder.getSubView<ImageView>(R.id.poi_history_icon).setOnClickListener {
                    AlertDialog.Builder(context!!)
                        .setMessage("是否清除该条记录?")
                        .setPositiveButton("清除") { _, _ ->
                            TransferDao.deleteItem(bean)
                            // Reloads the whole list from TransferDao, so the clear button and
                            // list visibility follow the deletion.
                            showHistory()
                        }.setNegativeButton("取消", null).show()
                }
                // Hides the divider under the last row only: with size 3, position 2 hides it and
                // positions 0 and 1 show it. The else branch is needed because recycled holders
                // keep the last visibility they were given.
                if (size - 1 == position) {
                    holder.getSubView<View>(R.id.divider5).visibility = View.GONE
                } else {
                    holder.getSubView<View>(R.id.divider5).visibility = View.VISIBLE
                }
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.custom_item_transfer_history
            }
        })

        binding?.transferRecyclerView?.adapter = historyAdapter
        binding?.transferRecyclerView?.layoutManager = LinearLayoutManager(requireContext())

        // Only a FragmentResult is placed, into the vp_information container; a ResIdResult
        // changes nothing on screen.
        AdRepository.loadAd(requireContext(), AdPosition.TRANSER.value, onSuccess = {
            when (it) {
                is AdRepository.AdResult.FragmentResult -> {
                    onAddChildFragment(R.id.vp_information, it.fragment)
                }
                is AdRepository.AdResult.ResIdResult -> {
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so changes to stored history made while this screen was hidden
        // show up on return.
        showHistory()

    }

    override fun initListener() {
        super.initListener()
        binding?.tvLineSearchStartLocation?.setOnClickListener {
            val bundle = Bundle()
            // The value 0 matches the branch in searchLineResult that sets the start point; 1
            // below matches the end point.
            bundle.putInt("posMode", 0)
            val context = requireContext()
            // Ignore rapid repeated taps
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, PoiSearchFragment::class.java.name, "请选择出发地点", bundle)
        }

        binding?.tvLineSearchEndLocation?.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("posMode", 1)
            val context = requireContext()
            // Ignore rapid repeated taps
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(context, PoiSearchFragment::class.java.name, "请选择目的地点", bundle)
        }

        binding?.fabSearchSwapLocation?.setOnClickListener {
            swapData()
        }

        binding?.btnLineSearch?.setOnClickListener {
            // Only the destination is checked here; with no start point, searchPlan returns
            // silently and no toast is shown.
            if (endData == null) {
                showLongToast("请选择目的地后再试")
            } else {
                searchPlan()
            }
        }

        binding?.rlClean?.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage("是否清除全部记录?")
                .setPositiveButton("清除") { _, _ ->
                    TransferDao.clearHistory()
                    showHistory()
                }.setNegativeButton("取消", null).show()
        }
    }

    private fun showHistory() {
        // A null or empty history hides the list with INVISIBLE, which keeps its layout space, and
        // hides the clear button.
        if (TransferDao.geTransferHistory()?.isNotEmpty() == true) {
            binding?.transferRecyclerView?.visibility = View.VISIBLE

            historyAdapter!!.setNewData(TransferDao.geTransferHistory())
            // The clear button follows the adapter's data after setNewData, not the earlier DAO
            // check.
            if (historyAdapter!!.data?.isNotEmpty() == true) {
                binding?.rlClean?.visibility = View.VISIBLE
            } else {
                binding?.rlClean?.visibility = View.GONE
            }
        } else {
            binding?.transferRecyclerView?.visibility = View.INVISIBLE
            binding?.rlClean?.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchLineResult(event: SearchPoiEvent) {
        // Types other than 0 and 1 are ignored. Each selection calls searchPlan, which only
        // proceeds once both points are set, so picking the second point opens the plan screen
        // directly.
        when (event.type) {
            0 -> {
                setStartData(event.poiInfo)
                searchPlan()
            }
            1 -> {
                setEndData(event.poiInfo)
                searchPlan()
            }
        }
    }

    private fun setStartData(poiInfo: PoiInfo?) {
        startData = poiInfo
        // A null point clears the text to an empty string.
        binding?.tvLineSearchStartLocation?.text = poiInfo?.name ?: ""
    }

    private fun setEndData(poiInfo: PoiInfo?) {
        endData = poiInfo
        binding?.tvLineSearchEndLocation?.text = poiInfo?.name ?: ""
    }

    private fun swapData() {
        // With start A and end B the result is start B, end A. If end was null, start becomes null
        // and its text is cleared. Passing the fields back through the setters refreshes both text
        // views.
        val oldStart = startData
        startData = endData
        endData = oldStart
        setStartData(startData)
        setEndData(endData)
    }

    private fun searchPlan() {
        if (startData == null || endData == null) {
            return
        }

        // These locals shadow the fields and hold the JSON strings sent under the keys "start" and
        // "end".
        val startData = CustomBusApplication.getGson().toJson(startData)
        val endData = CustomBusApplication.getGson().toJson(endData)

        val bundle = Bundle()
        bundle.putString("start", startData)
        bundle.putString("end", endData)
        val context = requireContext()
        // Ignore rapid repeated taps
        if (BtnClickUtils.isFastDoubleClick()) {
            return
        }
        openFragment(context, PlanManagerFragment::class.java.name, "线路详情", bundle)
    }

}
