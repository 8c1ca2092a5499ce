/*
 * Builds one row per hotline from comma-separated names and numbers passed in the fragment
 * arguments, and each row has a button showing its number. When either argument is missing or
 * empty, the empty status page is shown and no rows are added. Tapping a row's button opens the
 * phone dialer with that number filled in.
 */
package com.vellarex.user.customerservice

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.config.BackgroundConfig
import com.vellarex.user.R
import com.vellarex.user.databinding.UserFragmentBusHotLineBinding

class BusHotLineFragment : BaseFragment() {
    private var binding:UserFragmentBusHotLineBinding? = null
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):View {
        val newBinding = UserFragmentBusHotLineBinding.inflate(inflater!!,container,false)
        binding = newBinding
        return newBinding.root
    }

    override fun initChildView() {
        // Names and numbers are matched by position. For example, hotlineName "A,B" with
        // hotlineNumber "111,222" gives rows A/111 and B/222.
        val hotlineNumber = arguments?.getString("hotlineNumber","")
        val hotlineName = arguments?.getString("hotlineName","")
        binding?.appCompatImageView?.setImageResource(BackgroundConfig.getUserBusHotLine())
        if (!hotlineNumber.isNullOrEmpty() && !hotlineName.isNullOrEmpty()){
            showPageContentStatus()
            val names = hotlineName.split(",")
            val ringIds = hotlineNumber.split(",")
            var i = 0
            for (name in names) {
                val view = View.inflate(context, R.layout.user_item_phone,null)
                view.findViewById<TextView>(R.id.tvPhone).text = name
                val button = view.findViewById<Button>(R.id.materialButton)
                button.text = ringIds[i]
                // The click lambda must capture this copy. i is a var captured by reference, so
                // reading it at click time would give its final value, names.size.
                val index = i
                button.setOnClickListener {
                    requestPermission(ringIds[index])
                }
                // Only the last row's divider is hidden.
                if (i == names.size - 1){
                    view.findViewById<View>(R.id.divider4).visibility = View.INVISIBLE
                }
                binding?.llPhone?.addView(view)
                i++
            }
            // The describe text replaces the service-time label only when it is non-empty, and it
            // is read only when rows are shown.
            val describe = arguments?.getString("describe","")
            if (!describe.isNullOrEmpty()){
                binding?.tvCustomerServiceTime?.text = describe
            }
        }else{
            showPageEmptyStatus()
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in instead of placing the call. Any
     * failure to start it, such as no dialer app, is caught and printed.
     */
    private fun requestPermission(phoneNumber:String){
        try{
            val telephoneNumber = "tel:$phoneNumber"
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(telephoneNumber))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            requireActivity().startActivity(intent)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment keeps no reference to the destroyed views.
        binding = null
    }

}
