package com.hb.lib.base.utils.location

/** The end of a location request: the place, or null when none was found. */
fun interface ILocationCallback {
    fun onLocation(addressInfo: SimpleAddressInfo?)
}
