/*
 * Loads the order list page by page for the Paging library, with one request per page number.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.order.home

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.vellarex.customize.bus.http.bean.OrderInfoResp
import com.vellarex.customize.bus.http.bean.OrderListRequest
import com.vellarex.customize.bus.http.config.orderApiService
import com.vellarex.customize.bus.http.config.safeRequest

/**
 * 订单列表分页，页码从 1 起；type "0" 待完成，"1" 已完成。不足一页即为最后一页
 */
class OrderListPagingSource(private val type: String) : PagingSource<Int, OrderInfoResp>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, OrderInfoResp> {
        val page = params.key ?: 1
        val response = safeRequest {
            orderApiService.orderList(OrderListRequest(type, page.toString(), params.loadSize.toString(), null))
        }
        // A failed request becomes LoadResult.Error carrying the server message, so paging reports
        // an error instead of an empty page.
        if (!response.isSuccessful) return LoadResult.Error(IllegalStateException(response.message))
        val list = response.data ?: mutableListOf()
        // Example: page 2 with loadSize 20 returning 12 rows gives prevKey 1 and nextKey null,
        // which ends the list.
        return LoadResult.Page(list, if (page == 1) null else page - 1, if (list.size < params.loadSize) null else page + 1)
    }

    /**
     * Returning null makes every refresh restart at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, OrderInfoResp>): Int? = null
}
