/*
 * Shows RemindChatUserWaitResponseDialog over a bare activity, taps one of its buttons and checks
 * the AccountUserUnregisterActionEvent that reaches a subscriber on XEventBus. The opener collects
 * each event it is given, and tearDown unregisters it so later tests do not add to it.
 */
package com.pridatra.account.ui.setup.dialog

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.tapAsUser
import com.pridatra.account.api.bean.AccountUserChatInfoBean
import com.pridatra.account.api.event.AccountUserUnregisterActionEvent
import hb.xstatic.tools.XEventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Delete account / log out: the waiting-chat reminder answers its opener through the event bus. */
@RunWith(RobolectricTestRunner::class)
class RemindChatUserWaitResponseDialogTest {

    class Opener {
        val answers = ArrayList<AccountUserUnregisterActionEvent>()
        /**
         * Appends each event the bus hands it, in order; the tests expect exactly one per button
         * tap.
         */
        fun onEventMainThread(event: AccountUserUnregisterActionEvent) {
            answers.add(event)
        }
    }

    private val opener = Opener()

    @After
    fun tearDown() {
        XEventBus.unregister(opener)
    }

    private fun answer(button: Int): List<AccountUserUnregisterActionEvent> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The AppCompat theme is set before the AlertDialog is shown.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        XEventBus.register(opener)
        // 111 is the request code the dialog must hand back unchanged in its event.
        RemindChatUserWaitResponseDialog.newInstance(111, AccountUserChatInfoBean("u1", "Ann"))
            .showDialog(activity.supportFragmentManager.beginTransaction())
        // Idling runs the fragment transaction so the dialog exists; the second idle delivers the
        // event the button posts.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).tapAsUser()
        ShadowLooper.idleMainLooper()
        return opener.answers
    }

    @Test
    fun confirmGoesOnWithTheOpenersCode() {
        val answers = answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(1, answers.size)
        assertEquals(111, answers[0].requestCode)
        assertTrue(answers[0].isContinue)
    }

    @Test
    fun cancelStays() {
        val answers = answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(1, answers.size)
        assertFalse(answers[0].isConfirm)
    }
}
