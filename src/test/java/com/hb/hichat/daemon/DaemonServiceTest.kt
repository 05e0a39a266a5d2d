package com.hb.hichat.daemon

import android.content.Intent
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Keep-alive: a bound client gets the service itself through the local binder. */
@RunWith(RobolectricTestRunner::class)
class DaemonServiceTest {
    @Test
    fun bindingHandsOutTheService() {
        val controller = Robolectric.buildService(DaemonService::class.java).create()
        val binder = controller.get().onBind(Intent()) as DaemonService.LocalBinder
        assertSame(controller.get(), binder.service)
    }
}
