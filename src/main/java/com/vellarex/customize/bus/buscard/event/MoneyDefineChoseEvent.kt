/*
 * Event data class carrying one chosen position as an Int.
 */
package com.vellarex.customize.bus.buscard.event

data class MoneyDefineChoseEvent(val position: Int)
