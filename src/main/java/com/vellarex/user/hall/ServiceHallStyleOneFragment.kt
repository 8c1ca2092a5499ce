/*
 * Builds a screen that shows a notice banner above rows of menu items loaded from a server
 * request. Setup runs in lifecycle order: onCreate registers with EventBus and binds the
 * presenter, initRootView inflates the binding, and initChildView adds the banner child and starts
 * the menu request. The presenter answers through informationMenu, which groups the items into
 * pairs and appends one view per group. Banner load events toggle the visibility of the banner
 * container, and teardown mirrors setup in onDestroyView and onDestroy.
 */
package com.vellarex.user.hall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.vellarex.customize.bus.http.bean.InformationMenuRequest
import com.vellarex.customize.bus.http.bean.InformationMenuResponse
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.event.NoticeBannerAddEvent
import com.vellarex.customize.bus.http.event.NoticeStatus
import com.vellarex.customize.bus.http.presenter.user.zqInformation.InformationMenuPresenter
import com.vellarex.customize.bus.http.widget.notice.NoticeBannerFragment
import com.vellarex.customize.bus.http.widget.notice.config.NoticeChannel
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentInformationRcBinding

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ServiceHallStyleOneFragment: BaseFragment(), InformationMenuPresenter.InformationMenuCallback {
    /**
     * Created and bound in onCreate and unbound in onDestroy, so it stays live for the whole
     * fragment lifetime, not only while the view exists.
     */
    private lateinit var informationMenuPresenter: InformationMenuPresenter

    /**
     * Holds the inflated views only between initRootView and onDestroyView; code that runs after
     * the view is gone sees null, and its safe calls do nothing.
     */
    private var binding: UserFragmentInformationRcBinding? = null
    override fun getTabName(): String {
        return "资讯页面"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        this.informationMenuPresenter = InformationMenuPresenter()
        this.informationMenuPresenter.bindView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.informationMenuPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        this.binding = UserFragmentInformationRcBinding.inflate(inflater!!, container, false)
        return this.binding!!.root
    }
    /**
     * Assigned in initChildView; until then the event handler below returns early, because reading
     * an unassigned lateinit property throws.
     */
    private lateinit var bannerFragment: NoticeBannerFragment
    override fun initChildView() {

        this.bannerFragment =  NoticeBannerFragment.getNewInstance(NoticeChannel.CODE_12.channelCode)
        this.onAddChildFragment(R.id.vp_information, bannerFragment)

        // The request is sent only after the banner is added, and its answer is applied through
        // informationMenu.
        this.informationMenuPresenter.getInformationMenu(InformationMenuRequest("2"))
    }

    override fun informationMenu(data: ResultBean<ArrayList<InformationMenuResponse>>, code: Int) {
        // Any non-zero result code adds no rows and gives no other feedback.
        if (data.code == 0) {
            val dataList = arrayListOf<MenuBean>()
            // Number of full pairs: for 5 items, 5 / 2 = 2.
            val length: Int = data.data.size / 2

            // This is the same list object as data.data, so the clearing below empties the
            // response list as it goes.
            val listDataF = data.data

            // Group the menu items in pairs; an odd leftover item forms its own group
            for (i in 1..length) {
                // Copy the front two items before the clear below removes them from the shared
                // list, so each pass again takes the new front two.
                val mMapList = listDataF.subList(0, 2)
                val childDataList = arrayListOf<InformationMenuResponse>()
                mMapList.forEach {
                    childDataList.add(it)
                }
                dataList.add(MenuBean(childDataList))
                listDataF.subList(0, 2).clear()
            }

            // Tracing 5 items: two passes make groups of items 1-2 and 3-4, and the one item left
            // becomes a third group, giving menuCount 3.
            if (listDataF.isNotEmpty()) {
                dataList.add(MenuBean(listDataF))
            }
            val menuCount = dataList.size
            var index = 0
            while (index < menuCount) {
                // Groups alternate between two layouts: positions 0 and 2 use
                // view_user_information_menu, and position 1 uses view_user_information_menu2.
                if (index%2 == 0) {
                    val listCodeOne =  MenuView(context!!, R.layout.view_user_information_menu)
                    listCodeOne.setMenu(dataList[index])
                    // If the view has been destroyed, binding is null and the row is silently not
                    // added.
                    binding?.linearLayout?.addView(listCodeOne as View?, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                } else {
                    val listCodeTow =  MenuView(context!!, R.layout.view_user_information_menu2)
                    listCodeTow.setMenu(dataList[index])
                    binding?.linearLayout?.addView(listCodeTow as View?, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                index++
            }

        }
    }



    /**
     * 广告栏加载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNoticeLoadStatus(event: NoticeBannerAddEvent) {
        // Events can arrive before initChildView has run; returning here avoids touching the
        // unassigned banner.
        if (!::bannerFragment.isInitialized) return
        if (event.loadStatus == NoticeStatus.FAILED) {
//加载失败的处理
            LogUtil.i(event.noticeTag + " 加载失败")
            // Only events tagged with this fragment's banner change visibility; failures of other
            // banners are logged but otherwise ignored.
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.GONE
            }
        } else {
            if (event.noticeTag == bannerFragment.toString()) {
                binding?.vpInformation?.visibility = View.VISIBLE
            }
        }
    }


    /**
     * The presenter callbacks for request start, finish and failure have empty bodies, so a failed
     * menu request adds no rows and shows nothing else.
     */
    override fun onRequestBegin(presenter: Any?) {

    }

    override fun onRequestFinish(presenter: Any?) {

    }

    override fun onFail(presenter: Any?, msg: String?) {

    }
}
