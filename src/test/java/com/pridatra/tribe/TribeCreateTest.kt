/*
 * Checks that the "tribeCreate" link opens TribeCreateActivity, that the form posts the typed name
 * and taillight together with the link's extraType and extra, and that the page finishes
 * afterwards; the create reply is stubbed with familyUuid 31 before the link is routed.
 */
package com.pridatra.tribe

import android.widget.EditText
import android.widget.TextView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.create.TribeCreateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Creating a tribe from its link ("m=tribe&a=tribeCreate", e.g. the room's create-tribe tip). */
class TribeCreateTest : TribeStubTest() {

    @Test
    fun createLinkOpensTheFormThatCreatesTheTribeWithItsOrigin() {
        answer("family/v1/tribe/create", """{"familyUuid":31}""")
        RouterLaunch.route(app, "m=tribe&a=tribeCreate&extraType=2&extra=555")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeCreateActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(TribeCreateActivity::class.java, intent).setup().get()
        // This first tap comes with empty fields; single() below expects it to send no create
        // post.
        page.requireViewById<TextView>(R.id.tv_tribe_create).tapAsUser()
        page.requireViewById<EditText>(R.id.et_tribe_name).typeAsUser("Night owls")
        page.requireViewById<EditText>(R.id.et_tribe_taillight).typeAsUser("OWL")
        page.requireViewById<TextView>(R.id.tv_tribe_create).tapAsUser()
        // The page finishing marks the end of the create round trip, so the logged posts are read
        // only after it.
        waitFor { page.isFinishing }
        val sent = backend.http().posts("family/v1/tribe/create").single()
        // extraType=2 and extra=555 from the link must reach the body unchanged, as strings.
        assertEquals(listOf("Night owls", "OWL", "2", "555"), listOf("name", "taillight", "extraType", "extra").map { sent.get(it).asString })
        assertTrue(page.isFinishing)
    }
}
