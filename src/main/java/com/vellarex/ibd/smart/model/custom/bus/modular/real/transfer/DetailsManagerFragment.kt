/*
 * Shows the transfer plans cached by TransferPlanCache, with one PlanDetailsFragment page per
 * BusPath in a ViewPager, a row of dots marking the selected page, and the selected route drawn on
 * a map through BusPathOverLay. The page index in position ties the pager, the dots and the drawn
 * route together, so swiping redraws the map. Station reminder events arrive over EventBus:
 * tipsName holds the reminded station, and when the matching arrival event comes in, a looping
 * sound and a dialog start. While a reminder is set, both the toolbar arrow and the back key ask
 * for confirmation before the fragment closes.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer

import android.media.MediaPlayer
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.services.route.BusPath
import com.vellarex.ibd.base.model.adapter.TabFragmentAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.MapDotController
import com.vellarex.ibd.base.model.base.setBaseSetting
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.config.BackgroundConfig
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDetailsManagerBinding
import com.vellarex.ibd.smart.model.custom.bus.event.ArrivalsStationTips
import com.vellarex.ibd.smart.model.custom.bus.event.CancelArrivalsStationTips
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.view.BusPathOverLay
import com.google.android.material.bottomsheet.BottomSheetBehavior

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *@Description     换乘详情页面管理界面
 */
class DetailsManagerFragment : BaseFragment() {

    /**
     * Non-null from initRootView until onDestroyView clears it, so view work after that point goes
     * through safe calls.
     */
    private var binding: CustomFragmentDetailsManagerBinding? = null

    /**
     * A null list means there is no plan: initChildView then finishes, and later code indexes it
     * with list!! and position.
     */
    private var list: List<BusPath>? = null

    /**
     * Created on the first setBusLine call and reused for each later redraw; it is dropped in
     * onDestroyView together with the MapView it draws on.
     */
    private var overLay: BusPathOverLay? = null

    private var mapView: MapView? = null

    /**
     * Index of the selected page, dot and drawn route. onPageSelected reads the old value to
     * un-highlight the previous dot before overwriting it.
     */
    private var position = 0

    /**
     * Parsed from the JSON "start" argument; only its name is passed to the pages, while
     * setBusLine parses its own copy for the map.
     */
    private var start: PoiInfo? = null

    private var end: PoiInfo? = null

    /**
     * Created on the first arrival dialog and reused after that; it is released in onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 记录提醒的站点
     */
    private var tipsName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // Registered here and unregistered in onDestroy, so reminder events are received for the
        // fragment's whole lifetime, not just while a view exists; handlers run on the main
        // thread.
        EventBus.getDefault().register(this)
    }

    override fun getTabName(): String {
        return "换乘详情页面管理页面"
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentDetailsManagerBinding.inflate(inflater!!, container, false)
        mapView = binding!!.mapView
        // The map view needs its lifecycle forwarded; onResume, onPause and onDestroyView pass the
        // other calls on.
        mapView!!.onCreate(savedInstanceState)
        return binding!!.root
    }

    override fun initChildView() {
        list = TransferPlanCache.getCache()
        // Page to open first, defaulting to 0; the dots, the pager and the first drawn route all
        // start from it.
        position = arguments?.getInt("position", 0) ?: 0
        start = CustomBusApplication.getGson().fromJson(arguments?.getString("start", "") ?: "", PoiInfo::class.java)
        end = CustomBusApplication.getGson().fromJson(arguments?.getString("end", "") ?: "", PoiInfo::class.java)
        // Passed unchanged to every page.
        val model = arguments?.getInt("model", 0) ?: 0
        if (list != null) {//存在方案数据
            //根据公交方案数据列表创建 Fragment 列表
            val fragments = ArrayList<BaseFragment>()
            // Pages are created in list order, so a page index is also an index into list, which
            // setBusLine relies on.
            for (busPath in list!!) {
                fragments.add(PlanDetailsFragment.newInstance(busPath,model,start?.name ?: "",end?.name?:""))
            }
            //创建 Adapter
            val adapter = TabFragmentAdapter(childFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
            //设置 Adapter
            binding?.viewPager?.adapter = adapter
            //设置预加载数量
            binding?.viewPager?.offscreenPageLimit = fragments.size
            //刷新数据
            adapter.setNewData(fragments)
            // Set after the adapter has its data, so the requested page exists.
            binding?.viewPager?.currentItem = position
            //点的数量
            val dotSize = fragments.size - 1
            //规则
            val layoutParams = LinearLayout.LayoutParams(requireContext().dp2px(8f).toInt(), requireContext().dp2px(8f).toInt())
            layoutParams.setMargins(requireContext().dp2px(8f).toInt(), 0, requireContext().dp2px(8f).toInt(), 0)
            // The range is inclusive, so there is one dot per page; for example, 3 plans give
            // dotSize 2 and dots 0, 1 and 2, and only the dot at position uses the end drawable.
            for (index in 0..dotSize) {
                //创建一个点
                val view = View(requireContext())
                if (index == position) {
                    view.setBackgroundResource(R.drawable.icon_edit_line_end)
                } else {
                    view.setBackgroundResource(R.drawable.icon_edit_line_start)
                }
                binding?.pointRoot?.addView(view, layoutParams)
            }
        } else {
            // Toast and close; the return skips the map and toolbar setup, which both need list.
            showLongToast("方案错误！")
            finishThis()
            return
        }

        //获取页面
        val constraintLayout = binding?.constraintLayout ?: return
        //操作行为
        val bottomSheetBehavior = BottomSheetBehavior.from(constraintLayout)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Runs after list is loaded, so the map-loaded callback can index it.
        initMap()
        //修改 NavigationIcon 问题
        val toolbar = requireActivity().findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar)
        // The toolbar belongs to the host activity; replacing its click listener gives the toolbar
        // arrow the same reminder confirmation that onKeyDown gives the back key.
        toolbar.setNavigationOnClickListener {
            // A non-empty tipsName means a reminder is active and would be cancelled on exit.
            if (tipsName.isNotEmpty()){
                AlertDialog.Builder(requireContext())
                        .setMessage("当前设置了上下车提醒,退出后会自动取消,是否确认退出?")
                        .setPositiveButton("退出"){ _,_->
                            finishThis()
                        }.setNegativeButton("取消",null)
                        .show()
            }else{
                finishThis()
            }
        }
    }

    override fun initListener() {
        binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                //点的处理
                binding?.pointRoot?.getChildAt(this@DetailsManagerFragment.position)?.setBackgroundResource(R.drawable.icon_edit_line_start)
                this@DetailsManagerFragment.position = position
                binding?.pointRoot?.getChildAt(this@DetailsManagerFragment.position)?.setBackgroundResource(R.drawable.icon_edit_line_end)
                //绘制换乘方案
                setBusLine(list!![position])
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * 地图初始化
     */
    private fun initMap() {
        mapView?.setBaseSetting()
        mapView?.let { MapDotController.bind(it, viewLifecycleOwner) }
        // The camera starts on the user's location at zoom 12; zoomToSpan in setBusLine reframes
        // it once the route is drawn.
        mapView?.map?.animateCamera(CameraUpdateFactory.newLatLngZoom(UserLocationCache.getLocationLatLng(), 12f))
        // Drawing waits until the map has loaded.
        mapView?.map?.setOnMapLoadedListener {
            setBusLine(list!![position])
        }
    }

    /**
     * 设置站点提醒的事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventTipsArrivalsStation(event: ArrivalsStationTips){
        // 1 = reminder set, 2 = reminder cancelled, 3 = a station arrival; any other code is
        // ignored.
        when(event.code){
            1 ->{
                //设置成功
                this.tipsName = event.stationName
                showLongToast("${event.stationName}站点提醒设置成功")
            }
            2->{
                //取消提醒
                EventBus.getDefault().post(CancelArrivalsStationTips(this.tipsName,false))
                this.tipsName = ""
            }
            3->{
                //找到了,弹出窗口弹窗
                if (this.tipsName == event.stationName){
                    //找到了提醒站点,取消设置
                    EventBus.getDefault().post(CancelArrivalsStationTips(this.tipsName,false))
                    this.tipsName = ""
                    arrivalsStationDialog()
                }
            }
        }
    }

    fun arrivalsStationDialog(){
        // The player is built once and loops, so the sound plays until the dialog is dismissed.
        if (this.mediaPlayer ==null){
            this.mediaPlayer = MediaPlayer.create(context,BackgroundConfig.getUpNoticeMp3())
            this.mediaPlayer!!.isLooping = true
        }
        mediaPlayer!!.start()
        AlertDialog.Builder(requireContext())
                .setMessage("您好，车辆即将到站，请准备上车！")
                .setPositiveButton("确定",null)
                .setOnDismissListener {
                    // The dismiss only pauses playback, so a later arrival restarts the same
                    // player.
                    if (this.mediaPlayer!!.isPlaying){
                        mediaPlayer?.pause()
                    }
                }.show()
    }

    private fun stopAudio(){
        // Stop and release together end the player; onDestroy calls this.
        this.mediaPlayer?.stop()
        this.mediaPlayer?.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroyView has normally already destroyed the map and set mapView to null, which
        // makes this a no-op in that case.
        mapView?.onDestroy()
        stopAudio()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map, its overlay and the binding belong to the view, so all three are dropped
        // together; a new view builds a new overlay.
        mapView?.onDestroy()
        mapView = null
        overLay = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * 绘制路线
     */
    private fun setBusLine(busPath: BusPath?) {
        // Removes the previous route before the new one is drawn.
        mapView?.map?.clear()
        val start = CustomBusApplication.getGson().fromJson(arguments?.getString("start", "") ?: "", PoiInfo::class.java)
        val end = CustomBusApplication.getGson().fromJson(arguments?.getString("end", "") ?: "", PoiInfo::class.java)
        // A missing path closes the fragment instead of drawing.
        if (busPath == null) {
            showLongToast("线路信息错误！请重新再试")
            finishThis()
            return
        }
        // The overlay is bound to the current MapView and replaced only after onDestroyView nulls
        // it.
        if (this.overLay == null) this.overLay = BusPathOverLay(mapView!!)
        // Order matters: the old markers are removed, then the path and end points are set, then
        // the overlay is added, and finally the camera is fitted to the route.
        overLay?.removeAll()
        overLay?.setBusPath(busPath)
        overLay?.setStart(start)
        overLay?.setEnd(end)
        overLay?.addToMap()
        overLay?.zoomToSpan()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // With a reminder active, the confirmation dialog opens and returning true consumes
            // the key; otherwise the key goes to the base handling.
            if (this.tipsName.isNotEmpty()){
                AlertDialog.Builder(requireContext())
                        .setMessage("当前设置了上下车提醒,退出后会自动取消,是否确认退出?")
                        .setPositiveButton("退出"){ _,_->
                            finishThis()
                        }.setNegativeButton("取消",null)
                        .show()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
