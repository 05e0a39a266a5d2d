/*
 * Hosts TribeHallListFragment in a bare AppCompatActivity, the way TribeHallActivity adds its
 * pages, and checks two things: that the recommend page builds one list on first show, and that a
 * guild page keeps the guild id it was created with.
 */
package com.pridatra.tribe

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.pridatra.tribe.ui.hall.TribeHallListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The tribe hall's list pages (recommend, and a guild's tribes), as TribeHallActivity adds them. */
@RunWith(RobolectricTestRunner::class)
class TribeHallListFragmentTest {

    /**
     * The fragment is added to android.R.id.content with commitNow, so its view exists on return;
     * idling the main looper then runs any work the first show posted.
     */
    private fun open(fragment: TribeHallListFragment): TribeHallListFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun recommendPageBuildsItsListOnFirstShow() {
        val fragment = open(TribeHallListFragment.newInstance(TribeHallListFragment.DEFAULT_TYPE))
        // listContainer is read through the fragment's binding, which the open above has created.
        val container = fragment.binding.listContainer
        // The recommend page must put exactly one child into its container, with a RecyclerView
        // somewhere below it.
        assertEquals(1, container.childCount)
        assertNotNull(findList(container))
    }

    @Test
    fun guildPageKeepsItsGuildId() {
        val fragment = open(TribeHallListFragment.newInstance(TribeHallListFragment.GUILD_TYPE, 42L))
        // 42 passed to newInstance must come back as guildId once the fragment is created.
        assertEquals(42L, fragment.guildId)
    }

    /**
     * Depth-first search returning the first RecyclerView at or below view, or null.
     */
    private fun findList(view: android.view.View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
