/*
 * Checks the settings page a tribe link opens, and the page and dialogs that its rows lead to.
 * openSettings routes the link, asserts that the started intent carries 9 as the Long extra
 * "TRIBE_ID", and builds the page. Each test first answers getTribeSetting so the page has data to
 * show. tapForDialog waits for the tribe name, taps a row, and polls until a fragment of the given
 * type has a view. sent waits for a post on a path and returns its only JSON body.
 */
package com.pridatra.tribe

import android.graphics.PixelFormat
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.hb.hichat.app.tapAsUser
import com.hb.hichat.app.typeAsUser
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.ui.setting.TribeSettingActivity
import com.pridatra.tribe.dialog.TribeBackgroundSettingDialog
import com.pridatra.tribe.dialog.TribeTaillightEditDialog
import com.pridatra.tribe.ui.setting.TribeSettingThresholdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A tribe's settings ("m=tribe&a=tribeSetting&id=…") and the join requirements page it opens. */
class TribeSettingTest : TribeStubTest() {

    private fun openSettings(): TribeSettingActivity {
        RouterLaunch.route(app, "m=tribe&a=tribeSetting&id=9")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(TribeSettingActivity::class.java.name, intent.component?.className)
        assertEquals(9L, intent.getLongExtra("TRIBE_ID", 0))
        // The recorded intent is built into an activity, since Robolectric does not launch started
        // intents itself.
        return Robolectric.buildActivity(TribeSettingActivity::class.java, intent).setup().resume().get()
    }

    @Test
    fun settingsLinkShowsTheTribe() {
        // checkApply 1 is expected to show as the open-check view being selected, and applyNumber
        // 2 as the text "2" on the red dot.
        answer("family/v1/tribe/getTribeSetting", """{"familyUuid":9,"name":"Night Owls","memberRole":3,"checkApply":1,"applyNumber":2}""")
        val page = openSettings()
        waitFor { "Night Owls" in texts(page.window.decorView) }
        assertEquals("Night Owls", page.findViewById<TextView>(R.id.tvFamilyNameValue)!!.text.toString())
        assertTrue(page.findViewById<View>(R.id.tvFamilyOpenCheck)!!.isSelected)
        assertEquals("2", page.findViewById<TextView>(R.id.redPoint)!!.text.toString())
    }

    @Test
    fun joinRequirementsShowTheCurrentLevels() {
        answer("family/v1/tribe/getTribeSetting", """{"familyUuid":9,"name":"Night Owls","memberRole":3}""")
        // charmLevel 2 selects the source entry with key 2, whose value "charm 2" is the expected
        // label; realPerson true is expected to select tvRealPerson.
        answer("family/v1/tribe/getJoinThreshold", """{"charmLevel":2,"wealthLevel":0,"realPerson":true,
            "charmLevelSource":[{"key":0,"value":"none"},{"key":2,"value":"charm 2"}],"wealthLevelSource":[{"key":0,"value":"any"}]}""")
        val page = openSettings()
        waitFor { "Night Owls" in texts(page.window.decorView) }
        page.findViewById<View>(R.id.tvFamilySill)!!.tapAsUser()
        // The threshold page is started by the settings page, so its intent is read from the
        // settings page's shadow.
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(TribeSettingThresholdActivity::class.java.name, intent.component?.className)
        val threshold = Robolectric.buildActivity(TribeSettingThresholdActivity::class.java, intent).setup().get()
        waitFor { "charm 2" in texts(threshold.window.decorView) }
        assertEquals("charm 2", threshold.findViewById<TextView>(R.id.tvCharmLevel)!!.text.toString())
        assertTrue(threshold.findViewById<View>(R.id.tvRealPerson)!!.isSelected)
    }

    /**
     * Owner reply shared by the two dialog tests: memberRole 3, canEditTaillight true and a
     * current taillight.
     */
    private val ownersSettings = """{"familyUuid":9,"name":"Night Owls","memberRole":3,"canEditTaillight":true,"tribeInfo":{"taillight":"OWL"}}"""

    /**
     * Returns the root view of the first fragment of type D, polling because the fragment is added
     * and gets its view only after the tap.
     */
    private inline fun <reified D : androidx.fragment.app.Fragment> TribeSettingActivity.tapForDialog(row: Int): View {
        waitFor { "Night Owls" in texts(window.decorView) }
        findViewById<View>(row)!!.tapAsUser()
        var dialog: View? = null
        // The assignment inside the lambda keeps the view found on the last poll, so the returned
        // value is the view that ended the wait.
        waitFor { dialog = supportFragmentManager.fragments.filterIsInstance<D>().firstOrNull()?.view; dialog != null }
        return dialog!!
    }

    /**
     * After waiting for a first post, single() fails if the path was posted more than once.
     */
    private fun sent(path: String): com.google.gson.JsonObject {
        waitFor { backend.http().posts(path).isNotEmpty() }
        return backend.http().posts(path).single()
    }

    /** The owner's taillight row opens its edit dialog, whose save sends the new taillight. */
    @Test
    fun theOwnerChangesTheTaillight() {
        answer("family/v1/tribe/getTribeSetting", ownersSettings)
        val dialog = openSettings().tapForDialog<TribeTaillightEditDialog>(R.id.layoutTribeTag)
        // The dialog's root background must report an opaque drawable.
        assertEquals(PixelFormat.OPAQUE, dialog.background.opacity)
        dialog.findViewById<EditText>(R.id.mEditText)!!.typeAsUser("BAT")
        dialog.findViewById<View>(R.id.mTvSave)!!.tapAsUser()
        val sent = sent("family/v1/tribe/editTaillight")
        // familyUuid 9 comes from the settings page's tribe, and the taillight is the typed "BAT".
        assertEquals(listOf("9", "BAT"), listOf("familyUuid", "taillight").map { sent.get(it).asString })
    }

    /** The owner's home background row: the dialog's default option resets the background. */
    @Test
    fun theOwnerResetsTheHomeBackground() {
        answer("family/v1/tribe/getTribeSetting", ownersSettings)
        val dialog = openSettings().tapForDialog<TribeBackgroundSettingDialog>(R.id.tvHomeBackground)
        assertEquals(PixelFormat.OPAQUE, dialog.background.opacity)
        dialog.findViewById<View>(R.id.mTvDefaultBackground)!!.tapAsUser()
        val sent = sent("family/v1/tribe/editBackground")
        // A missing backgroundUrl reads as "" through ?. and the elvis operator, so either an
        // empty value or an absent field passes.
        assertEquals(listOf("9", ""), listOf("familyUuid", "backgroundUrl").map { sent.get(it)?.asString ?: "" })
    }
}
