/*
 * Tests the KOC exam dialog built from a bean with two reward lists and two links. show hosts it
 * in a fresh activity, runs the main looper so its view exists, and binds that view. One test
 * counts the reward pages. The other stores the current user's study flag as false and checks that
 * the exam button does nothing until the study button has set the flag.
 */
package com.pridatra.message.groups

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.bean.koc.KocExamBean
import com.pridatra.message.bean.koc.KocExamRewards
import com.pridatra.message.databinding.MessageDialogKocExamBinding
import com.pridatra.message.ui.officialgroup.page.koc.exam.MessageKocExamDialog
import hb.common.data.AccountHelper
import hb.utils.kvcache.KVCacheUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The KOC exam dialog of an agency group: reward pages, and the exam only after the study material. */
@RunWith(RobolectricTestRunner::class)
class KocExamDialogTest {

    /**
     * Only the name and type vary between rewards; the other constructor arguments are fixed as
     * shown.
     */
    private fun reward(name: String, type: Int) = KocExamRewards(2, null, null, null, name, 1, type, null)

    private fun show(): Pair<MessageKocExamDialog, MessageDialogKocExamBinding> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val bean = KocExamBean(
            listOf(reward("coins", 0), reward("frame", 6)), listOf(reward("badge", 9)),
            "https://h5.example/learn", "https://h5.example/exam"
        )
        val dialog = MessageKocExamDialog.newInstance(bean)
        dialog.showDialog(activity.supportFragmentManager.beginTransaction())
        ShadowLooper.idleMainLooper()
        // rootView is used when the dialog exposes one; otherwise requireView gets the fragment's
        // view.
        return dialog to MessageDialogKocExamBinding.bind(dialog.rootView ?: dialog.requireView())
    }

    @Test
    fun theDialogShowsTheCompleteAndPassRewardPages() {
        val (dialog, binding) = show()
        assertTrue(dialog.isAdded)
        // Two pages for three rewards: the pages follow the two reward lists, not the rewards in
        // them.
        assertEquals(2, binding.viewPager.adapter!!.itemCount)
    }

    @Test
    fun theExamOpensOnlyAfterTheStudyMaterial() {
        // The flag key ends with the user id, so this resets the study record of the account the
        // dialog reads.
        KVCacheUtils.putBoolean("keyKocExamLearnRecord" + AccountHelper.getUserId(), false)
        val (dialog, binding) = show()

        binding.btnExam.tapAsUser()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)
        // A tap on exam before studying leaves the dialog open and the flag unset.
        assertFalse(KVCacheUtils.getBoolean("keyKocExamLearnRecord" + AccountHelper.getUserId(), false))

        binding.btnLearn.tapAsUser()
        // The study tap sets the flag at once; no looper run is needed before this check.
        assertTrue(KVCacheUtils.getBoolean("keyKocExamLearnRecord" + AccountHelper.getUserId(), false))
        binding.btnExam.tapAsUser()
        ShadowLooper.idleMainLooper()
        // Once the flag is set, the exam tap dismisses the dialog.
        assertFalse(dialog.isAdded)
    }
}
