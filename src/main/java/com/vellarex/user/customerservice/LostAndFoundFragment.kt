/*
 * Shows one paged, two-column grid of lost-and-found entries for the mode (1 or 2) stored in the
 * fragment arguments. onCreate creates and binds the presenter. initChildView wires the
 * RefreshRecyclerView to a grid adapter and requests page 1, and each later refresh or load-more
 * callback calls load with the page number it receives. The presenter's callbacks show and hide
 * the list's loading state, and on a zero result code they replace or append items depending on
 * the list's loadStatus. Tapping an item serializes it to JSON and opens the details fragment.
 */
package com.vellarex.user.customerservice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vellarex.customize.bus.http.bean.LostAndFound
import com.vellarex.customize.bus.http.bean.LostAndFoundRequest
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.user.LostAndFoundPresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewOnItemClickListener
import com.vellarex.ibd.base.model.adapter.abstractdapter.AbstractAsyncListDifferBindData
import com.vellarex.ibd.base.model.adapter.abstractdapter.BaseAsyncListDifferAdapter
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.LogUtil
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.base.model.weidget.RecyclerViewRefreshListener
import com.vellarex.ibd.base.model.weidget.RefreshRecyclerView
import com.vellarex.user.R
import com.vellarex.user.databinding.FragmentLostAndFoundBinding
import com.google.gson.Gson

class LostAndFoundFragment : BaseFragment(), LostAndFoundPresenter.LostAndFoundCallback,
    RecyclerViewRefreshListener {

    private lateinit var fragmentLostAndFoundBinding: FragmentLostAndFoundBinding
    private lateinit var lostAndFoundPresenter: LostAndFoundPresenter
    private lateinit var refreshRecyclerView: RefreshRecyclerView<LostAndFound>

    companion object {

        // Argument key for the mode; both getTabName and load read it on every call instead of
        // caching it.
        private const val modelKey = "arg1"

        /**
         * @param model 模式，1：招领，2：寻物
         */
        fun getInstance(model: Int): LostAndFoundFragment {
            val instance = LostAndFoundFragment()
            val bundle = Bundle()
            bundle.putInt(modelKey, model)
            instance.arguments = bundle
            return instance
        }
    }

    override fun getTabName(): String {
        // The ?: 1 fallback only covers a null arguments bundle; a bundle without this key gives
        // getInt's 0, which falls into the else branch.
        return when (arguments?.getInt(modelKey) ?: 1) {
            1 -> "招领"
            else -> "寻物"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate so it exists before initChildView calls load; it is unbound in
        // onDestroy to match this lifecycle.
        lostAndFoundPresenter = LostAndFoundPresenter()
        lostAndFoundPresenter.bindView(this)
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The passed inflater and container are not used; the binding is inflated with the
        // fragment's own inflater and no parent.
        fragmentLostAndFoundBinding = FragmentLostAndFoundBinding.inflate(layoutInflater)
        return fragmentLostAndFoundBinding.root
    }

    override fun initChildView() {
        // view!! throws if this runs before the fragment view exists.
        refreshRecyclerView = view!!.findViewById(R.id.rv_lost)
        refreshRecyclerView.setRefreshListener(this)
        refreshRecyclerView.setRecyclerView(
            GridLayoutManager(context!!, 2),
            lostAdapter()
        )
        // Requests only the first page here; later pages arrive through refreshRecycler.
        load(1)
    }

    private fun lostAdapter(): BaseAsyncListDifferAdapter<LostAndFound> {
        return BaseAsyncListDifferAdapter<LostAndFound>(object :
            AbstractAsyncListDifferBindData<LostAndFound>() {
            override fun areContentsTheSame(
                oldItem: LostAndFound?,
                newItem: LostAndFound?
            ): Boolean? {
                // Only lostId is compared, so an entry with the same id but edited text or image
                // counts as unchanged content; two null items also compare equal.
                return oldItem?.lostId == newItem?.lostId
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_lost_and_found1
            }

            override fun onBindData(
                bean: LostAndFound?,
                holder: BaseRecyclerViewHolder?,
                position: Int,
                type: Int
            ) {
                if (holder == null || bean == null) return
                val linearLayout = holder.getSubView<LinearLayout>(R.id.root_view)
                val rootParent =
                    linearLayout.layoutParams as LinearLayout.LayoutParams
                val topBottom = dp2px(context!!, 6f).toInt()
                val leftRight = dp2px(context!!, 16f).toInt()
                // 左列与右列的外侧边距不同
                if (position % 2 == 0) {
                    rootParent.setMargins(leftRight, topBottom, topBottom, topBottom)
                } else {
                    rootParent.setMargins(topBottom, topBottom, leftRight, topBottom)
                }
                // Reassigned on every bind because a recycled holder may move between columns and
                // must not keep the other column's margins.
                linearLayout.layoutParams = rootParent

                val textView: TextView = holder.getSubView(R.id.tv_lost_time)
                textView.text = bean.lostCreated
                val textView1: TextView = holder.getSubView(R.id.tv_description)
                textView1.text = bean.goodsContent
                val imageView: ImageView = holder.getSubView(R.id.iv_lost_img)

                // Entries without images show the default icon directly; otherwise only the first
                // URL is loaded, after getFullPath.
                if (bean.lostImageUrlArray.isNullOrEmpty()) {
                    imageView.setImageResource(R.mipmap.icon_user_lost_default)
                } else {
                    // 8dp converted to pixels for RoundedCorners.
                    val px = dp2px(context!!, 8f).toInt()
                    val roundedCorners = RoundedCorners(px)
                    val options = RequestOptions().placeholder(R.mipmap.icon_user_lost_default)
                        .transform(roundedCorners)
                        .centerCrop() //整数表示圆角的半径，单位为像素
                    Glide.with(context!!).load(
                        bean.lostImageUrlArray.first().getFullPath()
                    ).apply(options).into(imageView)
                }
            }

        })
    }

    override fun initListener() {
        refreshRecyclerView.setOnItemTouchListener(object : RecyclerViewOnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // A null list or a null entry at the tapped position ends the click without
                // navigating.
                val data = refreshRecyclerView.data
                if (data == null) return
                val lostThing = data[position] ?: return
                val bundle = Bundle()
                // The details screen receives the whole item as a Gson JSON string under the key
                // "object".
                val json = Gson().toJson(lostThing)
                bundle.putString("object", json)

                val fragmentContext = this@LostAndFoundFragment.context!!
                // Runs after the bundle is built; a tap that BtnClickUtils reports as a fast
                // repeat is dropped.
                if (BtnClickUtils.isFastDoubleClick()) return
                openFragment(
                    fragmentContext,
                    LostAndFoundDetailsFragment::class.java.name,
                    "物品详情",
                    bundle
                )
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }

        })

    }

    /**
     * Mode and page number are sent as strings, e.g. page 2 in mode 1 becomes pageNumber "2",
     * model "1".
     */
    private fun load(index: Int) {
        val model = arguments?.getInt(modelKey) ?: 1
        lostAndFoundPresenter.lostAndFound(
            LostAndFoundRequest(
                pageNumber = index.toString(),
                model = model.toString()
            )
        )
    }

    /**
     * A zero code uses loadStatus to decide: 1 replaces the list (first page or refresh) and 2
     * appends (load more). Any other loadStatus discards the data.
     */
    override fun loatAndFoundSuccess(data: ResultBean<ArrayList<LostAndFound>>) {
        if (data.code == 0) {
            when (refreshRecyclerView.loadStatus) {
                1 -> refreshRecyclerView.setNewData(data.data)
                2 -> refreshRecyclerView.setAddData(data.data)
            }
        } else {
            // A non-zero code shows the empty page state whatever page was requested.
            showPageEmptyStatus()
        }
        LogUtil.d("LostAndFoundFragment", "loatAndFoundSuccess = $data")

    }


    /**
     * Paired with onRequestFinish to bracket each request with the list's loading state.
     */
    override fun onRequestBegin(presenter: Any?) {
        refreshRecyclerView.openLoadStatus()
    }

    override fun onRequestFinish(presenter: Any?) {
        refreshRecyclerView.cancelLoadStatus()
    }

    /**
     * Failures are only logged; unlike a non-zero code, no empty state is shown.
     */
    override fun onFail(presenter: Any?, msg: String) {
        LogUtil.d("LostAndFoundFragment", msg)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with bindView in onCreate.
        lostAndFoundPresenter.unBindView()
    }

    /**
     * status is only logged; pageNumber goes to load, and loatAndFoundSuccess later reads
     * loadStatus to replace or append.
     */
    override fun refreshRecycler(status: Int, pageNumber: Int) {
        LogUtil.d("LostAndFoundFragment","refreshRecycler status = $status  pageNumber = $pageNumber")
        load(pageNumber)
    }


}
