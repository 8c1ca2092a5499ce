/*
 * Runs a search screen for bus lines, stations and places, all shown in one list under a text box.
 * With the box empty the list holds saved history or every line, picked by the "arg1" argument,
 * and typing swaps in keyword matches from KeyWordDao. Submitting saves the text to history and
 * sends SearchAllPresenter a request. Its result replaces the list, and once that request finishes
 * a POI search appends places below it. Events of type SearchKeyWordLibrary and SearchAllResult
 * posted on the default EventBus open line, station or transfer pages.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.real.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.MapsInitializer
import com.vellarex.customize.bus.http.bean.SearchAllResult
import com.vellarex.customize.bus.http.bean.SearchAllSeq
import com.vellarex.customize.bus.http.bean.SearchLineReq
import com.vellarex.customize.bus.http.bean.SearchStation
import com.vellarex.customize.bus.http.presenter.real.SearchAllPresenter
import com.vellarex.customize.bus.http.presenter.real.SearchLinePresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.bean.PoiInfo
import com.vellarex.ibd.base.model.cache.UserLocationCache
import com.vellarex.ibd.base.model.poi.PoiSearchPresenter
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.model.common.data.ad.AdPosition
import com.vellarex.ibd.model.common.data.ad.AdRepository
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.app.CustomBusApplication
import com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordDao
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchHistoryDao
import com.vellarex.ibd.smart.model.custom.bus.dao.SearchKeyWordLibrary
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomActivitySearchBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openLineDetailsPage
import com.vellarex.ibd.smart.model.custom.bus.modular.real.station.StationFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.real.transfer.PlanManagerFragment
import com.google.gson.Gson
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the BaseCallback for all three presenters, which report request finish and failure here,
 * and as the PoiSearchCallback that receives POI results.
 */
class SearchFragment : BaseFragment(), BaseCallback, PoiSearchPresenter.PoiSearchCallback {
    /**
     * Null after onDestroyView until the next initRootView, so every access goes through ?. and
     * does nothing while the view is gone.
     */
    private var binding: CustomActivitySearchBinding? = null
    private val searchAllPresenter = SearchAllPresenter()
    private val searchLinePresenter = SearchLinePresenter()

    /**
     * One adapter holds whichever list is showing (history, keyword matches, all lines or search
     * results), with the two delegates added in initChildView.
     */
    private val delegationAdapter = DelegationAdapter()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate and unregistered in onDestroy, so events are still received while
        // the view is destroyed.
        EventBus.getDefault().register(this)
        searchLinePresenter.bindView(this)
        // A code of 0 opens the details page for the returned line; any other code only shows the
        // message.
        searchLinePresenter.observe(this) {
            if (it.code == 0) {
                openLineDetailsPage(requireContext(), it.data)
            } else showLongToast(it.message)
        }
        searchAllPresenter.bindView(this)
        searchAllPresenter.observe(this) {
            if (it.code == 0) {
                // setDataItems drops the current list and starts over with a header row of search
                // type "0", so results never mix with history or keyword matches.
                delegationAdapter.setDataItems(arrayListOf(SearchAllResult("0", title = "搜索结果")))
                delegationAdapter.addDataItems(it.data.toMutableList())
            } else showLongToast(it.message)
        }
        // poiSearchPresenter is declared further down but is created with the instance, so it
        // already exists here.
        poiSearchPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Throws if the base class passes a null inflater.
        val view = CustomActivitySearchBinding.inflate(inflater!!, container, false)
        binding = view
        return view.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenters are unbound only here, matching their binding in onCreate rather than the
        // view's lifetime.
        searchAllPresenter.unBindView()
        searchLinePresenter.unBindView()
        poiSearchPresenter.unBindView()
        EventBus.getDefault().unregister(this)
    }

    override fun initChildView() {
        binding?.searchRecyclerView?.layoutManager = LinearLayoutManager(context)
        delegationAdapter.addDelegate(KeyWordAdapter())
        delegationAdapter.addDelegate(SearchAdapter())
        binding?.searchRecyclerView?.adapter = delegationAdapter

        // An "arg1" of 0, or no "arg1" at all, shows history; any other value shows all lines. The
        // TextWatcher repeats this choice when the box is cleared.
        if (requireArguments().getInt("arg1", 0) == 0) showHistory()
        else showAllLines()

        // Only a fragment result is shown, added as a child in vp_information; a resource id
        // result is ignored.
        AdRepository.loadAd(requireContext(), AdPosition.SEARCH.value, { result ->
            when (result) {
                is AdRepository.AdResult.FragmentResult -> {
                    onAddChildFragment(R.id.vp_information, result.fragment)
                }

                is AdRepository.AdResult.ResIdResult -> {
                }
            }
        })
    }

    override fun initListener() {
        binding?.tvBtnMainSearchCancel?.setOnClickListener {
            finishThis()
        }
        binding?.tvBtnMainSearch?.setOnClickListener {
            search()
        }
        // Search from the keyboard: runs on the action itself or on the key down of a hardware Enter
        binding?.tvBtnMainNearSearch?.setOnEditorActionListener { textView, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_NULL) {
                if (keyEvent == null || keyEvent.action == KeyEvent.ACTION_DOWN) {
                    // Hides the keyboard of whichever view has focus before searching.
                    val imm =
                        requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        requireActivity().currentFocus?.windowToken, InputMethodManager
                            .HIDE_NOT_ALWAYS
                    )
                    search()
                    return@setOnEditorActionListener true
                }
                // The key up of a hardware Enter is consumed without a second search.
                true
            } else false
        }

        // Asks for confirmation, then clears the stored history and reloads it so the list
        // reflects the clear.
        binding?.tvClearHistory?.setOnClickListener {
            AlertDialog.Builder(requireContext()).setMessage("是否清除记录?")
                .setPositiveButton("清除") { _, _ ->
                    SearchHistoryDao.clearHistory()
                    showHistory()
                }.setNegativeButton("取消", null).show()
        }

        binding?.tvBtnMainNearSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Any edit hides the clear button; only showHistory shows it again, and only when
                // history is not empty.
                binding?.tvClearHistory?.visibility = View.GONE
                if (p0 == null || p0.isEmpty()) {
                    if (requireArguments().getInt("arg1", 0) == 0)
                        showHistory()
                    else showAllLines()
                } else KeyWordDao.getLike(p0.toString(), object : KeyWordDao.SearchLikeCallback {
                    override fun callback(src: List<SearchKeyWordLibrary>) {
                        delegationAdapter.setDataItems(src.toMutableList())
                    }
                })
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }

    private fun search() {
        // Also true when binding is null, because the text is then null.
        if (binding?.tvBtnMainNearSearch?.text.isNullOrEmpty()) {
            showLongToast("请输入关键字")
        } else {
            // Saved with type "10", which onKeyWordEvent sends to its else branch, so an event
            // with this entry fills the box with its name and searches again.
            SearchKeyWordLibrary().apply {
                key = ""
                name = binding?.tvBtnMainNearSearch?.text.toString()
                type = "10"
                businessType = ""
                lineType = ""
            }.let { SearchHistoryDao.savePoiHistory(it) }
            // The text is read again from the box rather than kept from the check above.
            searchAllPresenter.get(SearchAllSeq(binding?.tvBtnMainNearSearch?.text.toString()))
        }
    }

    private fun showHistory() {
        // If reading history throws, the trace is printed and the list keeps its current items.
        try {
            val histories = SearchHistoryDao.getHistory()
            if (histories.isNullOrEmpty()) {
                binding?.tvClearHistory?.visibility = View.GONE
            } else {
                binding?.tvClearHistory?.visibility = View.VISIBLE
            }
            delegationAdapter.setDataItems(histories)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAllLines() {
        KeyWordDao.getSearchAllLine(object : KeyWordDao.SearchLikeCallback {
            override fun callback(src: List<SearchKeyWordLibrary>) {
                // An empty result leaves the current list and the clear button as they were.
                if (src.isNotEmpty()) {
                    binding?.tvClearHistory?.visibility = View.GONE
                    delegationAdapter.setDataItems(src.toMutableList())
                }
            }
        })
    }

    override fun onRequestBegin(presenter: Any?) {

    }

    /**
     * The POI search is chained to the end of the SearchAllPresenter request, so its rows are
     * appended after the line results.
     */
    override fun onRequestFinish(presenter: Any?) {
        when (presenter) {
            is SearchAllPresenter -> {
                // The map SDK needs privacy consent before a POI search
                MapsInitializer.updatePrivacyShow(context, true, true)
                MapsInitializer.updatePrivacyAgree(context, true)
                // Uses the box's text at the time the request finishes, which may differ from the
                // text that was searched.
                poiSearchPresenter.searchPoi(binding?.tvBtnMainNearSearch?.text.toString(), 10)
            }
        }
    }

    override fun onPoiSearched(result: List<PoiInfo>, queryString: String) {
        val list = ArrayList<SearchAllResult>()
        // Adds a header row, then one row of search type "3" per POI; for two POIs, three rows are
        // appended.
        list.add(SearchAllResult("0", title = "相关热点"))
        for (poiInfo in result) {
            list.add(SearchAllResult("3", poi = poiInfo))
        }
        delegationAdapter.addDataItems(list)
    }

    private val poiSearchPresenter = PoiSearchPresenter()

    /**
     * Failure from any bound presenter ends in a toast of its message.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    /**
     * Type "0" requests the line using the user's cached position, whose entries 0 and 1 are sent
     * as strings; type "1" opens the station page; any other type runs a full search on the name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyWordEvent(searchKeyWordBean: SearchKeyWordLibrary) {
        when (searchKeyWordBean.type) {
            "0" -> {
                searchLinePresenter.get(
                    SearchLineReq(
                        searchKeyWordBean.businessType,
                        searchKeyWordBean.key,
                        searchKeyWordBean.lineType,
                        UserLocationCache.realPosition[0].toString(),
                        UserLocationCache.realPosition[1].toString()
                    )
                )
            }

            "1" -> {
                val station = SearchStation(
                    searchKeyWordBean.name,
                    searchKeyWordBean.lat,
                    searchKeyWordBean.lng,
                    searchKeyWordBean.key
                )
                openMapStationFragment(station)
            }

            else -> {
                // setText also fires the TextWatcher, so a keyword lookup starts alongside the
                // full search.
                binding?.tvBtnMainNearSearch?.setText(searchKeyWordBean.name)
                searchAllPresenter.get(SearchAllSeq(searchKeyWordBean.name))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchResultEvent(searchAllResult: SearchAllResult) {
        // Header rows of type "0" and unknown types do nothing; for the other types the matching
        // field must be non-null or !! throws.
        when (searchAllResult.searchType) {
            "1" -> {
                openLineDetailsPage(requireContext(), searchAllResult.line!!)
            }

            "2" -> openMapStationFragment(searchAllResult.station!!)
            "3" -> {
                openTransferLines(searchAllResult.poi!!)
            }
        }
    }

    /**
     * The station travels to StationFragment as JSON under "object" with srcType 1, and its name
     * becomes the page title.
     */
    private fun openMapStationFragment(bean: SearchStation) {
        val bundle = Bundle().apply {
            putString("object", Gson().toJson(bean))
            putInt("srcType", 1)
        }
        val context = requireContext()
        // A fast repeat tap returns here, after the bundle is built, so nothing opens twice.
        if (BtnClickUtils.isFastDoubleClick()) return
        openFragment(
            context,
            StationFragment::class.java.name,
            bean.stationName,
            bundle)
    }

    private fun openTransferLines(endPoi: PoiInfo) {
        // The route starts at the user's cached location POI and ends at the tapped POI, both
        // passed as JSON.
        val start = CustomBusApplication.getGson().toJson(UserLocationCache.locationPoiInfo)
        val end = CustomBusApplication.getGson().toJson(endPoi)
        val bundle = Bundle().apply {
            putString("start", start)
            putString("end", end)
        }
        val context = requireContext()
        if (BtnClickUtils.isFastDoubleClick()) return
        openFragment(context,
            PlanManagerFragment::class.java.name,
            "线路详情",
            bundle)
    }
}
