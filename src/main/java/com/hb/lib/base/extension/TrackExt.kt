/*
 * Every function here, in receiver or top-level form, ends in the receiver trackEvent, which
 * passes the JSON and event name to EventUploadUtils.trackShuShuEvent; the other names add no
 * behaviour.
 */
package com.hb.lib.base.extension

import com.hb.lib.base.utils.EventUploadUtils
import org.json.JSONObject

// Analytics events: the JSON object holds the event's properties, the string names the event.
// All go to the ShuShu (ThinkingData) platform.

fun JSONObject.trackEvent(eventName: String) = EventUploadUtils.trackShuShuEvent(eventName, this)

fun JSONObject.trackExposureEvent(eventName: String) = trackEvent(eventName)

fun JSONObject.trackClickEvent(eventName: String) = trackEvent(eventName)

fun JSONObject.trackCoreEvent(eventName: String) = trackEvent(eventName)

fun JSONObject.trackExposure(eventName: String) = trackEvent(eventName)

fun JSONObject.trackClick(eventName: String) = trackEvent(eventName)

/**
 * JvmName is needed because the receiver trackEvent compiles to the same JVM signature
 * (JSONObject, String) in this file's class.
 */
@JvmName("trackEvent_top")
fun trackEvent(properties: JSONObject, eventName: String) = properties.trackEvent(eventName)

@JvmName("trackExposureEvent_top")
fun trackExposureEvent(properties: JSONObject, eventName: String) = properties.trackEvent(eventName)

@JvmName("trackClickEvent_top")
fun trackClickEvent(properties: JSONObject, eventName: String) = properties.trackEvent(eventName)

/**
 * It needs no JvmName, since no receiver trackCallEvent exists.
 */
fun trackCallEvent(properties: JSONObject, eventName: String) = properties.trackEvent(eventName)
