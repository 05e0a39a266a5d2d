/*
 * Drives the couple settings activity against the stubbed backend. The test plants the
 * couple-space reply as a JSON file named after its endpoint, opens the page for account "anna"
 * and waits for the dress grid and the temperature to load. It then taps the dress of intimacy
 * level 3 and checks the setCoupleDress request that the tap posts. findList walks the view tree
 * because the grid sits inside the page's view pager.
 */
package com.pridatra.message.setting

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.app.StartTestSupport
import com.hb.hichat.app.tapAsUser
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.ui.setting.MessageSettingCoupleActivity
import com.pridatra.message.ui.holder.MessageSettingCoupleViewHolder
import hichat.backend.StubBackendTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The couple-space settings of a chat: the pair's temperature, the dresses, putting one on. */
class CoupleSettingTest : StubBackendTest("couple-setting") {

    @Before
    fun signIn() = StartTestSupport.logIn()


    /**
     * Depth-first search for the first RecyclerView whose layout manager is a GridLayoutManager. A
     * RecyclerView with another manager is still searched inside. A view that is not a ViewGroup
     * yields null.
     */
    private fun findList(v: View): RecyclerView? = when (v) {
        is RecyclerView -> v.takeIf { it.layoutManager is GridLayoutManager }
            ?: (0 until v.childCount).asSequence().mapNotNull { findList(v.getChildAt(it)) }.firstOrNull()
        is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findList(v.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun theDressesOfTheChatAreListedAndTheTappedOneIsPutOn() {
        // The planted reply holds two dresses, level 1 selected and level 3 not, so the grid is
        // expected to show at least two cells and the temperature 36.5.
        File(dir, "message_v1_privateChat_getCoupleSpaceInfo.json").writeText(
            """{"intimacyExperienceF":36.5,"dressList":[{"pic":"a.png","intimacy_level":1,"is_selected":true},{"pic":"b.png","intimacy_level":3,"is_selected":false}]}"""
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), MessageSettingCoupleActivity::class.java)
            .putExtra(MessagePinsRouter.KEY_ACCOUNT_UUID, "anna")
        val page = Robolectric.buildActivity(MessageSettingCoupleActivity::class.java, intent).setup().visible().get()

        // The list and the temperature arrive asynchronously, so both are waited for. A grid or
        // adapter that does not exist yet counts as zero items.
        idleUntil { findList(page.binding.viewPager)?.let { it.adapter?.itemCount ?: 0 } ?: 0 >= 2 && page.temperatureTextView().text.isNotEmpty() }
        assertTrue(page.temperatureTextView().text.toString().endsWith("36.5\u00b0C"))
        val list = findList(page.binding.viewPager)!!
        idleUntil { list.childCount >= 2 }
        val cells = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<MessageSettingCoupleViewHolder>()
        assertEquals(2, cells.size)
        // The level-3 dress is the unselected one, so tapping it asks for a change. The assertions
        // below expect its level, 3, as proDressUuid.
        cells.single { it.getItemData()?.intimacyLevel == 3 }.itemView.tapAsUser()

        idleUntil { backend.http().posts("message/v1/privateChat/setCoupleDress").isNotEmpty() }
        val post = backend.http().posts("message/v1/privateChat/setCoupleDress").single()
        assertEquals("anna", post.get("toUserId").asString)
        assertEquals("3", post.get("proDressUuid").asString)
        assertEquals("1", post.get("type").asString)
    }
}
