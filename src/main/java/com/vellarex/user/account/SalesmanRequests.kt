/*
 * Request helpers for the salesman page. Both requests show the fragment's loading dialog and
 * close it when done, and both report failures as a toast. loadSalesmanInfo looks up a salesman by
 * uuid and turns the page button into a bind action. sendBindSalesman submits the binding and
 * closes the page. The two error helpers switch the fragment to its error state and show a toast.
 */
package com.vellarex.user.account

import android.app.Activity
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.userApiService
import com.vellarex.ibd.base.domain.request.BindSalesmanRequest
import com.vellarex.ibd.base.model.base.BaseFragment

/**
 * 推广员接口
 */
object DataClient {
    /** 当前用户已绑定的推广员 */
    suspend fun queryBindSalesman() = userApiService.queryBindSalesman()
}

/** 加载推广员信息，按钮显示推广员姓名，点击绑定 */
suspend fun loadSalesmanInfo(salesmanUuid: String, fragment: ExtensionOfficerFragment) {
    // The button is relabelled and wired only on success. A tap passes the loaded data to
    // fragment.bindSalesman.
    safeRequest(
        api = { userApiService.salesmanInfo(mapOf("salesmanUuid" to salesmanUuid)) },
        showLoadingExpr = { fragment.buildDialog() },
        dismissLoadingExpr = { fragment.closedDialog() },
        error = { fragment.showLongToast(it) },
        success = { d, _ ->
            fragment.binding.button.text = "绑定推广员：" + d.salesmanName
            fragment.binding.button.setOnClickListener { fragment.bindSalesman(d) }
        }
    )
}

/** 绑定推广员，成功后关闭页面 */
suspend fun sendBindSalesman(request: BindSalesmanRequest, fragment: ExtensionOfficerFragment) {
    // On success it shows a toast and then finishes the fragment's page.
    safeRequest(
        api = { userApiService.bindSalesman(request) },
        showLoadingExpr = { fragment.buildDialog() },
        dismissLoadingExpr = { fragment.closedDialog() },
        error = { fragment.showLongToast(it) },
        success = { _, _ ->
            fragment.showLongToast("绑定成功")
            fragment.finishThis()
        }
    )
}

/** 请求异常：显示错误页并提示 */
fun Activity.apiExceptionHandler(e: Exception, fragment: BaseFragment) {
    fragment.showPageErrorStatus()
    // A null exception message falls back to "网络请求失败".
    fragment.showLongToast(e.message ?: "网络请求失败")
}

/** 接口返回失败：显示错误页并提示 */
fun BaseFragment.handleBackendException(message: String) {
    showPageErrorStatus()
    showLongToast(message)
}
