/*
 * Shows the details of one booking. It parses the JSON string stored in the fragment arguments
 * under "BookingListBean" into a BookingListBean with Gson. It then fills four text views and
 * turns the bean's dynamicFormData into a JSONArray, which the inner adapter shows as key/value
 * rows. The binding exists only between initRootView and onDestroyView. The array must be set in
 * onViewCreated before the adapter is attached, because the adapter reads it for its count and its
 * rows.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.appointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.vellarex.customize.bus.http.bean.BookingListBean
import com.vellarex.ibd.base.model.base.BaseCallback
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.smart.model.custom.bus.R
import com.vellarex.ibd.smart.model.custom.bus.databinding.CustomFragmentBookingInfoBinding
import com.google.gson.Gson

import org.json.JSONArray

class BookingItemInfoFragment : BaseFragment(), BaseCallback {
    /**
     * Set to null in onDestroyView, so every access goes through ?. and does nothing once the view
     * is gone.
     */
    private var binding: CustomFragmentBookingInfoBinding? = null
    /**
     * It is lateinit, so reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var array: JSONArray

    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = CustomFragmentBookingInfoBinding.inflate(inflater!!, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestBegin(presenter: Any?) {
    }

    override fun onRequestFinish(presenter: Any?) {
    }

    override fun onFail(presenter: Any?, msg: String?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, Gson returns null, and the text views below are set to null.
        val data = Gson().fromJson(arguments?.getString("BookingListBean"), BookingListBean::class.java)
        binding?.bookingInfoTitle?.text = data?.appointmentName
        binding?.bookingInfoSubTime?.text = data?.createTime
        binding?.bookingInfoBookingTime?.text = data?.interval
        binding?.bookingInfoPhone?.text = data?.mobile
        // The text must be a JSON array. For example, [{"key":"Name","value":"Ann"}] gives one
        // row. Text that is not an array throws JSONException here, which nothing catches.
        array = JSONArray(data?.dynamicFormData)
        binding?.bookingInfoRecyclerView?.setLayoutManager(LinearLayoutManager(context))
        binding?.bookingInfoRecyclerView?.adapter = InforAdapter()
    }

    inner class InforAdapter : RecyclerView.Adapter<InforAdapter.MyViewHold>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHold {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_booking_info_list_item, parent, false)
            return MyViewHold(view)
        }

        override fun onBindViewHolder(holder: MyViewHold, position: Int) {
            try {
                // An entry that is not an object, or that lacks "key" or "value", is caught below.
                // A recycled holder then keeps the text from its previous row.
                val item = array.getJSONObject(position)
                holder.tvkey.setText(item.getString("key"))
                holder.tvValue.setText(item.getString("value"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getItemCount(): Int {
            // Counts every entry, including entries that fail to bind.
            return array.length()
        }

        inner class MyViewHold(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var tvkey: TextView

            var tvValue: TextView

            init {
                // The views are looked up once per holder and reused for each row bound to it.
                tvkey = itemView.findViewById(R.id.ingo_booking_list_key)
                tvValue = itemView.findViewById(R.id.ingo_booking_list_value)
            }
        }
    }
}
