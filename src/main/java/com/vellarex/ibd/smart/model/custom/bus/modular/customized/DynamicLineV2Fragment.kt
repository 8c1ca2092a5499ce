/*
 * Shows a dynamic bus line screen: it loads line data and a menu through DynamicLineV2ViewModel,
 * switches between loading, error and content layouts, and lets the user pick boarding and
 * drop-off stations or change operating area. Every picker opens EasyMainActivity through the one
 * shared result launcher, and the returned "onResultType" extra decides what happens next. An area
 * switch converts the returned lines and asks the view model for line stations again. A boarding
 * pick updates the current station, while a drop-off pick asks the view model for an order bundle,
 * then opens the passenger confirmation page and closes this one.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.customize.bus.http.bean.Station
import com.vellarex.ibd.base.domain.response.LinesByPublishTabNameResp
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.base.RequestState
import com.vellarex.ibd.base.model.easy.EasyMainActivity
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getVersionCode
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicLineV2Binding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.dynamicLineV3.DynamicPassengerChoseV3Fragment
import com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station.SelectStationListFragment
import com.vellarex.ibd.smart.model.custom.bus.widget.TopIconButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DynamicLineV2Fragment : BaseFragment() {

  private lateinit var binding: CustomFragmentDynamicLineV2Binding

  private val viewModel by viewModels<DynamicLineV2ViewModel>()

  /**
   * Registered as a property so registration happens while the fragment is being created, as the
   * Activity Result API requires; any result code other than RESULT_OK is ignored.
   */
  private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
    if (it.resultCode == Activity.RESULT_OK) {
      val stationJson = it.data?.getStringExtra("station")
      val upOrDown = it.data?.getStringExtra("upOrDown") // 1=上车 2=下车
      val station = Gson().fromJson(stationJson, Station::class.java)
      val onResultType = it.data?.getStringExtra("onResultType")
      if (onResultType == "SwitchOperationArea") {
        val lines = it.data?.getStringExtra("lineInfos")
        val listType = object : TypeToken<List<LinesByPublishTabNameResp.GroupLine.LineInfo>>() {}.type
        val infos: List<LinesByPublishTabNameResp.GroupLine.LineInfo>? = Gson().fromJson(lines, listType)

        if (!infos.isNullOrEmpty()) {
          // 获取选中的主线路名称（如果存在）
          val selectedMainLineName = it.data?.getStringExtra("tagName") ?: infos.first().lineName

          lifecycleScope.launch {
            // 将 LineInfo 列表转换为 DynamicCarLinesResponse 列表
            val dynamicCarLines = infos.map {
              LineInfoConverter.toDynamicCarLinesResponse(it)
            }
            // 使用 PageTagInfo 来请求线路及车站信息
            val pageTagInfo = PageTagInfo(
                dynamicCarLines,
                "",
                selectedMainLineName,
                ""
            )
            viewModel.requestLineStation(pageTagInfo)
          }
        }
      }else if (onResultType == "selectStation") { // 站点选择
        // "1" means a boarding station and "2" a drop-off station; any other value, including a
        // missing extra, does nothing.
        when (upOrDown) {
          "1" -> {
            viewModel.updateCurrentStation(station)
          }

          "2" -> {
            // The view model reports failure through the first callback, shown as a toast, and
            // success through the second, which receives the bundle for the order page.
            viewModel.openOrderPage(
                requireArguments(),
                station,
                { errorMsg -> showLongToast(errorMsg) }, // onError 回调
                { bundle -> // onSuccess 回调
                  val context = requireContext()
                  // On a fast repeat tap neither the order page opens nor this screen finishes.
                  if (!BtnClickUtils.isFastDoubleClick()) {
                    openFragment(context, DynamicPassengerChoseV3Fragment::class.java.name, "确认下单", bundle)
                    // This runs only when the order page has been opened.
                    finishThis()
                  }
                }
            )
          }
          else -> Unit
        }
      }
    }
  }


  override fun initRootView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = CustomFragmentDynamicLineV2Binding.inflate(layoutInflater)
    return binding.root
  }

  override fun initChildView() {
    super.initChildView()
    // Collectors are started before loadData and loadMenu are called.
    initObserver()
    // A missing "pageName" argument becomes an empty string, both here and when it is copied into
    // picker bundles.
    val pageName = requireArguments().getString("pageName", "")
    viewModel.loadData(pageName)
    viewModel.loadMenu(requireContext().getVersionCode())

  }

  private fun initObserver() {
    // All collectors use the view lifecycle scope, so they stop when the view is destroyed.
    viewModel.loadingStatus.onEach { requestState ->
      when (requestState) {
        is RequestState.Loading -> {
          // 显示加载布局
          showPageLoadingStatus()
        }
        is RequestState.Error -> {
          showPageErrorStatus()
        }
        is RequestState.Success -> {
          // The line name goes to both the host toolbar and the area label, and busTime goes to
          // the title.
          showPageContentStatus()
          (requireContext() as Activity).findViewById<Toolbar>(com.vellarex.ibd.base.model.R.id.toolbar).title = requestState.data.theLine
          // 使用 requestState.data
          binding.tvAreaName.text = requestState.data.theLine
          binding.tvTitle.text = requestState.data.busTime
          // Each Success state adds a new marker fragment into the container, and it receives this
          // fragment's own arguments.
          val dynamicContainerFragment = DynamicLineStationMarkerV2Fragment()
          dynamicContainerFragment.arguments = requireArguments()
          onAddChildFragment(binding.container.id, dynamicContainerFragment)
        }
        else -> Unit
      }
    }.launchIn(viewLifecycleOwner.lifecycleScope)

    viewModel.currentStation.onEach { station ->
      binding.edUpBusStation.setText(station.stationName)
    }.launchIn(viewLifecycleOwner.lifecycleScope)

    viewModel.menuState.onEach { menuList ->
      createMenuButton(menuList)
    }.launchIn(viewLifecycleOwner.lifecycleScope)
  }


  override fun initListener() {
    super.initListener()
    // The boarding field sends 1 and the destination field sends 2, which the picker flow uses to
    // tell the two apart.
    binding.edUpBusStation.setOnClickListener {
      openSelectSitePage(1, "请选择乘车站点")
    }
    binding.edDownBusStation.setOnClickListener {
      openSelectSitePage(2, "请选择目的地")
    }
    // The same area-picker launch is also attached to any menu button whose url contains
    // "flexSwitchLineAction".
    binding.btnOperatingArea.setOnClickListener {
      val bundle = viewModel.openSelectAreaPage()
      bundle.putString("pageName", requireArguments().getString("pageName", ""))
      val intent = Intent(context, EasyMainActivity::class.java)
      intent.putExtras(bundle)
      launcher.launch(intent)
    }
  }

  /**
   * 打开目的地选择页面
   * @param upOrDown 1=上车 2=下车
   * @param title 选择页面标题
   */
  private fun openSelectSitePage(upOrDown: Int, title: String) {
    // The operating-time check runs first, so outside service hours no station list is built.
    if (!viewModel.isCurrentTimeInRange()) {
      showAlertDialog(message = "当前时间不在运营时间内，暂时无法乘车")
      return
    }
    val result = viewModel.openSelectSitePage(upOrDown)
    // The selected boarding station's area has no drop-off stations left after filtering.
    if (result.downEmptyAfterFilter) {
      showLongToast("所选上车站所在区域暂无可选下车站点")
      return
    }
    // If there is no station list, nothing opens and no message is shown.
    val destinationStations = result.data ?: return
    val bundle = Bundle()
    val json = Gson().toJson(destinationStations)
    bundle.putString("data", json)
    bundle.putString("title", title)
    bundle.putString("onResultType", "selectStation")
    // "className" names the fragment that EasyMainActivity is asked to show, and "onResultType"
    // returns with the result to route it.
    bundle.putString("className", SelectStationListFragment::class.java.name)
    val intent = Intent(context, EasyMainActivity::class.java)
    intent.putExtras(bundle)
    launcher.launch(intent)
  }


  /**
   * The list is stacked upward from tvOrientation, each button's bottom 16dp above the previous
   * anchor's top, with its start and end aligned to that anchor. For [A, B, C], the reversed loop
   * places C right above tvOrientation, then B above C, and A ends up topmost, so the list order
   * reads top to bottom.
   */
  private fun createMenuButton(data:List<InformationMenuResponse>){
    // 基准Id
    var baseId = binding.tvOrientation.id
    // 逆序传入
    data.reversed().forEach {
      val cs = ConstraintSet()

      val menuBtn = TopIconButton(requireContext())
      // Each button needs its own id so the ConstraintSet can constrain it and later buttons can
      // use it as their anchor.
      menuBtn.id = View.generateViewId() // 必须设置ID，否则ConstraintSet无效
      // Only urls containing "flexSwitchLineAction" get a click handler that opens the area
      // picker; all other items are set up with an empty string.
      if (it.url.contains("flexSwitchLineAction")) {
        menuBtn.setData(it) {
          val bundle = viewModel.openSelectAreaPage()
          bundle.putString("pageName", requireArguments().getString("pageName", ""))
          val intent = Intent(menuBtn.context, EasyMainActivity::class.java)
          intent.putExtras(bundle)
          launcher.launch(intent)
        }
      } else {
        menuBtn.setData(it, "")
      }
      binding.root.addView(menuBtn)

      // The constraints are cloned after addView so they include the new button and keep those
      // already applied to earlier ones.
      cs.clone(binding.root)
      // 当前视图底部连接baseId视图的顶部（上下排列），margin是16dp
      cs.connect(menuBtn.id, ConstraintSet.BOTTOM, baseId, ConstraintSet.TOP, requireContext().dp2px(16f).toInt())
      // 水平方向和baseId视图的开始边对齐
      cs.connect(menuBtn.id, ConstraintSet.START, baseId, ConstraintSet.START, 0)
      // 水平方向和baseId视图的结束边对齐
      cs.connect(menuBtn.id, ConstraintSet.END, baseId, ConstraintSet.END, 0)
      cs.applyTo(binding.root)

      // The next button in the loop is placed above this one.
      baseId = menuBtn.id
    }
  }

  /**
   * Returns true to report to BaseFragment that this screen needs the location.
   */
  override fun needLocation(): Boolean {
    return true
  }

}
