/*
 * Tests the group notice detail dialog: the notice text is shown whole, each link in it gets its
 * own clickable span, and the close button dismisses the dialog. The notice contains the same link
 * twice, to check that a repeated link is marked both times and not only at its first occurrence.
 */
package com.pridatra.message.groups

import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.databinding.MessageOfficialDialogNoticeDetailBinding
import com.pridatra.message.ui.officialgroup.dialog.NoticeDataDialog
import com.pridatra.message.util.CommonClickableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The group notice detail: its links are clickable, the close button closes it. */
@RunWith(RobolectricTestRunner::class)
class NoticeDataDialogTest {

    @Test
    fun eachLinkOfTheNoticeIsClickableAndCloseCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val notice = "Rules: https://h5.example/a and https://h5.example/a again"
        val dialog = NoticeDataDialog.newInstance(notice)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        ShadowLooper.idleMainLooper()
        // The binding is made on bodyView's parent, since the dialog's own root view is not that
        // layout's root.
        val binding = MessageOfficialDialogNoticeDetailBinding.bind(dialog.requireView().findViewById<android.view.View>(com.pridatra.message.R.id.bodyView)!!.parent as android.view.View)

        val text = binding.contentText.text as Spanned
        assertEquals(notice, text.toString())
        val spans = text.getSpans(0, text.length, CommonClickableSpan::class.java)
        // "Rules: " is 7 characters, so the first link starts at 7. The link is 20 characters
        // long, ending at 27, and " and " adds 5, so the second starts at 32.
        assertEquals(listOf(7, 32), spans.map { text.getSpanStart(it) }.sorted())

        binding.closeView.tapAsUser()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
    }
}
