package com.pridatra.tribe.event

/**
 * Posted after the settings of tribe tribeId were saved.
 */
class TribeInfoUpdateEvent(val tribeId: Long)
