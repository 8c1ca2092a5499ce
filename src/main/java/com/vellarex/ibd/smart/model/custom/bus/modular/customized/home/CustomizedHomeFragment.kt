/*
 * Shows the lines of one card, chosen by what the server returns for that card. The card name and
 * a JSON-encoded PageCardInfo come in through the arguments. initChildView asks the presenter
 * created in onCreate for the card's tag list, and the answer comes back through that observer.
 * loadLineInfo then takes one of three paths: jump straight to a line page and close itself, embed
 * a single CustomizedLineFragment, or build a list of tags at runtime.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.home

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.PageCardInfo
import com.vellarex.customize.bus.http.bean.PageTagInfo
import com.vellarex.customize.bus.http.presenter.custom.line.PageLineListPresenter
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.toIntSafely
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentDynamicHomeBinding
import com.vellarex.ibd.smart.model.custom.bus.modular.customized.line.CustomizedLineFragment
import com.vellarex.ibd.smart.model.custom.bus.modular.home.trip.openCustomLinePage
import com.kevin.delegationadapter.DelegationAdapter

/**
 * <pre>
 *     <p>des :  定制界面</p>
 * </pre>
 */
class CustomizedHomeFragment :
    BaseFragment() {

    companion object {
        fun newInstance(
            cardName: String,
            pageCard: String,
            bundle: Bundle = Bundle()
        ): CustomizedHomeFragment {
            val fragment = CustomizedHomeFragment()
            fragment.setTabName(cardName);
            // initChildView reads back these keys, and "pageCard" must hold PageCardInfo JSON; a
            // bundle passed in by the caller may also carry "jumpFirstLine".
            bundle.putString("cardName", cardName)
            bundle.putString("pageCard", pageCard)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Nullable so that onDestroyView can drop it while the fragment itself lives on.
     */
    private var binding: CustomFragmentDynamicHomeBinding? = null

    private lateinit var pageLineListPresenter: PageLineListPresenter

    private lateinit var pageCard: PageCardInfo
    private lateinit var cardName: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pageLineListPresenter = PageLineListPresenter()
        // The observer is tied to this fragment, and any response whose code is not 0 is ignored,
        // so nothing is laid out.
        pageLineListPresenter.observe(this) {
            if (it.code == 0) {
                loadLineInfo(it.data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        pageLineListPresenter.unBindView()
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = CustomFragmentDynamicHomeBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun initChildView() {
        cardName = arguments?.getString("cardName") ?: ""
        // The !! throws if the "pageCard" argument is missing; newInstance always puts it.
        pageCard =
            BaseModelApplication.getGson().fromJson(arguments?.getString("pageCard")!!, PageCardInfo::class.java)

        // This relies on onCreate having already created the presenter and its observer.
        pageLineListPresenter.getLineInfoList(pageCard.cardId)
    }

    private fun loadLineInfo(pageLineList: List<PageTagInfo>) {
        // "jumpFirstLine" holds an index into the first tag's lineArray as a string, and the
        // default "-1" means no jump.
        val jumpFirstLine: String = requireArguments().getString("jumpFirstLine", "-1") ?: "-1"

        if (jumpFirstLine != "-1") {
            // An empty tag list is treated like an empty lineArray.
            val lineArray = pageLineList.firstOrNull()?.lineArray
            if (lineArray != null && lineArray.isNotEmpty()) {
                // Lines with status "0" are left out, so statuses "1","0","1" give the first and
                // third UUIDs joined with a comma; the line opened below is indexed in the
                // unfiltered array.
                val lineIds =
                    lineArray.filter { line -> line.lineStatus != "0" }
                        .joinToString(",") { line -> line.lineUuid }

                requireContext().openCustomLinePage(
                    lineArray[jumpFirstLine.toIntSafely()],
                    lineIds
                )
                // The fragment closes itself once the line page is open; with an empty array it
                // returns and leaves the view blank.
                finishThis()
            }
            return
        }

        // A single tag without a name is shown directly in place of the root view instead of as a
        // one-item list.
        if (pageLineList.size == 1 && TextUtils.isEmpty(pageLineList.first().tagName)) {
            val customizedLineFragment = CustomizedLineFragment.newInstances(pageLineList.first())
            childFragmentManager
                .beginTransaction()
                .replace(R.id.rootView, customizedLineFragment)
                .commitAllowingStateLoss()
            return
        }

        // The RecyclerView is created in code and added to the inflated root, and each tag is
        // drawn by LabelAdapter with the card's name, id and type, where null becomes "".
        val recyclerView = RecyclerView(context!!)
        binding?.root?.addView(recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        val adapter = DelegationAdapter()
        recyclerView.adapter = adapter
        adapter.addDelegate(
            LabelAdapter(
                pageCard.cardName ?: "",
                pageCard.cardId ?: "",
                pageCard.cardType ?: ""
            )
        )
        adapter.setDataItems(pageLineList.toMutableList())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy, which the fragment would otherwise keep after its view is
        // gone.
        binding = null
    }

}
