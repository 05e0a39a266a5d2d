/*
 * Tests the lucky-bag detail page. The first test passes a bag to the page's start method, takes
 * the intent from the activity built just before, builds the page from it, and checks the blessing
 * text and the receiver list. The second test builds the page with no intent extras and expects it
 * to finish at once.
 */
package com.pridatra.message.groups

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.message.bean.luckybag.LuckyBagReceiverInfoBean
import com.pridatra.message.bean.luckybag.SendLuckyBagInfoBean
import com.pridatra.message.databinding.MessageLuckyBagActivityDetailBinding
import com.pridatra.message.ui.luckybag.page.LuckyBagDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The lucky-bag detail page: opened over the top screen with the bag, it shows the bag and who took it. */
@RunWith(RobolectricTestRunner::class)
class LuckyBagDetailTest {

    private fun findList(v: android.view.View): RecyclerView? = when (v) {
        is RecyclerView -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findList(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theDetailShowsTheBagAndItsReceivers() {
        // The started intent is read from this activity's shadow, so start has to launch from it.
        val top = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The two receivers take 20 and 10, which together make the allowed amount of 30; the list
        // should show both.
        val bag = SendLuckyBagInfoBean(
            senderUuid = "s1", sendUserNickname = "Ann", luckyBagText = "good luck",
            isReceivedState = true, allowReceiveAmount = 30,
            receiveInfoList = listOf(
                LuckyBagReceiverInfoBean("u1", null, "Bob", "10:00", 20),
                LuckyBagReceiverInfoBean("u2", null, "Cid", "10:01", 10)
            )
        )

        LuckyBagDetailActivity.start(bag)

        val intent = shadowOf(top).nextStartedActivity
        assertEquals(LuckyBagDetailActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(LuckyBagDetailActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        val binding = MessageLuckyBagActivityDetailBinding.bind(page.rootView)
        assertEquals("good luck", binding.tvBlessing.text.toString())
        val list = findList(binding.listContainer)!!
        // Measured and laid out by hand so the list exists at a real size before its adapter is
        // read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun withoutABagThePageCloses() {
        // Without a bag in the intent, the page closes itself during setup.
        val page = Robolectric.buildActivity(LuckyBagDetailActivity::class.java).setup().get()
        assertTrue(page.isFinishing)
    }
}
