package com.hb.lib.base.dialog

import com.hb.hichat.app.tapAsUser
import android.app.ActivityManager
import android.view.View
import android.widget.LinearLayout
import com.pridatra.mine.R
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.charging.activity.MineSetupChargingManagerActivity
import com.pridatra.mine.ui.setting.activity.MineSetupActivity
import hb.common.bean.AccountBaseBean
import hb.common.data.AccountHelper
import hichat.backend.StubBackendTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The action sheet as the host's charge manager opens it for the mask type. */
class SheetDialogTest : StubBackendTest("sheet-dialog") {

    @After
    fun logOut() = AccountHelper.saveAccount(null)

    @Test
    fun maskTypeSheetSendsThePickedTypeAndCloses() {
        // the settings show the charge manager to hosts
        AccountHelper.saveAccount(AccountBaseBean().apply { accountUuid = "host-1"; ticketId = "t"; sexType = "2" })
        // a phone with the free memory that the video mode rows ask for
        val manager = RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java)
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 2L shl 30; totalMem = 4L shl 30 })
        File(dir, "user_v1_userServiceConfig_getServiceItems.json").writeText(
            """{"isRealPersonFemale":true,"voicePrice":60,"status":{"key":1},"maskSettingInfo":{"isEnabled":1,"maskType":0}}""")
        MinePinsRouter.openSetup()
        val setupController = Robolectric.buildActivity(MineSetupActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        setupController.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val setup = setupController.setup().get()
        setup.findViewById<View>(R.id.view_charge_manager)!!.tapAsUser()
        val controller = Robolectric.buildActivity(MineSetupChargingManagerActivity::class.java, shadowOf(setup).nextStartedActivity)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val page = controller.setup().get()

        // the mask type row shows once the host's service settings came in
        val row = page.findViewById<View>(R.id.mine_charge_mask_type_row)!!
        idleUntil { row.isShown }
        row.tapAsUser()
        val sheet = ShadowDialog.getLatestDialog() as SheetDialog
        val actions = sheet.findViewById<LinearLayout>(com.hb.base.R.id.action_container)!!
        assertEquals(3, actions.childCount) // two actions and the divider between them
        idleUntil { actions.getChildAt(0).width > 0 }
        actions.getChildAt(0).tapAsUser()
        val sent = { backend.http().posts("rtc/v1/call/updateUserMaskSetting") }
        idleUntil { !sheet.isShowing && sent().isNotEmpty() }

        assertFalse(sheet.isShowing)
        assertEquals("1", sent().single().get("maskType").asString)
        // The row shows the picked type once the server has taken it.
        val label = page.findViewById<android.widget.TextView>(R.id.mine_charge_mask_type)!!
        val call = page.getString(hb.hwsj.module_str.R.string.mine_mask_type_call)
        idleUntil { label.text.toString() == call }
        assertEquals(call, label.text.toString())
    }
}
