// Stand-in for com.google.firebase.analytics (Firebase Analytics, not served): events are kept in
// memory for the run, nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /** The events logged in this run, name and parameters. */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = java.util.Collections.synchronizedList(ArrayList())

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(name to params)
    }

    companion object {
        private val sInstance by lazy { FirebaseAnalytics() }

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = sInstance
    }
}
