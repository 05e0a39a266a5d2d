package com.pridatra.chatroom.api.view

import java.lang.ref.WeakReference

/**
 * The platform broadcast bars on screen ([PlatformBroadcastView] registers itself here when it is
 * attached). [release] takes down every broadcast showing, as when the minimised room opens
 * again.
 */
object PlatformBroadcastHelper {

    private val views = mutableListOf<WeakReference<PlatformBroadcastView>>()

    fun attach(view: PlatformBroadcastView) {
        views.removeAll { it.get() == null || it.get() === view }
        views.add(WeakReference(view))
    }

    fun detach(view: PlatformBroadcastView) {
        views.removeAll { it.get() == null || it.get() === view }
    }

    fun release() {
        views.mapNotNull { it.get() }.forEach { it.stop() }
        views.removeAll { it.get() == null }
    }
}
