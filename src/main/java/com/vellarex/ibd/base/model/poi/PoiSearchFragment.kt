/*
 * Lets the user pick a place for a route endpoint from typed search results, saved history, the
 * current location, a map picker, or stored home and company shortcuts, and broadcasts the choice
 * as a SearchPoiEvent. Typing drives the presenter's search, whose results replace the history
 * list in one shared adapter, and clearing the text brings history back. Each instance stays
 * registered with EventBus from onCreate to onDestroy and closes itself on any SearchPoiEvent, so
 * a choice posted from a nested picker also reaches and closes any still-registered opener. The
 * arguments posMode, isShowHome and addressCode decide the endpoint, whether shortcuts show, and
 * which shortcut a choice is saved into.
 */
package com.vellarex.ibd.base.model.poi

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.MapsInitializer
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.bean.QuickAddress
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.cache.UserLoginCache
import com.vellarex.ibd.base.model.databinding.BaseFragmentSearchLineBinding
import com.vellarex.ibd.base.model.poi.dao.PoiDao
import com.vellarex.ibd.base.model.poi.event.SearchPoiEvent
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.showAlertDialog
import com.vellarex.ibd.base.model.util.openFragment
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PoiSearchFragment :
    BaseMvpFragment<PoiSearchPresenter.PoiSearchCallback, PoiSearchPresenter>(),
    PoiSearchPresenter.PoiSearchCallback {
    /**
     * Cleared in onDestroyView, so every access goes through ?. and does nothing once the view is
     * gone.
     */
    private var binding: BaseFragmentSearchLineBinding? = null
    /**
     * One adapter serves both history and search results; only the history delegate is added, so
     * results render through it too.
     */
    private val delegationAdapter: DelegationAdapter by lazy {
        DelegationAdapter()
    }
    /**
     * Copied into every posted SearchPoiEvent; 0 also picks the departure title for the map
     * picker, and any other value picks the destination title.
     */
    private var posMode = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here rather than with the view, so events still arrive while the view is torn
        // down and rebuilt, until onDestroy unregisters.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BaseFragmentSearchLineBinding.inflate(inflater!!, container, false)
        return binding?.root
    }

    override fun getTabName(): String = "Poi热点检索"

    override fun initChildView() {
        // Defaults to 0 when the arguments or the key are missing.
        posMode = arguments?.getInt("posMode", 0) ?: 0

        // 显示或隐藏快捷地址部分
        if (arguments?.getBoolean("isShowHome", true) == true) {
            // isShowHome defaults to true, so only the nested pickers opened by setAddress, which
            // pass false, leave the group unshown; a shortcut stored without a name shows the
            // placeholder text.
            binding?.groupSearch?.visibility = View.VISIBLE
            val quickAddressHome = UserLoginCache.getQuickAddress("quick_address_home")
            binding?.tvHomeAddress?.text = if (quickAddressHome?.name != null) quickAddressHome.name else "去设置"
            val quickAddressCompany = UserLoginCache.getQuickAddress("quick_address_company")
            binding?.tvHomeCompany?.text = if (quickAddressCompany?.name != null) quickAddressCompany.name else "去设置"
        }

        // 配置历史记录适配器
        val historyDelegate = PoiHistoryDelegate()
        // Removes the entry from storage, then reloads the whole history so the list reflects the
        // deletion.
        historyDelegate.setItemCancelCallback {
            PoiDao.deleteItem(it)
            showHistory()
        }
        // The pick is saved to history first; the event posted at the end also reaches this
        // fragment's own subscriber, which closes it.
        historyDelegate.setOnItemClick { poiInfo,  isPosMode: Int ->
            PoiDao.savePoiHistory(poiInfo)

            // 处理快捷地址
            val addressCode = arguments?.getInt("addressCode", 0) ?: 0
            // addressCode 103 stores the pick as the home shortcut and 104 as the company one; the
            // default 0 saves no shortcut.
            when (addressCode) {
                103 -> UserLoginCache.setQuickAddress(
                    QuickAddress(
                        "",
                        poiInfo.name,
                        poiInfo.lat,
                        poiInfo.lng
                    ), "quick_address_home"
                )
                104 -> UserLoginCache.setQuickAddress(
                    QuickAddress(
                        "",
                        poiInfo.name,
                        poiInfo.lat,
                        poiInfo.lng
                    ), "quick_address_company"
                )
            }
            EventBus.getDefault().post(SearchPoiEvent(posMode, poiInfo))
        }

        binding?.apply {
            fgRouteSearchPoiRecycler.layoutManager = LinearLayoutManager(requireContext())
        }

        delegationAdapter.addDelegate(historyDelegate)
        binding?.fgRouteSearchPoiRecycler?.adapter = delegationAdapter
        // History shows first, until the user types.
        showHistory()
    }

    override fun initListener() {
        // 监听搜索框文本变化
        binding?.fgRouteSearchPointEdt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s == null) return
                // Any non-empty text, even one character, starts a search; deleting all text swaps
                // back to history without a query.
                if (s.isNotEmpty()) {
                    // The map SDK's privacy show and agree flags are set before each query reaches
                    // the presenter.
                    MapsInitializer.updatePrivacyShow(context, true, true);
                    MapsInitializer.updatePrivacyAgree(context, true);
                    presenter.searchPoi(s.toString())
                } else {
                    showHistory()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // 选择当前位置
        binding?.fgRouteSearchPointCurrentView?.setOnClickListener {
            // The cached location is forced non-null below, so this path requires a location to
            // have been cached.
            val currentPoiInfo = UserLocationCache.getLocationPoiInfo()
            val addressCode = arguments?.getInt("addressCode", 0) ?: 0

            when (addressCode) {
                103 -> UserLoginCache.setQuickAddress(
                    QuickAddress(
                        "",
                        currentPoiInfo!!.name,
                        currentPoiInfo.lat,
                        currentPoiInfo.lng
                    ), "quick_address_home"
                )
                104 -> UserLoginCache.setQuickAddress(
                    QuickAddress(
                        "",
                        currentPoiInfo!!.name,
                        currentPoiInfo.lat,
                        currentPoiInfo.lng
                    ), "quick_address_company"
                )
            }

            EventBus.getDefault()
                .post(SearchPoiEvent(posMode, currentPoiInfo!!))
            // Closes directly; the posted event also reaches searchLineResult, which calls
            // finishThis as well.
            finishThis()
        }

        // 地图选点
        binding?.fgRouteSearchPointMapView?.setOnClickListener {
            val addressName = if (posMode == 0) "请选择出发地" else "请选择目的地点"
            val context = requireContext()
            // The map picker gets this fragment's own arguments, so posMode and addressCode carry
            // over to it.
            val bundle = requireArguments()
            // The check runs before opening, so a rapid second tap opens nothing.
            if (BtnClickUtils.isFastDoubleClick()) {
                return@setOnClickListener
            }
            openFragment(
                context,
                PoiMapFragment::class.java.name,
                addressName,
                bundle
            )
        }

        // 家庭地址点击事件
        binding?.fgHome?.setOnClickListener {
            // Code 103 matches the code the nested picker uses to store a home shortcut.
            setAddress("quick_address_home", 103)
        }

        binding?.tvHomeAddress?.setOnClickListener {  setAddress("quick_address_home", 103) }
        // Returning true consumes the long press, so no click follows it.
        binding?.fgHome?.setOnLongClickListener {
            removeQuickAddress("quick_address_home")
            true
        }

        binding?.tvHomeAddress?.setOnLongClickListener {
            removeQuickAddress("quick_address_home")
            true
        }

        // 公司地址点击事件
        binding?.fgCompany?.setOnClickListener {
            // Code 104 matches the code the nested picker uses to store a company shortcut.
            setAddress("quick_address_company", 104)
        }

        binding?.tvHomeCompany?.setOnClickListener {  setAddress("quick_address_company", 104) }

        binding?.fgCompany?.setOnLongClickListener {
            removeQuickAddress("quick_address_company")
            true
        }

        binding?.tvHomeCompany?.setOnLongClickListener {
            removeQuickAddress("quick_address_company")
            true
        }
    }

    /**
     * Same label refresh as in initChildView, called after a shortcut is removed so the cleared
     * slot shows the placeholder.
     */
    private fun showQuickAddress() {
        // 显示或隐藏快捷地址部分
        if (arguments?.getBoolean("isShowHome", true) == true) {
            binding?.groupSearch?.visibility = View.VISIBLE
            val quickAddressHome = UserLoginCache.getQuickAddress("quick_address_home")
            binding?.tvHomeAddress?.text = if (quickAddressHome?.name != null) quickAddressHome.name else "去设置"
            val quickAddressCompany = UserLoginCache.getQuickAddress("quick_address_company")
            binding?.tvHomeCompany?.text = if (quickAddressCompany?.name != null) quickAddressCompany.name else "去设置"
        }
    }


    /**
     * With no stored shortcut, opens a nested PoiSearchFragment that hides shortcuts and carries
     * posMode and the code: tapping home with nothing saved opens it with addressCode 103, and a
     * pick there is stored under quick_address_home and posted. With a stored shortcut, posts it
     * at once as a PoiInfo, with an empty name if it has none, and closes.
     */
    private fun setAddress(quickAddressid: String, addrssCode: Int) {
        val quickAddress = UserLoginCache.getQuickAddress(quickAddressid)
        if (quickAddress == null) {
            val fragment = Bundle()
            fragment.putBoolean("isShowHome", false)
            fragment.putInt("posMode", posMode)
            fragment.putInt("addressCode", addrssCode)
            val context = requireContext()
            if (BtnClickUtils.isFastDoubleClick()) {
                return
            }
            openFragment(
                context,
                PoiSearchFragment::class.java.name,
                "选择地址",
                fragment
            )
        } else {
            EventBus.getDefault()
                .post(
                    SearchPoiEvent(
                        posMode,
                        PoiInfo(
                            quickAddress.name ?: "", "",
                            quickAddress.lat, quickAddress.lng
                        )
                    )
                )
            finishThis()
        }
    }

    /**
     * The confirm callback receives an Int from showAlertDialog, which the callers here ignore.
     */
    private fun showRemoveConfirmationDialog(onConfirm: (Int) -> Unit) {
        showAlertDialog(
            fragment = this,
            content = "是否移除当前地址?",
            confirmAction = "移除" to onConfirm,
            cancelAction = "取消" to {}
        )
    }

    /**
     * Only the two known ids are handled and any other id does nothing; the dialog appears only
     * when that shortcut is stored.
     */
    private fun removeQuickAddress(quickAddressid: String) {
        if(quickAddressid == "quick_address_home"){
            if (UserLoginCache.getQuickAddress("quick_address_home") != null) {
                showRemoveConfirmationDialog {
                    UserLoginCache.setRemoveQuickAddress(quickAddressid)
                    showQuickAddress()
                }
            }
        }else if(quickAddressid == "quick_address_company"){
            if (UserLoginCache.getQuickAddress("quick_address_company") != null) {
                showRemoveConfirmationDialog {
                    UserLoginCache.setRemoveQuickAddress(quickAddressid)
                    showQuickAddress()
                }
            }
        }

    }

    override fun initPresenter(): PoiSearchPresenter? = PoiSearchPresenter()

    override fun onRequestBegin(presenter: Any?) {
        // 请求开始时的操作
    }

    override fun onRequestFinish(presenter: Any?) {
        // 请求结束时的操作
    }

    override fun onPoiSearched(result: List<PoiInfo>, queryString: String) {
        // Results replace the whole list, history included.
        delegationAdapter.setDataItems(result.toMutableList())
    }

    override fun onFail(presenter: Any?, msg: String?) {
        // A failed search leaves an empty list rather than falling back to history.
        delegationAdapter.dataItems = ArrayList()
    }

    /**
     * 搜索结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun searchLineResult(event: SearchPoiEvent) {
        // Runs on the main thread for every SearchPoiEvent from any sender, this fragment's own
        // posts included.
        finishThis()
    }

    private fun showHistory() {
        delegationAdapter.setDataItems(PoiDao.poiHistory)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no view references after the view is destroyed.
        binding = null
    }
}
