package com.vellarex.ibd.smart.model.custom.bus.modular.customized.commodity

import com.vellarex.customize.bus.http.bean.HttpResponse
import com.vellarex.customize.bus.http.bean.OrderByResponse
import com.vellarex.customize.bus.http.http.getCustomBusApiService

/**
 * 实物商品下单：页面所选的规格、数量和收货信息（StockFragment.request()），结果为待支付的订单
 */
suspend fun requestStockOrderResponse(frag: StockFragment): HttpResponse<OrderByResponse> =
    getCustomBusApiService().oderGoodsStock(frag.request())
