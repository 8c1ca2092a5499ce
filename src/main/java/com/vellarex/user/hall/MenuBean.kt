package com.vellarex.user.hall

import com.vellarex.customize.bus.http.bean.InformationMenuResponse

/**
 * One row of the service hall: up to two menu entries shown side by side.
 */
data class MenuBean(val menu: List<InformationMenuResponse>)
