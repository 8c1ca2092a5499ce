package com.vellarex.ibd.base.model.domain

/**
 * 描述：跨模块服务代理。The base module cannot see the modules above it, so a service is found by
 * its implementing class's name (as the route providers are); while that module is absent the
 * service answers with nothing.
 */
object ProxyHelper {

    /** The search keyword library of the bus module. */
    interface KeywordService {
        /** The names of the keywords of a type ("0" lines, "1" stations), answered on the main thread. */
        fun searchLineKeyWord(type: String, callback: (err: String?, list: List<String?>?) -> Unit)
    }

    private const val KEYWORD_SERVICE = "com.vellarex.ibd.smart.model.custom.bus.dao.KeyWordService"

    private val keywords: KeywordService by lazy {
        try {
            Class.forName(KEYWORD_SERVICE).getDeclaredConstructor().newInstance() as KeywordService
        } catch (e: ClassNotFoundException) {
            object : KeywordService {
                override fun searchLineKeyWord(type: String, callback: (String?, List<String?>?) -> Unit) =
                    callback("no keyword library", null)
            }
        }
    }

    @JvmStatic
    fun getKeywordService(): KeywordService = keywords
}
