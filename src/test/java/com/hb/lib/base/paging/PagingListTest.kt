/*
 * Builds a RecyclerView that shows a MultiTypePagingDataAdapter2 with a footer and a page state
 * attached, and lays it out at a fixed size. The tests feed PagingLoadResult values by hand, then
 * check the rows shown, the footer's load state, the page state and the page requests the adapter
 * makes. Each request records the Boolean its callback gets: true from refresh, false from
 * loadMore. No real loading happens; the test submits every result.
 */
package com.hb.lib.base.paging

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.base.paging.adapter.footer.LoadState
import com.hb.lib.base.paging.adapter.footer.LoadStateAdapter2
import com.hb.lib.base.paging.adapter.refresh.RefreshStateAdapter
import hb.xadapter.XBaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

class Row(val name: String)

/**
 * Shows a row's name in a bare TextView, so shown() can read the rows back as strings.
 */
class RowHolder(parent: ViewGroup) : XBaseViewHolder<Row>(TextView(parent.context)) {
    override fun onBindView(data: Row) {
        (itemView as TextView).text = data.name
    }
}

/**
 * The footer's row shows its LoadState's toString(), which lets shown() compare it with
 * LoadState.NotLoading.Complete.
 */
class Footer : LoadStateAdapter2<RecyclerView.ViewHolder>() {
    override fun onCreateLoadStateViewHolder(parent: ViewGroup, loadState: LoadState) =
        object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindLoadState(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        (holder.itemView as TextView).text = loadState.toString()
    }
}

class PageState : RefreshStateAdapter()

/** A paging list as the screens build it: adapter, footer, page state, pages asked for on demand. */
@RunWith(RobolectricTestRunner::class)
class PagingListTest {
    private val requests = mutableListOf<Boolean>()
    private val adapter = MultiTypePagingDataAdapter2<Row>()
    private val footer = Footer()
    private val pageState = PageState()
    private lateinit var list: RecyclerView

    @Before
    fun setUp() {
        adapter.registerViewHolder(Row::class.java, RowHolder::class.java)
        list = RecyclerView(RuntimeEnvironment.getApplication())
        list.layoutManager = LinearLayoutManager(list.context)
        // The list shows what attachLoadState returns, not the bare adapter; the lambda records
        // each page request's flag in order.
        list.adapter = adapter.attachLoadState(footer, pageState) { requests.add(it) }
        layout()
    }

    private fun layout() {
        // An exact size of 480 by 4000 pixels leaves room for every row these tests submit, so
        // shown() sees them all. The list has no child views until it is measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
    }

    private fun rows(vararg names: String) = names.map { Row(it) }

    private fun shown() = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    @Test
    fun pagesLoadOneAfterAnotherUntilTheLast() {
        adapter.refresh()
        assertEquals(listOf(true), requests)
        // In these tests the first page carries a last flag of true, and the page that ends the
        // list carries a middle flag of true.
        adapter.submitResult(PagingLoadResult.Success(rows("a", "b"), false, true))
        layout()
        assertEquals(listOf("a", "b"), shown())

        adapter.loadMore()
        assertEquals(listOf(true, false), requests)
        assertTrue(footer.isVisible)
        adapter.submitResult(PagingLoadResult.Success(rows("c"), true, false))
        layout()
        // Three rows and then the footer, which shows Complete after the ending page.
        assertEquals(listOf("a", "b", "c", LoadState.NotLoading.Complete.toString()), shown())
        assertEquals(RefreshStateAdapter.State.CONTENT, pageState.state)
    }

    @Test
    fun emptyFirstPageShowsEmptyAndFailuresShowErrors() {
        adapter.submitResult(PagingLoadResult.Success(emptyList(), true, true))
        assertEquals(RefreshStateAdapter.State.EMPTY, pageState.state)
        assertFalse(footer.isVisible)

        // A failure whose first flag is true sets the page state to ERROR with its message. A
        // failure with false, after content has arrived, leaves the state at CONTENT and puts the
        // footer in Error.
        adapter.submitResult(PagingLoadResult.Failed(true, 500, "down"))
        assertEquals(RefreshStateAdapter.State.ERROR, pageState.state)
        assertEquals("down", pageState.errorMessage)

        adapter.submitResult(PagingLoadResult.Success(rows("a"), false, true))
        adapter.submitResult(PagingLoadResult.Failed(false, 500, "later"))
        assertTrue(footer.loadState is LoadState.Error)
        assertEquals(RefreshStateAdapter.State.CONTENT, pageState.state)
    }

    @Test
    fun placeholdersGiveWayToTheRealPage() {
        adapter.submitResult(PagingLoadResult.Success(rows("a"), false, true))
        val placeholders = rows("…", "…")
        adapter.submitResult(PagingLoadResult.Placeholder(placeholders, false))
        // One real row plus two placeholders. The next Success replaces the placeholders, which
        // leaves a then b.
        assertEquals(3, adapter.getDataList().size)
        adapter.submitResult(PagingLoadResult.Success(rows("b"), false, false))
        assertEquals(listOf("a", "b"), adapter.getDataList().map { it.name })
    }
}
