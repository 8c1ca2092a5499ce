/*
 * Two station sections, each tied to the tab index that sectionByIndex looks up.
 */
package com.vellarex.ibd.smart.model.custom.bus.modular.dynamic.station

enum class StationSectionType(val index: Int) {
    HOT(0),
    COLLECTION(1),
}
