/*
 * Shows a paged, pull-to-refresh list of the user's bookings for one status, with a cancel action
 * per row and a tap-through to a detail page. The fragment holds the rows, page counter and busy
 * flags. `request` sends a page query through the list presenter, whose observer either replaces
 * the rows (page 1) or appends them, and sets a footer row. A `ConcatAdapter` joins the row
 * adapter with a footer adapter that has zero or one row. Presenters are bound in `onCreate` and
 * unbound in `onDestroy`, and `mAdapter` must exist from `onViewCreated` before any `request`
 * runs.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vellarex.customize.bus.http.bean.BookingListBean
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingMyListCancelPresenter
import com.vellarex.customize.bus.http.presenter.custom.appointment.BookingMyListPresenter
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBookingItemListBinding
import com.google.gson.Gson

/**
 * The status is sent as the "status" query value; when it is "1", cancel buttons are hidden.
 */
class BookingMyListItemFragment(status: String = "0") : BaseFragment(), BaseCallback {
    /**
     * HIDDEN gives the footer zero rows; LOADING and NO_MORE each give it one row of text.
     */
    private enum class FooterState {
        HIDDEN,
        LOADING,
        NO_MORE
    }

    var mStatus = "0"
    /**
     * Index of the row whose cancel request was last confirmed, or -1 before any; the cancel
     * observer removes `listBean` at this index.
     */
    var cancelPostion = -1
    private var binding: CustomFragmentBookingItemListBinding? = null
    private lateinit var mAdapter: ListAlertAdapter
    /**
     * These two flags keep a refresh and a load-more from overlapping; `finishLoading` clears
     * both.
     */
    private var isLoadingMore = false
    private var isRefreshing = false
    private var footerState = FooterState.HIDDEN
    private val footerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // The count flips between 0 and 1, so each state change must be followed by a notify,
        // which `setFooterState` does.
        override fun getItemCount(): Int = if (footerState == FooterState.HIDDEN) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val textView = TextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
                gravity = Gravity.CENTER
                // Converts 12dp to pixels; for example, a density of 2.0 gives 24px above and
                // below.
                val vertical = (12 * resources.displayMetrics.density).toInt()
                setPadding(0, vertical, 0, vertical)
                setTextColor(Color.parseColor("#999999"))
                textSize = 12f
            }
            return object : RecyclerView.ViewHolder(textView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = when (footerState) {
                FooterState.LOADING -> "加载中..."
                FooterState.NO_MORE -> "没有更多了"
                FooterState.HIDDEN -> ""
            }
        }
    }
    //接口数据
    private lateinit var mBookingMyListPresenter: BookingMyListPresenter
    private lateinit var mCancelPresenter: BookingMyListCancelPresenter
    var listBean = arrayListOf<BookingListBean>()
    /**
     * One-based page last requested; the observer reads it to choose between replacing and
     * appending, so it must be set before `request` is called.
     */
    var pagerNumber = 1
    init {
        mStatus = status
        // Kept in the arguments too, so that a page the system rebuilds keeps its status.
        arguments = Bundle().apply { putString("status", status) }
    }

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When the base class reports status 3, the list reloads from page 1.
        setUiStatusListener {
            if (it == 3) {
                pagerNumber = 1
                request(pagerNumber)
            }
        }
        binding = CustomFragmentBookingItemListBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks reach the view through safe calls, so they do nothing once the binding
        // is cleared here.
        binding = null
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    /**
     * Clears the busy flags and the refresh spinner after every request, whatever its outcome.
     */
    override fun onRequestFinish(presenter: Any?) {
        finishLoading()
    }

    override fun onFail(presenter: Any?, msg: String?) {
        finishLoading()
        showPageErrorStatus()
    }

    private fun finishLoading() {
        isRefreshing = false
        isLoadingMore = false
        binding?.refreshLayout?.isRefreshing = false
        // Only a LOADING footer is hidden here; a NO_MORE footer stays so that scrolling does not
        // request again.
        if (footerState == FooterState.LOADING) {
            setFooterState(FooterState.HIDDEN)
        }
    }

    private fun setFooterState(state: FooterState) {
        // Skips the notify when the state is unchanged.
        if (footerState == state) return
        footerState = state
        footerAdapter.notifyDataSetChanged()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value in the arguments wins over the default `mStatus`, so a rebuilt fragment keeps
        // its status.
        mStatus = requireArguments().getString("status", mStatus)
        mBookingMyListPresenter = BookingMyListPresenter()
        mBookingMyListPresenter.bindView(this)
        mBookingMyListPresenter.observe(this) {
            if (it.code == 0) {
                // On page 1 the list object itself is replaced; the adapter reads `listBean` on
                // each call, so it sees the new list.
                if (pagerNumber == 1) {
                    listBean = it.data
                    if (listBean.isEmpty()) {
                        setFooterState(FooterState.HIDDEN)
                        showPageEmptyStatus()
                        return@observe
                    }
                    setFooterState(FooterState.HIDDEN)
                } else {
                    // An empty later page marks the end of the list; `pagerNumber` keeps its
                    // incremented value.
                    if (it.data.isEmpty()) {
                        setFooterState(FooterState.NO_MORE)
                        return@observe
                    }
                    listBean.addAll(it.data)
                    setFooterState(FooterState.HIDDEN)
                }
                mAdapter.notifyDataSetChanged()
            } else {
                // On a non-zero code, page 1 shows the empty page and later pages mark the end.
                if (pagerNumber == 1) {
                    showPageEmptyStatus()
                } else {
                    setFooterState(FooterState.NO_MORE)
                }
            }
        }

        mCancelPresenter = BookingMyListCancelPresenter()
        mCancelPresenter.bindView(this)
        mCancelPresenter.observe(this) {
            if (it.code == 0) {
                // Removes the row at the stored index and redraws the whole list.
                listBean.removeAt(cancelPostion)
                mAdapter.notifyDataSetChanged()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mBookingMyListPresenter.unBindView()
        mCancelPresenter.unBindView()
    }


    fun request(page: Int) {
        // Page 1 empties the rows at once, so stale rows are not shown while the reload runs.
        if (page == 1) {
            listBean.clear()
            mAdapter.notifyDataSetChanged()
            setFooterState(FooterState.HIDDEN)
        } else {
            isLoadingMore = true
            setFooterState(FooterState.LOADING)
        }
        val map = HashMap<String, String>()
        map["pageNum"] = page.toString()
        map["status"] = mStatus
        // A fixed page size of 10 is sent.
        map["pageSize"] = "10"
        mBookingMyListPresenter.get(map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.bookingRecyclerView?.layoutManager = LinearLayoutManager(context)
        mAdapter = ListAlertAdapter()
        binding?.bookingRecyclerView?.adapter = ConcatAdapter(mAdapter, footerAdapter)
        // The first load runs before the listeners are attached and does not set `isRefreshing`.
        request(1)

        binding?.refreshLayout?.setOnRefreshListener {
            // Pulls made while another request is in flight are ignored; `finishLoading` still
            // stops the spinner.
            if (isRefreshing || isLoadingMore) return@setOnRefreshListener
            isRefreshing = true
            pagerNumber = 1
            request(pagerNumber)
        }
        binding?.bookingRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls load more, and only when no request is busy, the end has
                // not been reached and the list has rows.
                if (dy <= 0 || isRefreshing || isLoadingMore || footerState == FooterState.NO_MORE || listBean.isEmpty()) {
                    return
                }
                // If the list cannot scroll down any further, it has reached the bottom; for
                // example, `pagerNumber` 2 becomes 3 and page 3 is requested.
                if (!recyclerView.canScrollVertically(1)) {
                    pagerNumber++
                    request(pagerNumber)
                }
            }
        })
    }

    private inner class ListAlertAdapter : RecyclerView.Adapter<ListAlertAdapter.MyViewHold>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): MyViewHold {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.custom_fragment_booking_list_item, parent, false)
            return MyViewHold(view)
        }

        override fun onBindViewHolder(
            holder: MyViewHold,
            position: Int
        ) {
            holder.tvTitle.text = listBean[position].appointmentName
            holder.tvsubmitDate.text = "提交时间：${listBean[position].createTime}"
            holder.tvBookingDate.text = "预约时间：${listBean[position].interval}"
            // `mStatus` is fixed for the fragment, so every row, reused holders included, gets the
            // same visibility.
            if (mStatus == "1") {
                holder.btn.visibility = View.GONE
            }
            holder.btn.setOnClickListener {
                // The position is captured at bind time and passed to the confirm dialog.
                isCancelAlert(position)
            }
            holder.parent.setOnClickListener {
                val bundle = Bundle()
                // The whole bean is sent as JSON under the key "BookingListBean" for the detail
                // fragment to read.
                bundle.putString("BookingListBean", Gson().toJson(listBean[position]))
                val ctx = context!!
                // A fast double tap is dropped, so the detail page does not open twice.
                if (BtnClickUtils.isFastDoubleClick()) return@setOnClickListener
                openFragment(
                    ctx,
                    BookingItemInfoFragment::class.java.name,
                    "预约详情",
                    bundle
                )
            }
        }
        /**
         * Asks for confirmation; only the positive button stores the position and sends the row's
         * recordUuid to the cancel presenter.
         */
        fun isCancelAlert(position:Int){
            AlertDialog.Builder(context!!)
                .setMessage("是否取消该预约?")
                .setPositiveButton("确定") { di, i ->
                    val map = HashMap<String, String>()
                    map["recordUuid"] = listBean[position].recordUuid
                    cancelPostion = position
                    mCancelPresenter.cancel(map)
                }
                .setNegativeButton("取消", null)
                .show()
        }
        override fun getItemCount(): Int {
            // Counts the booking rows only; `ConcatAdapter` adds the footer row on top of this
            // count.
            return listBean.size
        }

        /**
         * Binds the title, submit time, booking time, cancel button and clickable root of a row
         * layout.
         */
        private inner class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvTitle: TextView = itemView.findViewById(R.id.booking_list_item_title)
            var tvsubmitDate: TextView = itemView.findViewById(R.id.booking_list_item_submit_time)
            var tvBookingDate: TextView = itemView.findViewById(R.id.booking_list_item_booking_time)
            var btn: TextView = itemView.findViewById(R.id.booking_list_item_btn_cancel)
            var parent:ConstraintLayout = itemView.findViewById(R.id.item_list_item_parent)
        }
    }
}
