/*
 * Loads one menu group through InformationMenuPresenter and lays out its entries in a GridLayout,
 * one item view per entry, then reports the outcome on EventBus as a MenuChannelAddEvent.
 * newInstance packs the group code, display mode, fixed flag and style into the arguments Bundle.
 * initChildView sends the request, and informationMenu reads the Bundle back to build the grid.
 * The presenter is bound in onCreate and unbound in onDestroy, and grid is set in initRootView
 * before informationMenu can use it. A nonzero code, null data or onFail posts FAILED with count
 * 0, and success posts the number of entries shown.
 */
package com.vellarex.customize.bus.http.widget.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import com.vellarex.customize.bus.http.R
import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.MenuChannelAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationMenuPresenter
import com.vellarex.customize.bus.http.widget.menu.config.MenuChannel
import com.vellarex.customize.bus.http.widget.menu.config.MenuOptions
import com.vellarex.customize.bus.http.widget.menu.config.MenuShowDisplay
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView3
import com.vellarex.customize.bus.http.widget.menu.view.ItemGridView5
import com.vellarex.customize.bus.http.widget.menu.view.ItemListView
import com.vellarex.ibd.base.model.base.BaseFragment
import org.greenrobot.eventbus.EventBus

/**
 * description: 菜单组（InformationMenuPresenter），按 showDisplay 排成网格或列表。
 * isFixed 为 false 时网格列数随条目数减少（不足一行时平分一行），为 true 时固定列数。
 */
class MenuChannelFragment : BaseFragment(), InformationMenuPresenter.InformationMenuCallback {

    private lateinit var presenter: InformationMenuPresenter
    /**
     * Holds the item views, and each informationMenu call fills it anew.
     */
    private lateinit var grid: GridLayout

    companion object {
        /**
         * A null options stores null text color and icon size, which MenuOptions later turns into
         * empty strings, so the item layout keeps its own values.
         */
        fun newInstance(
            channel: MenuChannel,
            showDisplay: MenuShowDisplay,
            isFixed: Boolean,
            options: MenuOptions? = null
        ): MenuChannelFragment {
            return MenuChannelFragment().apply {
                arguments = Bundle().also {
                    it.putString("groupCode", channel.groupCode)
                    // The enum name is stored so informationMenu can restore the value with
                    // valueOf.
                    it.putString("showDisplay", showDisplay.name)
                    it.putBoolean("isFixed", isFixed)
                    it.putString("textColor", options?.textColor)
                    it.putString("iconSize", options?.iconSize)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = InformationMenuPresenter()
        presenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.unBindView()
    }

    override fun initRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.http_view_menu_page, container, false)
        grid = root.findViewById(R.id.http_menu_vp_information)
        return root
    }

    override fun initChildView() {
        // groupCode must be in the arguments, as newInstance puts it; without it the !! throws.
        presenter.getInformationMenu(InformationMenuRequest(requireArguments().getString("groupCode")!!))
    }

    override fun informationMenu(data: ResultBean<ArrayList<InformationMenuResponse>>, code: Int) {
        if (code != 0 || data.data == null) {
            EventBus.getDefault().post(MenuChannelAddEvent(this.toString(), NoticeStatus.FAILED, 0))
            return
        }
        val args = requireArguments()
        val display = MenuShowDisplay.valueOf(args.getString("showDisplay")!!)
        val options = MenuOptions(args.getString("textColor"), args.getString("iconSize"))
        // take caps the entries: DYNAMIC_GRID_MAX_5 with 8 entries shows 5, while the EXPAND modes
        // use Int.MAX_VALUE and keep all of them.
        val menus = data.data.take(display.maxCount)
        // Cleared first, so a repeated response replaces the items instead of appending to them.
        grid.removeAllViews()
        // Non-fixed grids shrink to the entry count so a short list fills one row: 3 entries with
        // DYNAMIC_GRID_MAX_10 give min(5, 3) = 3 columns, and 8 entries give 5. An empty list
        // keeps display.columns rather than 0.
        grid.columnCount = if (args.getBoolean("isFixed") || menus.isEmpty()) display.columns else minOf(display.columns, menus.size)
        menus.forEachIndexed { position, menu ->
            menu.maxSize = menus.size
            val item = when (display) {
                // EXPAND_LIST gets list rows and EXPAND_GRID_3 gets three-column cells, while both
                // DYNAMIC_GRID modes fall through to ItemGridView5.
                MenuShowDisplay.EXPAND_LIST -> ItemListView(requireContext()).also { it.setMenu(menu, position, options) }
                MenuShowDisplay.EXPAND_GRID_3 -> ItemGridView3(requireContext()).also { it.setMenu(menu, position, options) }
                else -> ItemGridView5(requireContext()).also { it.setMenu(menu, position, options) }
            }
            // Width 0 with column weight 1f makes the cells share the row width equally instead of
            // sizing to their content.
            grid.addView(item, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply {
                width = 0
            })
        }
        EventBus.getDefault().post(MenuChannelAddEvent(this.toString(), NoticeStatus.SUCCESS, menus.size))
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    /**
     * Request errors post the same FAILED event as a bad response, with count 0.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        EventBus.getDefault().post(MenuChannelAddEvent(this.toString(), NoticeStatus.FAILED, 0))
    }
}
