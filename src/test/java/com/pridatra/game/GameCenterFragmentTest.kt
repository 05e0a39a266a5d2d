/*
 * Hosts GameCenterFragment in a plain AppCompatActivity and checks its grid and paging. The grid
 * must have an adapter and four columns. Paging is read from GameCenterViewModel, taken from the
 * activity's view model store.
 */
package com.pridatra.game

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.pridatra.game.api.ui.center.GameCenterFragment
import com.pridatra.game.api.ui.center.vm.GameCenterViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The game hall: its grid opens at page 1, and load-more moves to the next page. */
@RunWith(RobolectricTestRunner::class)
class GameCenterFragmentTest {

    private fun open(): Pair<AppCompatActivity, GameCenterFragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        val fragment = GameCenterFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs work posted to the main looper while the fragment was attached, so the grid is set
        // up before any checks.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    @Test
    fun hallOpensAsFourColumnGrid() {
        val (_, fragment) = open()
        val grid = fragment.binding.recyclerView
        assertNotNull(grid.adapter)
        assertEquals(4, (grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun loadMoreAsksForTheNextPage() {
        val (activity, fragment) = open()
        // The model is read from the activity's store, so these checks hold only if the fragment
        // uses that same activity-scoped instance.
        val viewModel = ViewModelProvider(activity)[GameCenterViewModel::class.java]
        assertEquals(1, viewModel.currentPage())
        // Load-more moves page 1 to 2, and loading without more goes back to page 1.
        fragment.loadPage(true)
        assertEquals(2, viewModel.currentPage())
        fragment.loadPage(false)
        assertEquals(1, viewModel.currentPage())
    }
}
