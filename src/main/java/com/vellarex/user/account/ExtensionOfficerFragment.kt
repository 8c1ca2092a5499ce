/*
 * Shows a salesman screen in one of two modes, chosen by the salesmanUuid argument. With no uuid
 * it hides the button and asks the backend for the currently bound salesman. With a uuid it shows
 * the button and loads that salesman's details. Every request runs in a coroutine on
 * lifecycleScope with the Main dispatcher, so it is cancelled when the fragment's lifecycle is
 * destroyed. Binding is a separate public step: bindSalesman turns a SalesmanInfoResponse into a
 * BindSalesmanRequest and hands it to sendBindSalesman.
 */
package com.vellarex.user.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.ibd.base.domain.request.BindSalesmanRequest
import com.vellarex.ibd.base.domain.response.SalesmanInfoResponse
import com.vellarex.ibd.base.model.base.BaseFragment
import com.vellarex.user.databinding.UserFragmentExtensionOfficerBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExtensionOfficerFragment: BaseFragment() {

    /**
     * Set in initRootView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: UserFragmentExtensionOfficerBinding
    override fun initRootView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = UserFragmentExtensionOfficerBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun initChildView() {
        super.initChildView()
        // A missing argument falls back to an empty string, so absent and empty both take the
        // bound-salesman branch; requireArguments throws if no arguments bundle was set.
        val salesmanUuid = requireArguments().getString("salesmanUuid", "")
        if (salesmanUuid.isEmpty()) {
            binding.button.visibility = View.GONE
            getBindSalesman()
        } else {
            binding.button.visibility = View.VISIBLE
            getSalesmanInfo(salesmanUuid)
        }
    }
    private fun getBindSalesman(){
        lifecycleScope.launch(Dispatchers.Main) {
            // The loading page is shown when the request begins, and the finish callback does
            // nothing. Errors take two routes: errorHandler goes to the activity's
            // apiExceptionHandler and failureHandler goes to handleBackendException, each
            // relaunched on Main.
            safeRequest(
                requestBlock = {
                    DataClient.queryBindSalesman()
                },
                requestBegin = {
                    showPageLoadingStatus()
                },
                requestFinish = {

                },
                errorHandler = {
                    val activity = requireActivity()
                    lifecycleScope.launch(Dispatchers.Main) {
                        // The activity is taken with requireActivity before the inner launch, so a
                        // detached fragment throws at that point rather than inside the coroutine.
                        activity.apiExceptionHandler(it, this@ExtensionOfficerFragment)
                    }
                },
                failureHandler = {
                    lifecycleScope.launch(Dispatchers.Main) {
                        handleBackendException(it)
                    }
                },
            )

        }
    }
    private fun getSalesmanInfo(salesmanUuid: String){
        lifecycleScope.launch(Dispatchers.Main) {
            loadSalesmanInfo(salesmanUuid,this@ExtensionOfficerFragment)
        }
    }

    /**
     * Copies the uuid and name from the given salesman into the request, then sends it on Main
     * with this fragment passed along to sendBindSalesman.
     */
    fun bindSalesman(d: SalesmanInfoResponse) {
        val request = BindSalesmanRequest("",d.salesmanUuid,d.salesmanName)
        lifecycleScope.launch(Dispatchers.Main) {
            sendBindSalesman(request,this@ExtensionOfficerFragment)
        }


    }


}
