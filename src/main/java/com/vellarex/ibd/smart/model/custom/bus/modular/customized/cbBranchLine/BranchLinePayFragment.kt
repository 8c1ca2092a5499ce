/*
 * Adds only a factory to BranchLineOrderFragment: newInstance puts orderUuid into the arguments,
 * where the inherited initChildView reads it.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.customized.cbBranchLine

import android.os.Bundle

/**
 * 待支付的支线订单：订单详情页里显示行程，支付由详情页的支付栏完成
 */
class BranchLinePayFragment : BranchLineOrderFragment() {

    companion object {
        fun newInstance(orderUuid: String) = BranchLinePayFragment().apply {
            arguments = Bundle().apply { putString("orderUuid", orderUuid) }
        }
    }
}
