/*
 * Lists every saved harvest address and lets the user pick, edit or add one. onResume reloads the
 * list from getHarvestAddressAll into a DelegationAdapter that holds a single
 * HarvestAddressAdapter delegate, so returning from the editor shows the changes. Picking an item
 * posts a HarvestAddressChoseEvent carrying a copy of it on the default EventBus, then closes the
 * screen. Editing opens EditHarvestAddressFragment with type 2 and the item as JSON, and the add
 * button opens it with type 1.
 */
package com.vellarex.user.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.vellarex.ibd.base.domain.data.HarvestAddressChoseEvent
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.BtnClickUtils
import com.vellarex.ibd.base.model.util.getHarvestAddressAll
import com.vellarex.ibd.base.model.util.openFragment
import com.vellarex.user.databinding.FragmentSelectHarvestAddressBinding
import com.kevin.delegationadapter.DelegationAdapter
import org.greenrobot.eventbus.EventBus

class HarvestAddressFragment : BaseFragment() {

      /**
       * Created once per fragment instance; the isInitialized check stops a rebuilt view from
       * registering a second delegate on the same DelegationAdapter.
       */
      private lateinit var adapter: HarvestAddressAdapter
      private var binding: FragmentSelectHarvestAddressBinding? = null
      /**
       * Outlives the binding and is attached to each newly created RecyclerView in initChildView.
       */
      private val delegationAdapter = DelegationAdapter()

      override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
            binding = FragmentSelectHarvestAddressBinding.inflate(inflater!!, container, false)
            return binding!!.root
      }

      override fun initChildView() {
            if (!::adapter.isInitialized) {
                  adapter = HarvestAddressAdapter()
                  delegationAdapter.addDelegate(adapter)
            }
            binding?.apply {
                  rlSelectPassenger.layoutManager = LinearLayoutManager(context)
            }

            binding?.rlSelectPassenger?.adapter = delegationAdapter

            adapter.setOnItemCallback(object : HarvestAddressAdapter.OnItemCallback {
                  override fun onItem(item: HarvestAddressData) {
                        // A copy is posted so receivers hold an object separate from the one shown
                        // in the list.
                        EventBus.getDefault().post(HarvestAddressChoseEvent(item.copy()))
                        finishThis()
                  }

                  override fun editItem(item: HarvestAddressData) {
                        val data = Bundle().apply {
                              putInt("type", 2)
                              putString("address", BaseModelApplication.getGson().toJson(item))
                        }
                        val context = requireContext()
                        // The double-click check runs after the bundle is built, so a rapid second
                        // tap just discards it instead of opening a second editor.
                        if (BtnClickUtils.isFastDoubleClick()) {
                              return
                        }
                        openFragment(context, EditHarvestAddressFragment::class.java.name!!, "新增", data)
                  }
            })
      }

      override fun onResume() {
            super.onResume()
            // Runs on every resume, including the return from the editor, so adds, edits and
            // deletes appear in the list.
            val addressAll = getHarvestAddressAll(requireContext())
            delegationAdapter.apply {
                  setDataItems(addressAll.toMutableList())
            }
      }

      override fun initListener() {
            binding?.btnAddNewPassenger?.setOnClickListener {
                  val data = Bundle().apply {
                        // Type 1 with no "address" argument makes the editor create a new record
                        // and hide its delete button.
                        putInt("type", 1)
                  }
                  val context = requireContext()
                  if (BtnClickUtils.isFastDoubleClick()) {
                        return@setOnClickListener
                  }
                  openFragment(context, EditHarvestAddressFragment::class.java.name!!, "新增", data)
            }
      }

      override fun onDestroyView() {
            super.onDestroyView()
            binding = null
      }
}
