/*
 * Turns a per-item content-type function into an index-based one by looking up the item in items.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

internal class IndexedContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
