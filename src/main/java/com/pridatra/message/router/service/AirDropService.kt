package com.pridatra.message.router.service

import androidx.fragment.app.FragmentActivity
import com.protocol.annotation.Protocol

/** The tribe chat's air drops (the tribe module's TribeAirDropServiceImpl). */
@Protocol("AirDropService")
interface AirDropService {

    /** The sheet that launches an air drop into the chat [extraId] (of kind [source], 2: a tribe chat). */
    fun showAirDropBottomDialog(activity: FragmentActivity, source: Int, extraId: String)

    /** The sheet that grabs a share of the air drop [recordUuid] (none: nothing opens). */
    fun onAirDropReceive(activity: FragmentActivity, recordUuid: String?)
}
