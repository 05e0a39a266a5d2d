/*
 * Checks that MainPageViewModel.getReAuthorizationAlive starts MineReAuthorizateActivity only when
 * the check-status answer is true. It also checks that the page's verify button posts the liveness
 * licence request exactly once. The temp directory, backend and idleUntil come from
 * StubBackendTest.
 */
package com.pridatra.mine

import android.view.View
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.vm.MainPageViewModel
import com.pridatra.mine.ui.realcertification.activity.MineReAuthorizateActivity
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The re-verification page, opened by the main page when the server asks for a new liveness check. */
class MineReAuthorizationTest : StubBackendTest("mine-re-auth") {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun theMainPageOpensItAndItsButtonStartsTheLivenessCheck() {
        // The file name is the path user/v1/secLiveness/getCheckStatus with its slashes as
        // underscores.
        File(dir, "user_v1_secLiveness_getCheckStatus.json").writeText("""{"checkStatus":true}""")
        MainPageViewModel(app).getReAuthorizationAlive()
        var intent: android.content.Intent? = null
        // The intent is captured inside the lambda, so the loop ends on the first started
        // activity.
        idleUntil { intent = shadowOf(app).nextStartedActivity; intent != null }
        assertEquals(MineReAuthorizateActivity::class.java.name, intent!!.component?.className)

        val controller = Robolectric.buildActivity(MineReAuthorizateActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()
        page.findViewById<View>(R.id.mine_re_auth_verify)!!.tapAsUser()
        val license = { backend.http().posts("user/v1/apply/getLivenessCheckLicense") }
        idleUntil { license().isNotEmpty() }
        // One tap must bring exactly one licence request.
        assertEquals(1, license().size)
    }

    @Test
    fun noCheckNeededOpensNothing() {
        File(dir, "user_v1_secLiveness_getCheckStatus.json").writeText("""{"checkStatus":false}""")
        MainPageViewModel(app).getReAuthorizationAlive()
        // The test waits until the status request reached the stub, then drains the looper so its
        // callback has run before checking that nothing started.
        idleUntil { backend.http().posts("user/v1/secLiveness/getCheckStatus").isNotEmpty() }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
