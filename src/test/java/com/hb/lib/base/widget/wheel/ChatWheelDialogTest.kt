/*
 * Follows the path a member takes through the screens. Tribe 9's settings page loads its stubbed
 * name, and a tap on the join-requirements row starts the threshold page, which shows charm level
 * 2. A tap on the charm row opens an AlertDialog that lists the three charmLevelSource entries.
 * The test picks the third entry, confirms, and checks the updateJoinThreshold request and the
 * page's label.
 */
package com.hb.lib.base.widget.wheel

import com.hb.hichat.app.tapAsUser
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.tribe.R
import com.pridatra.tribe.TribeStubTest
import com.pridatra.tribe.ui.setting.TribeSettingActivity
import com.pridatra.tribe.ui.setting.TribeSettingThresholdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** The level picker as a tribe's join requirements page (from its settings) opens it: the level confirmed there is sent and shown. */
class ChatWheelDialogTest : TribeStubTest() {

    @Test
    fun theCharmLevelConfirmedInThePickerIsSentAndShown() {
        // Keys 0, 2 and 5 are levels and the values are their labels. Level 2 is the second entry,
        // so the picker should open on position 1.
        answer("family/v1/tribe/getJoinThreshold", """{"charmLevel":2,"wealthLevel":0,"realPerson":false,
            "charmLevelSource":[{"key":0,"value":"none"},{"key":2,"value":"charm 2"},{"key":5,"value":"charm 5"}]}""")
        answer("family/v1/tribe/getTribeSetting", """{"familyUuid":9,"name":"Night Owls","memberRole":3}""")
        RouterLaunch.route(app, "m=tribe&a=tribeSetting&id=9")
        val settings = Robolectric.buildActivity(TribeSettingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { settings.findViewById<TextView>(R.id.tvFamilyNameValue)!!.text.toString() == "Night Owls" }
        settings.findViewById<View>(R.id.tvFamilySill)!!.tapAsUser()
        val page = Robolectric.buildActivity(TribeSettingThresholdActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val charm = page.findViewById<TextView>(R.id.tvCharmLevel)!!
        waitFor { charm.text.toString() == "charm 2" }

        page.findViewById<View>(R.id.layoutCharmLevel)!!.tapAsUser()
        // Runs the main looper so that the picker is shown before it is looked up as the latest
        // alert dialog.
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(1, picker.listView.checkedItemPosition)
        // List rows exist only once they are laid out, so the wait comes before the tap on
        // position 2 (level 5, "charm 5").
        waitFor { picker.listView.childCount == 3 }
        picker.listView.getChildAt(2).tapAsUser()
        picker.getButton(DialogInterface.BUTTON_POSITIVE).tapAsUser()

        val sent = { backend.http().posts("family/v1/tribe/updateJoinThreshold") }
        waitFor { sent().isNotEmpty() }
        // Both fields are read as strings; single fails if the update was posted more than once.
        assertEquals("5", sent().single().get("charmLevel").asString)
        assertEquals("9", sent().single().get("familyUuid").asString)
        assertEquals("charm 5", charm.text.toString())
        assertFalse(picker.isShowing)
    }
}
