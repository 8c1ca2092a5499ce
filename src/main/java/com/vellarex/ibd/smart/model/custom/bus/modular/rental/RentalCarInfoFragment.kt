/*
 * Lists the rental car types for a station and time range, and hands taps on a car to
 * RentalCarInfoClickHandler. initChildView builds the adapter, writes the header from the fragment
 * arguments and asks the presenter for car info. The result arrives in onCarInfoSuccess, which
 * fills the adapter or shows the server message. The view binding exists only between initRootView
 * and onDestroyView, so view access goes through null-checked calls.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.rental

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.vellarex.customize.bus.http.bean.RentalCarInfoRequest
import com.vellarex.customize.bus.http.bean.RentalCarType
import com.vellarex.customize.bus.http.bean.ResultBean
import com.vellarex.customize.bus.http.presenter.custom.rental.RentalCarInfoPresenter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewAdapter
import com.vellarex.ibd.base.model.adapter.BaseRecyclerViewHolder
import com.vellarex.ibd.base.model.adapter.RecyclerViewBindDataInterface
import com.vellarex.ibd.base.model.base.BaseMvpFragment
import com.vellarex.ibd.base.model.util.dp2px
import com.vellarex.ibd.base.model.util.getFullPath
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentRentalCarInfoBinding

class RentalCarInfoFragment : BaseMvpFragment<RentalCarInfoPresenter.RentalCarInfoCallback, RentalCarInfoPresenter>(),
    RentalCarInfoPresenter.RentalCarInfoCallback {


    override fun initPresenter(): RentalCarInfoPresenter {
        return RentalCarInfoPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    /**
     * The fragment closes whatever code the pay page returns.
     */
    override fun onPayPageClose(code: Int) {
        finishThis()
    }

    /**
     * Cleared in onDestroyView so the fragment does not hold the old view hierarchy while it has
     * no view.
     */
    private var binding: CustomFragmentRentalCarInfoBinding? = null

    override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CustomFragmentRentalCarInfoBinding.inflate(inflater!!, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initChildView() {
        recyclerViewAdapter = BaseRecyclerViewAdapter<RentalCarType>(object : RecyclerViewBindDataInterface<RentalCarType> {
            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.custom_item_rental_car
            }

            override fun onBindData(bean: RentalCarType?, holder: BaseRecyclerViewHolder?, position: Int, type: Int, size: Int) {
                bean?.let { data ->
                    holder?.let { helper ->
                        var imgUrl: String? = data.carImg

                        // carImg may hold several comma-separated paths, and only the first is
                        // shown. For example, "a.jpg,b.jpg" loads getFullPath("a.jpg").
                        if (!imgUrl.isNullOrEmpty()) {
                            val split = imgUrl.split(",")
                            if (split.isNotEmpty()) {
                                Glide.with(context!!)
                                    .load(getFullPath(split[0]))
                                    .into(helper.getSubView(R.id.imageView) as ImageView)
                            }

                        }
                        (helper.getSubView(R.id.tv_bus_name) as TextView).text=data.carTypeName
                        (helper.getSubView(R.id.tv_minDayPrice) as TextView).text=getPrice(data.minDayPrice?:"")
                    }
                }
            }


        })

        binding?.recyclerView?.layoutManager = LinearLayoutManager(context!!)
        binding?.recyclerView?.adapter = recyclerViewAdapter

        // arg1 and arg2 are the start and end times passed by the caller. A missing one becomes an
        // empty string and is still sent in the request.
        val startTime = arguments?.getString("arg1") ?: ""
        val endTime = arguments?.getString("arg2") ?: ""
        val station_name = arguments?.getString("station_name") ?: ""
        binding?.time?.text="$station_name\n$startTime - $endTime"
        presenter.getCarInfo(RentalCarInfoRequest(startTime, endTime))
    }

    /**
     * Assigned in initChildView. onCarInfoSuccess reads it, so a result arriving before
     * initChildView would throw on the uninitialized lateinit property.
     */
    lateinit var recyclerViewAdapter: BaseRecyclerViewAdapter<RentalCarType>


    /**
     * Enlarges and bolds only the price between the leading currency sign and the two-character
     * suffix. For "199", the text "￥199日均" has length 7, so both spans cover indices 1 to 5, which
     * is "199". An empty price gives a zero-length span from 1 to 1.
     */
    fun getPrice(minDayPrice: String): SpannableString {
        val text = "￥$minDayPrice" + "日均"
        val spannableString = SpannableString(text)
        val dp16 = activity!!.dp2px(16F).toInt()
        spannableString.setSpan(AbsoluteSizeSpan(dp16), 1, text.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 1, text.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    /**
     * Uses binding!!, so it must run while the view exists.
     */
    override fun initListener() {
        binding?.recyclerView?.addOnItemTouchListener(
            RentalCarItemTouchListener(
                binding?.recyclerView!!,
                RentalCarInfoClickHandler(this)
            )
        )
    }

    /**
     * A code of 0 means success and replaces the list. Any other code only shows the returned
     * message.
     */
    override fun onCarInfoSuccess(data: ResultBean<List<RentalCarType>>) {
        if (data.code == 0) {
            recyclerViewAdapter.setNewData(data.data)
        } else {
            showLongToast(data.message)
        }
    }

    /**
     * Request failures are shown as a long toast, and the list keeps its previous content.
     */
    override fun onFail(presenter: Any?, msg: String?) {
        showLongToast(msg)
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

}
