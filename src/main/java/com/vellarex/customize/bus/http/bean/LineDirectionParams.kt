/*
 * Wraps a list of line-and-direction pairs under a single field name.
 */
package com.vellarex.customize.bus.http.bean

data class LineDirectionParams(val lineDirectionParams: List<LineDirectionRequest>)
