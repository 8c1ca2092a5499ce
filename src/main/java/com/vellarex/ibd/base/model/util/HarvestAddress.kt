package com.vellarex.ibd.base.model.util

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.vellarex.ibd.base.domain.data.HarvestAddressData
import com.vellarex.ibd.base.model.app.BaseModelApplication

// The delivery addresses, kept on the device as one JSON list.

private const val HARVEST_ADDRESS = "preferences_harvest_address"

fun getHarvestAddressAll(context: Context): List<HarvestAddressData> {
    val json = PreferencesUtils.getString(context, HARVEST_ADDRESS) ?: return emptyList()
    return BaseModelApplication.getGson().fromJson(json, object : TypeToken<List<HarvestAddressData>>() {}.type)
}

/** The default address: the first one stored, null when there is none. */
fun getHarvestAddress(context: Context): HarvestAddressData? = getHarvestAddressAll(context).firstOrNull()

/** Stores the address; one with the same id is replaced in place. */
fun addHarvestAddress(context: Context, address: HarvestAddressData) {
    val list = getHarvestAddressAll(context).toMutableList()
    val index = list.indexOfFirst { it.id == address.id }
    if (index >= 0) list[index] = address else list.add(address)
    PreferencesUtils.putString(context, HARVEST_ADDRESS, list.toJson())
}

/** Removes the addresses with the same name, phone and address text (the edit page sends a new id). */
fun removeHarvestAddress(context: Context, address: HarvestAddressData) {
    val list = getHarvestAddressAll(context).filterNot {
        it.name == address.name && it.phone == address.phone && it.address == address.address
    }
    PreferencesUtils.putString(context, HARVEST_ADDRESS, list.toJson())
}
