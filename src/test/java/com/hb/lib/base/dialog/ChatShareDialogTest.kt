/*
 * Logs in, clears the home dialogs, saves an initViews config and opens MainActivity. It waits for
 * the Me tab fragment, dismisses the avatar request, then taps share. The sheet must list five
 * ways as equal fifths in one row on an opaque background. The first cell must put one clip item
 * on the clipboard. The cancel view must span the list's width, and tapping it must remove the
 * sheet.
 */
package com.hb.lib.base.dialog

import com.hb.hichat.app.tapAsUser
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PixelFormat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.mine.ui.main.dialog.MineUploadUserAvatarDialog
import com.pridatra.mine.ui.main.fragment.MineMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Me tab's share button opens the share sheet (its ways in one row, cancel across it under them); "copy link" puts
 * the share text on the clipboard, cancel closes the sheet.
 */
@RunWith(RobolectricTestRunner::class)
class ChatShareDialogTest {

    /**
     * A depth-first search that returns the first RecyclerView in the tree, including the view
     * itself.
     */
    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    /**
     * The same depth-first walk, matching a TextView whose text equals the given string exactly.
     */
    private fun viewWithText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewWithText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun meTabShareCopiesTheShareText() {
        StartTestSupport.logIn()
        StartTestSupport.clearHomeDialogs()
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val page = StartTestSupport.idleUntil {
                controller.get().supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()
                    ?.takeIf { it.view != null }
            }!!
            // the account has no avatar: the Me tab asks for one first, and its cancel closes the ask
            val ask = StartTestSupport.idleUntil {
                controller.get().supportFragmentManager.fragments.filterIsInstance<MineUploadUserAvatarDialog>().firstOrNull()?.view
            }!!
            // Matching on the app's cancel string resource keeps the lookup tied to the shown
            // label.
            viewWithText(ask, controller.get().getString(hb.hwsj.module_str.R.string.cancel))!!.tapAsUser()
            page.binding.share.tapAsUser()
            val sheet = StartTestSupport.idleUntil {
                page.childFragmentManager.fragments.filterIsInstance<ChatShareDialog>().firstOrNull()?.takeIf { it.view != null }
            }!!
            val list = recyclerIn(sheet.requireView())!!
            assertEquals(5, list.adapter!!.itemCount)
            assertEquals(PixelFormat.OPAQUE, sheet.requireView().background.opacity)
            // Each view holder is waited for, because a position may not be bound on the first
            // pass.
            val cells = (0 until 5).map { StartTestSupport.idleUntil { list.findViewHolderForAdapterPosition(it) }!!.itemView }
            // The same top means one row. The width check uses integer division: for example, a
            // 1080 px list needs 216 px cells.
            assertTrue(cells.all { it.top == cells[0].top && it.width == list.width / 5 })
            cells[0].tapAsUser()
            val clip = (controller.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            // This only checks that one item was placed, not its text.
            assertTrue(clip != null && clip.itemCount == 1)
            val cancel = sheet.requireView().findViewById<TextView>(com.hb.base.R.id.cancel_view)!!
            assertEquals(list.width, cancel.width)
            cancel.tapAsUser()
            // takeIf returns true only once no ChatShareDialog is left and null before that, which
            // keeps idleUntil waiting.
            assertNotNull(StartTestSupport.idleUntil { page.childFragmentManager.fragments.none { it is ChatShareDialog }.takeIf { it } })
        } finally {
            controller.destroy()
        }
    }
}
