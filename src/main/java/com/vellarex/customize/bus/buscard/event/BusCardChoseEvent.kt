/*
 * Event data class carrying the list position of a chosen bus card.
 */
package com.vellarex.customize.bus.buscard.event

data class BusCardChoseEvent(val position: Int)
