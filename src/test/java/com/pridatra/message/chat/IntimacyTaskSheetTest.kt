/*
 * Tests the chat's intimacy sheet against answers written into the stub backend's directory. Each
 * test writes the intimacy answer first, then opens the sheet through show(), then waits on the
 * main looper until the asynchronous answer reaches the views. findList digs the first
 * RecyclerView out of a view tree, both for the sheet's list and for the header row's nested list
 * of levels.
 */
package com.pridatra.message.chat

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.ui.chat.dialog.IntimacyLevelDescDialog
import com.pridatra.message.ui.chat.dialog.IntimacyTaskDialog
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The chat's intimacy sheet (the title bar's intimacy contact): level, temperature and tasks from the backend. */
class IntimacyTaskSheetTest : StubBackendTest("chat-intimacy") {

    /**
     * Shows the sheet on the test activity and returns it; the answer file must already be
     * written, because the sheet may ask for it as soon as it is shown.
     */
    private fun show(): IntimacyTaskDialog {
        val activity = activity()
        val dialog = IntimacyTaskDialog.newInstance("u-42", "")
        dialog.showSafely(activity.supportFragmentManager.beginTransaction())
        // Runs the transaction and whatever it posts, so the returned dialog is added and its
        // binding exists before the test reads it.
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theSheetShowsTheLevelAndTheTasksOfTheBackend() {
        // The answer for this call, with level 3; the second task has no jump url and a
        // buttonStatus of 0, yet it still counts as a row.
        File(dir, "sns-center_v1_intimacy_getIntimacyTaskInfo.json").writeText(
            """{"currentIntimacyLevel":3,"currentIntimacyExperience":42.0,"nextLevel":4,"nextLevelExperience":60.0,
               "taskList":[{"mainTitle":"Send a gift","buttonStatus":1,"supportTaskLaunch":true,"buttonJumpUrl":"m=gift&a=open"},
                           {"mainTitle":"Call for 5 minutes","buttonStatus":0}]}"""
        )
        val dialog = show()
        // The level text is filled only after the backend answers, so the test polls first; the
        // following assert fails with both values if the wait ends without a match.
        idleUntil { dialog.binding.avatarIntimacyValue.text.toString() == "Lv.3" }
        assertEquals("Lv.3", dialog.binding.avatarIntimacyValue.text.toString())
        val list = findList(dialog.binding.listContainer)
        // the header row (levels) and the two tasks
        idleUntil { (list.adapter?.itemCount ?: 0) == 3 }
        assertEquals(3, list.adapter!!.itemCount)
    }

    /** A level in the sheet's header opens what that level unlocks. */
    @Test
    fun aLevelOfTheHeaderShowsWhatItUnlocks() {
        File(dir, "sns-center_v1_intimacy_getIntimacyTaskInfo.json").writeText(
            """{"currentIntimacyLevel":1,"currentIntimacyExperience":5.0,"nextLevel":2,"nextLevelExperience":20.0,
               "intimacyLevelAndFunctionList":[{"intimacyLevel":2,"intimacyExperience":20.0,"description":"Voice calls","type":1}],
               "taskList":[{"mainTitle":"Send a gift","buttonStatus":0}]}"""
        )
        val dialog = show()
        val list = findList(dialog.binding.listContainer)
        // findViewHolderForAdapterPosition stays null until layout has bound the row, so the wait
        // needs the header to be bound as well as the count of 2 (header plus one task).
        idleUntil { (list.adapter?.itemCount ?: 0) == 2 && list.findViewHolderForAdapterPosition(0) != null }
        // The header row holds its own RecyclerView of levels, found inside the row's item view.
        val levels = findList(list.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup)
        idleUntil { levels.findViewHolderForAdapterPosition(0) != null }
        levels.findViewHolderForAdapterPosition(0)!!.itemView.tapAsUser()
        // The level sheet is added to the activity's fragment manager, not to the intimacy sheet's
        // child manager, so that is where the test looks.
        idleUntil { dialog.requireActivity().supportFragmentManager.fragments.any { it is IntimacyLevelDescDialog } }

        assertTrue(dialog.requireActivity().supportFragmentManager.fragments.any { it is IntimacyLevelDescDialog })
    }

    @Test
    fun anEmptyAnswerClosesTheSheet() {
        // The whole answer body is the JSON literal null.
        File(dir, "sns-center_v1_intimacy_getIntimacyTaskInfo.json").writeText("null")
        val dialog = show()
        // The sheet removes itself once it gets no data, so isAdded turns false.
        idleUntil { !dialog.isAdded }
        assertFalse(dialog.isAdded)
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView below root; root
     * itself is never checked.
     */
    private fun findList(root: android.view.ViewGroup): RecyclerView {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i)
            if (child is RecyclerView) return child
            // runCatching is inline, so the return inside it leaves findList with the nested list;
            // when a subtree has none, the AssertionError it throws is swallowed and the search
            // goes on with the next sibling.
            if (child is android.view.ViewGroup) runCatching { return findList(child) }
        }
        // Reached only when no descendant of root is a RecyclerView; callers above swallow it.
        throw AssertionError("no list")
    }
}
