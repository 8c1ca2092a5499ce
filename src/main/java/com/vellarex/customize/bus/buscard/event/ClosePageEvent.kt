/*
 * Event data class carrying an integer code for closing a page.
 */
package com.vellarex.customize.bus.buscard.event

data class ClosePageEvent(val code: Int)
