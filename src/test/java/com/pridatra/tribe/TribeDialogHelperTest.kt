/*
 * Checks the tribe join-error dialogs of TribeDialogHelper on a bare AppCompatActivity: a server
 * message is shown as the dialog's message, and a blank message shows no dialog.
 */
package com.pridatra.tribe

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.pridatra.tribe.api.helper.TribeDialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The join-error dialogs of the tribe hall and home (codes B230022, B230023, B23049). */
@RunWith(RobolectricTestRunner::class)
class TribeDialogHelperTest {

    /**
     * The theme is set on the activity before setup, because setup runs onCreate, which for an
     * AppCompatActivity needs an AppCompat theme.
     */
    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        return controller.setup().get()
    }

    @Test
    fun joinErrorShowsTheServerMessage() {
        TribeDialogHelper(activity()).showB230022Dialog("tribe is full")
        // Draining the main looper lets any posted show run before the latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // The message text must be the string that was passed in, unchanged.
        assertEquals("tribe is full", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun blankMessageShowsNothing() {
        TribeDialogHelper(activity()).showJoinCoolingDialog("  ")
        // A whitespace-only message counts as blank here: no dialog may have been shown at all.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
