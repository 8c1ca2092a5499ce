/*
 * Lets the user create or edit one harvest address, then save or remove it through the shared
 * address helpers. onResume reads the "type" and "address" arguments. It shows the delete button
 * only when type is not 1, and fills the name, phone and address fields once per created view. The
 * submit handler validates those fields. It then either updates the parsed address in place or
 * builds a new record with a dash-free random UUID, and passes the result to addHarvestAddress.
 * The submit and delete handlers both close the screen after they finish.
 */
package com.vellarex.user.address

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.app.BaseModelApplication
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.ibd.base.model.util.addHarvestAddress
import com.vellarex.ibd.base.model.util.removeHarvestAddress
import com.vellarex.user.databinding.UserFragmentHarvestAddressBinding
import java.util.UUID

class EditHarvestAddressFragment : BaseFragment() {

      /**
       * Set in initRootView and cleared in onDestroyView, so the handlers use safe calls and read
       * empty values once the view is gone.
       */
      private var binding: UserFragmentHarvestAddressBinding? = null
      // 1: add a new address; any other value edits the address passed in the arguments
      private var status = 1
      /**
       * Parsed from the "address" JSON argument only when status is not 1; whether it is null
       * decides if submit updates an existing record or creates a new one.
       */
      private var address: HarvestAddressData? = null
      // Whether the fields of the current view already show the address passed in the arguments
      private var fieldsFilled = false


      override fun initRootView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
            binding = UserFragmentHarvestAddressBinding.inflate(inflater!!, container, false)
            // Reset for each new view, so a rebuilt view is filled again from the arguments, while
            // later resumes of the same view keep what the user typed.
            fieldsFilled = false
            return binding!!.root
      }

      override fun onResume() {
            super.onResume()
            // Re-read on every resume; the !! throws if the fragment has no arguments bundle.
            status = arguments?.getInt("type", 1)!!
            if (status != 1) {
                  address = BaseModelApplication.getGson().fromJson(arguments?.getString("address"), HarvestAddressData::class.java)
            }
            if (status == 1) {
                  binding?.btnDelete?.visibility = View.GONE
            } else {
                  binding?.btnDelete?.visibility = View.VISIBLE
                  if (address != null && !fieldsFilled) {
                        fieldsFilled = true
                        binding?.cdtUserName?.setContentText(address!!.name)
                        binding?.cdtUserIdCard?.setContentText(address!!.phone)
                        binding?.edAddress?.setText(address!!.address)
                  }
            }
      }

      override fun initListener() {
            binding?.btnSubmit?.setOnClickListener {
                  // Name and phone fall back to an empty string when the view is gone, so they
                  // then fail the emptiness checks below.
                  val name = binding?.cdtUserName?.getContentText() ?: ""
                  val idCard = binding?.cdtUserIdCard?.getContentText() ?: ""
                  val address = binding?.edAddress?.text
                  if (name.isEmpty()) {
                        showLongToast("姓名为不能为空")
                        return@setOnClickListener
                  }
                  if (idCard.isEmpty()) {
                        showLongToast("收货电话不能为空")
                        return@setOnClickListener
                  }
                  // Only the address text is trimmed before its check, so a value of only spaces
                  // is rejected, while a name or phone of only spaces passes.
                  if (address.toString().trim().isEmpty()) {
                        showLongToast("收货地址不能为空")
                        return@setOnClickListener
                  }
                  // this.address is the field, shadowed here by the local text value; in edit mode
                  // the existing record keeps its id and only its three fields are overwritten
                  // before saving.
                  if (this.address != null) {
                        this.address!!.name = name
                        this.address!!.address = binding?.edAddress?.text.toString().trim()
                        this.address!!.phone = idCard
                        addHarvestAddress(requireContext(), this.address!!)
                  } else {
                        // New id: a random UUID with its four dashes removed, leaving 32 hex
                        // characters, followed by name, phone and the trimmed address.
                        val harvestAddressData = HarvestAddressData(
                              UUID.randomUUID().toString().replace("-", ""),
                              name,
                              idCard,
                              binding?.edAddress?.text.toString().trim())
                        addHarvestAddress(requireContext(), harvestAddressData)
                  }
                  showLongToast("已保存")
                  finishThis()
            }
            binding?.btnDelete?.setOnClickListener {
                  val name = binding?.cdtUserName?.getContentText() ?: ""
                  val idCard = binding?.cdtUserIdCard?.getContentText() ?: ""
                  val address = binding?.edAddress?.text
                  // The record to remove is built from the current field contents and a fresh
                  // random id, not from the parsed address.
                  val harvestAddressData = HarvestAddressData(
                        UUID.randomUUID().toString().replace("-", ""),
                        name,
                        idCard,
                        address.toString().trim())
                  removeHarvestAddress(requireContext(), harvestAddressData)
                  showLongToast("已删除")
                  finishThis()
            }
      }

      override fun onDestroyView() {
            super.onDestroyView()
            binding = null
      }
}
