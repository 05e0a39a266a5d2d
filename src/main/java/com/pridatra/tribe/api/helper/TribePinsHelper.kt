package com.pridatra.tribe.api.helper

/**
 * The tribe's pinned notices inside a party room wait while a room panel that covers them is
 * open: such a panel's type (4 the online-users sheet, 6 the mic waiting sheet) stands in
 * [blockingTypes] while it shows and is taken out when it closes.
 */
object TribePinsHelper {

    @JvmStatic
    val blockingTypes: MutableSet<Int> = mutableSetOf()

    /** What the pins wait on in the current room; the room screen empties it when it is left. */
    @JvmStatic
    fun getPinsCache(): MutableSet<Int> = blockingTypes
}
