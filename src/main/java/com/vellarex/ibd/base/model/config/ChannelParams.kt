package com.vellarex.ibd.base.model.config

/**
 * 描述：渠道参数。壳工程启动时传入 BuildConfig 的 CHANNEL_A / CHANNEL_B，这里原样保存、原样给出（不做任何解码）。
 */
object ChannelParams {

    var channelA: String? = null
        private set
    var channelB: String? = null
        private set

    @JvmStatic
    fun init(channelA: String?, channelB: String?) {
        this.channelA = channelA
        this.channelB = channelB
    }
}

/** BuildConfig.CHANNEL_A as given to ChannelParams.init. */
val channelA: String?
    get() = ChannelParams.channelA

/** BuildConfig.CHANNEL_B as given to ChannelParams.init. */
val channelB: String?
    get() = ChannelParams.channelB
