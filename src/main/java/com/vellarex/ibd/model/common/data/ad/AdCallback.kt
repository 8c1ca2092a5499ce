package com.vellarex.ibd.model.common.data.ad

/**
 * 广告页面与宿主之间的回调。adEnd 在没有广告或广告结束（关闭、跳过）时调用，宿主随后继续自己的流程。
 */
interface AdCallback {

    var adEnd: (() -> Unit)?

    /**
     * 广告加载完成的通知。No ad page reports a finished load, so by default the block is never
     * called and the host keeps its container as laid out.
     */
    fun setAdLoaded(block: () -> Unit) {}
}
