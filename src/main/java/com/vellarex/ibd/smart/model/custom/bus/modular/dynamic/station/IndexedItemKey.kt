/*
 * Turns a per-item key function into an index lookup. Indexes outside items throw.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

internal class IndexedItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
