/*
 * A key function that returns null for every item it is given.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

internal object NoItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
