package com.hb.lib.base.dialog

import com.hb.hichat.app.tapAsUser
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.MainActivity
import com.hb.hichat.app.StartTestSupport
import com.hb.lib.base.config.AppConfigHelper
import com.pridatra.mine.ui.main.dialog.MineUploadUserAvatarDialog
import com.pridatra.mine.ui.main.fragment.MineMainFragment
import hb.hwsj.module_str.R as StrR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Me tab's share button opens the share sheet; "copy link" puts the share text on the clipboard. */
@RunWith(RobolectricTestRunner::class)
class ChatShareDialogTest {

    private fun recyclerIn(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recyclerIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun meTabShareCopiesTheShareText() {
        StartTestSupport.logIn()
        AppConfigHelper.saveConfigJson("""{"initViews":"4"}""")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        try {
            val page = StartTestSupport.idleUntil {
                controller.get().supportFragmentManager.fragments.filterIsInstance<MineMainFragment>().firstOrNull()
                    ?.takeIf { it.view != null }
            }!!
            // an account without an avatar is first asked for one (over the page): its cancel closes the ask
            val ask = StartTestSupport.idleUntil {
                controller.get().supportFragmentManager.fragments.filterIsInstance<MineUploadUserAvatarDialog>().firstOrNull()?.view
            }!!
            ArrayList<View>().also { ask.findViewsWithText(it, ask.context.getString(StrR.string.cancel), View.FIND_VIEWS_WITH_TEXT) }.single().tapAsUser()
            page.binding.share.tapAsUser()
            val sheet = StartTestSupport.idleUntil {
                page.childFragmentManager.fragments.filterIsInstance<ChatShareDialog>().firstOrNull()?.takeIf { it.view != null }
            }!!
            val list = recyclerIn(sheet.requireView())!!
            assertEquals(5, list.adapter!!.itemCount)
            StartTestSupport.idleUntil { list.findViewHolderForAdapterPosition(0) }!!.itemView.tapAsUser()
            val clip = (controller.get().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            assertTrue(clip != null && clip.itemCount == 1)
        } finally {
            controller.destroy()
        }
    }
}
