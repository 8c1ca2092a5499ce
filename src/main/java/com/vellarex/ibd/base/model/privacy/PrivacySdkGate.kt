package com.vellarex.ibd.base.model.privacy

/**
 * 描述：第三方 SDK 的隐私闸门。已同意时立即执行；否则按 tag 排队，同意后由 HostApplication.initOtherSDK 统一执行。
 */
object PrivacySdkGate {

    private val pending = LinkedHashMap<String, () -> Unit>()

    /** A second block under a tag that is still waiting replaces the first. */
    @JvmStatic
    fun runWhenAgreed(tag: String, block: () -> Unit) {
        if (PrivacyConsentManager.isAgreed()) {
            block()
        } else {
            synchronized(pending) { pending[tag] = block }
        }
    }

    /** Runs and forgets the queued blocks in the order they were queued. */
    @JvmStatic
    fun flush() {
        val blocks = synchronized(pending) { pending.values.toList().also { pending.clear() } }
        blocks.forEach { it() }
    }
}
