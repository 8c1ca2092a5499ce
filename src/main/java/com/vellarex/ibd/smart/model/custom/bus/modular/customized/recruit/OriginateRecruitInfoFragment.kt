/*
 * Shows one recruitment's route on an AMap map and lets the user share it or sign up for it. The
 * fragment parses the recruit from a Gson string in its arguments and fills the header text. It
 * then asks OriginateRecruitInfoPresenter for the route, whose observer draws the line and the
 * start and end markers and sets the sign-up button. initChildView relies on onCreate having built
 * the presenter and on initRootView having found mapView. Sign-up passes through a confirm dialog
 * to put(), and sharing goes through ShareUrlInfoPresenter to ShareUtils. MapView lifecycle calls
 * are forwarded from the fragment's own callbacks.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.recruit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.vellarex.customize.bus.http.bean.OriginateRecruits
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.customize.bus.http.bean.getLatLng
import com.vellarex.customize.bus.http.config.RetrofitClient
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.presenter.custom.recruit.OriginateRecruitInfoPresenter
import com.vellarex.customize.bus.http.presenter.custom.recruit.ShareUrlInfoPresenter
import com.vellarex.ibd.base.domain.request.ParticipateInRecruitmentRequest
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.UiStatusListener
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.config.channelA
import com.vellarex.ibd.base.model.util.ShareUtils
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentOriginateRecruitInfoBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamic.map.StationMarkerOverlay
import com.vellarex.ibd.smart.model.custom.bus.modular.overlay.LineOverlay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OriginateRecruitInfoFragment : BaseFragment(), BaseCallback, UiStatusListener {

    /**
     * Parsed in initChildView, then read again by put, the share click and the retry callback for
     * the recruit uuid.
     */
    private lateinit var originateRecruits: OriginateRecruits.Recruit
    private var binding: CustomFragmentOriginateRecruitInfoBinding? = null
    private lateinit var originateRecruitInfoPresenter: OriginateRecruitInfoPresenter
    private lateinit var shareUrlInfoPresenter: ShareUrlInfoPresenter
    private lateinit var mapView: MapView
    /**
     * Created in initMapView, and the route observer calls setStation on it, so initMapView must
     * have run before the first route result is handled.
     */
    private lateinit var stationOverlay: StationMarkerOverlay

    /**
     * Set anew by addPolylineInPlayGround on each successful route result.
     */
    private var lineOverlay: LineOverlay? = null

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is nulled in onDestroyView, which is why later view access goes through safe
        // calls.
        binding =
            CustomFragmentOriginateRecruitInfoBinding.inflate(inflater!!, container, false)
        val root = binding!!.root

        // 初始化高德地图
        MapsInitializer.updatePrivacyShow(context, true, true)
        MapsInitializer.updatePrivacyAgree(context, true)
        mapView = root.findViewById(R.id.mapView)
        // Forwards the saved state to the map, paired with mapView.onSaveInstanceState below.
        mapView.onCreate(savedInstanceState)
        return root

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        originateRecruitInfoPresenter = OriginateRecruitInfoPresenter()
        originateRecruitInfoPresenter.bindView(this)

        originateRecruitInfoPresenter.observe(this) {

            // A non-zero code, null data or a null or empty point list all show the empty page,
            // and return ends only this callback.
            if (it.code != 0 || it.data?.pointList.isNullOrEmpty()) {
                showPageEmptyStatus()
                showLongToast(it.message)
                return@observe
            } else {

                showPageContentStatus()

                // data!! cannot fail here, because the check above already excluded null data.
                val pointList = it.data!!.pointList.map {
                    getLatLng(it)
                }

                //绘制路线
                addPolylineInPlayGround(pointList)

                // Markers are built from coordinates alone: the first point becomes the "起"
                // (start) station and the last becomes "终" (end), so a one-point route puts both
                // markers at the same place.
                val startStation = Station(
                    "",
                    pointList.first().latitude.toString(),
                    pointList.first().longitude.toString(),
                    arrayListOf(),
                    stationClass = "",
                    stationType = "起",
                )
                val endStation = Station(
                    "",
                    pointList.last().latitude.toString(),
                    pointList.last().longitude.toString(),
                    arrayListOf(),
                    stationClass = "",
                    stationType = "终",
                )

                //绘制站点
                stationOverlay.setStation(arrayListOf(startStation, endStation))
                // Only joinStatus "0" leaves sign-up open; any other value, including null,
                // disables the button with the signed-up text.
                if (it.data!!.joinStatus == "0") {
                    binding?.btnSignUp?.isEnabled = true
                    binding?.btnSignUp?.text = "我要报名"

                } else {
                    binding?.btnSignUp?.isEnabled = false
                    binding?.btnSignUp?.text = "已报名"
                }

            }
        }
        shareUrlInfoPresenter = ShareUrlInfoPresenter()
        shareUrlInfoPresenter.bindView(this)
        shareUrlInfoPresenter.observe(this) {
            if (it.code == 0) {
                ShareUtils.initShare(requireActivity(),it.data.url.getFullPath(),it.data.title,it.data.photoUrl,it.data.content)
            }else{
                showLongToast(it.message)
            }

        }

    }

    override fun initChildView() {

        originateRecruits =
            CustomBusApplication.gson.fromJson<OriginateRecruits.Recruit>(arguments?.getString("originateRecruits") ,OriginateRecruits.Recruit::class.java )

        setUiStatusListener(this)
        // The page stays loading until the route observer switches it to content or empty, or
        // onFail switches it to error.
        showPageLoadingStatus()

        originateRecruitInfoPresenter.get(originateRecruits.recruitUuid)

        binding?.tvStartLine?.text = "起：" + originateRecruits.upStationName
        binding?.tvEndLine?.text = "终：" + originateRecruits.downStationName

        // The count comes from the arguments and is not updated by the route response.
        binding?.tvNum?.text = originateRecruits.enrolment.toString() + "人报名"

        binding?.tvTime?.text = "发起时间：" + originateRecruits.createTime

        initMapView()

        // The share button is shown only when channelA is non-empty; otherwise it keeps its layout
        // visibility.
        if (!channelA.isNullOrEmpty()){
            binding?.button?.visibility= View.VISIBLE
        }

    }


    /**
     * 高德地图的初始化设置
     */
    private fun initMapView() {

        val uiSettings = mapView.map.uiSettings;
        // 关闭缩放按钮显示
        uiSettings.setZoomControlsEnabled(false);
        // 关闭倾斜手势
        uiSettings.setTiltGesturesEnabled(false);
        // 设置指南针可见
        uiSettings.isCompassEnabled = true;
        // 设置比例尺可见
        uiSettings.isScaleControlsEnabled = true;
        // 设置地图 logo 的位置
        uiSettings.logoPosition = 2;
        // 设置地图缩放中心点为地图中心点
        uiSettings.gestureScaleByMapCenter = true;

        // Bound to this fragment's mapView; it receives the two stations from the route observer.
        stationOverlay = StationMarkerOverlay(mapView)


    }

    override fun initListener() {
        // The share result is handled by the shareUrlInfoPresenter observer registered in
        // onCreate.
        binding?.button?.setOnClickListener {
            //调出分享的弹框
            shareUrlInfoPresenter.get(originateRecruits.recruitUuid)
        }
        binding?.btnSignUp?.setOnClickListener {
            // Only the positive button calls put(); cancel does nothing.
            showAlertDialog(
                message = "是否确认报名？",
                positive = "确定" to { _: Int ->
                    put()
                },
                negative = "取消" to {}
            )
        }

    }

    private fun put() {

        val phone = UserLoginCache.getUserInfo().phone


        // If the arguments hold no "goTime" key, "12:00" is sent.
        val goTime = requireArguments().getString("goTime", "12:00")

        // A missing phone number is sent as an empty string.
        val body = ParticipateInRecruitmentRequest(
            goTime,
            originateRecruits.recruitUuid,
            phone ?: ""
        )
        // Runs on the main thread: the progress dialog opens before the request and is closed once
        // safeRequest returns, before the result is checked.
        lifecycleScope.launch(Dispatchers.Main) {
            buildDialog()

            val result = safeRequest {
                RetrofitClient.INSTANCE.username.putResponse(body)
            }

            closedDialog()

            if (result.isSuccessful()) {
                // After a successful sign-up the button is hidden, not disabled, so the user
                // cannot submit again.
                binding?.btnSignUp?.visibility = View.GONE
                showLongToast("报名成功")
            } else {
                showLongToast(result.message)
            }


        }
    }


    private fun addPolylineInPlayGround(pointList: List<LatLng>) {
        //轨迹线路

        lineOverlay = LineOverlay(mapView)
        lineOverlay!!.setData(pointList)
        //轨迹点坐标解析完后，移动镜头到轨迹点
        val builder = LatLngBounds.Builder()
        // The bounds come from the first and last points only. With points A, B and C, the camera
        // fits A and C with a 50-pixel padding, whatever B's position.
        builder.include(pointList[0]).include(pointList[pointList.size - 1])
        mapView.map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50))
    }


    override fun onFail(presenter: Any?, msg: String) {
        // Only route-request failures switch to the error page; share failures change nothing
        // here.
        when (presenter) {
            is OriginateRecruitInfoPresenter -> showPageErrorStatus()
        }
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null binding means onDestroyView has already destroyed the map, so its state is not
        // saved.
        if (binding != null) mapView.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        // The map is destroyed before super.onDestroyView, while the view still exists.
        mapView.onDestroy()
        super.onDestroyView()
        binding = null
    }

    override fun onUiStatusListener(uiStatus: Int) {
        // The retry from the status view requests the same recruit's route again.
        originateRecruitInfoPresenter.get(originateRecruits.recruitUuid)
    }
}
