/*
 * Fetches all searched lines in one request, with the uuids joined by commas. It keeps only lines
 * whose lineType is in the fragment's lineTypeArrays and shows them. An empty result after
 * filtering still replaces the list and adds a not-found toast.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.search

import com.vellarex.customize.bus.http.bean.LineUuidRequest
import com.vellarex.customize.bus.http.config.safeRequest
import com.vellarex.customize.bus.http.http.customBusApiService

/**
 * 按搜索到的 lineUuid 取线路信息，只列出可查询的线路类型
 */
suspend fun loadCalLines(lineUuid: List<String>, frag: SearchCustomLineFragment) {
    val response = safeRequest { customBusApiService.getDynamicCarLines(LineUuidRequest(lineUuid.joinToString(","))) }
    if (response.isSuccessful) {
        val lines = response.data.filter { frag.lineTypeArrays.contains(it.lineType) }
        frag.delegationAdapter.setDataItems(lines)
        if (lines.isEmpty()) frag.showLongToast("未找到您搜索的信息")
    } else {
        frag.showLongToast(response.message)
    }
}
