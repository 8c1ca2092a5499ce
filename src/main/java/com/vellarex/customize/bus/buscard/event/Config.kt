/*
 * Holds the card display name as a shared compile-time string constant.
 */
package com.vellarex.customize.bus.buscard.event

const val CARD_NAME = "电子公交卡"
