package com.hb.lib.base.utils.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import com.hb.lib.base.BaseOptApplication

/**
 * The device location, from the newest last-known fix of the system's providers (GPS, network,
 * passive). updateLocation records whether the last request found one.
 */
class GoogleLocationUtil private constructor() {
    private var callback: ILocationCallback? = null

    /** Whether the last request found a place. */
    var isLocationSuccess: Boolean = false
        private set

    @SuppressLint("MissingPermission")
    fun startLocation(needAddress: Boolean, callback: ILocationCallback) {
        this.callback = callback
        val context: Context = BaseOptApplication.getInstance()
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        val fix = runCatching {
            manager?.getProviders(true)?.mapNotNull { manager.getLastKnownLocation(it) }?.maxByOrNull { it.time }
        }.getOrNull()
        if (fix == null) {
            dispatchLocation(null, 0.0, 0.0, false)
        } else {
            val info = LocationUtil.getInstance().requestAddressInfo(fix.latitude, fix.longitude, needAddress)
            dispatchLocation(info, fix.latitude, fix.longitude, true)
        }
    }

    /** Hands the result to the waiting callback. */
    fun dispatchLocation(info: SimpleAddressInfo?, latitude: Double, longitude: Double, success: Boolean) {
        updateLocation(success)
        val cb = callback ?: return
        cb.onLocation(if (success) info else null)
    }

    fun updateLocation(success: Boolean) {
        isLocationSuccess = success
    }

    fun stopLocation() {
        callback = null
    }

    companion object {
        private val holder by lazy { GoogleLocationUtil() }

        @JvmStatic
        fun getInstance(): GoogleLocationUtil = holder
    }
}
