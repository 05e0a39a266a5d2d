/*
 * Checks how XBaseAdapter orders its rows: header views, then data items, then the load-more
 * footer or the added footer views. Each data item's view type comes from the holder class
 * registered for its type. The first test installs a strategy on XAdapter that supplies a
 * recording footer. It binds the footer row repeatedly and checks that a load fires once per
 * loading cycle and never after loadMoreEnd. The strategy is global, so the test sets it back to
 * null at the end. The second test lays out a real RecyclerView to check that removing one of two
 * footers leaves the other one on screen.
 */
package hb.xadapter

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class XBaseAdapterTest {

    /**
     * Registered below for String items; binding writes the string into its TextView.
     */
    class TextHolder(parent: ViewGroup) : XBaseViewHolder<String>(TextView(parent.context)) {
        override fun onBindView(data: String?) {
            (itemView as TextView).text = data
        }
    }

    /**
     * Records each state call in order, so a test can check which footer states the adapter asked
     * for.
     */
    private class Footer(context: Context) : ILoadMore {
        val root = View(context)
        val states = mutableListOf<String>()
        override fun getView() = root
        override fun resetState() { states += "reset" }
        override fun clearState() { states += "clear" }
        override fun showLoading() { states += "loading" }
        override fun showNoMoreText() { states += "noMore" }
        override fun showEndView() { states += "end" }
        override fun expandLoadingContainer() {}
    }

    @Test
    fun headersItemsAndLoadMoreAreLaidOutInOrder() {
        val context = RuntimeEnvironment.getApplication()
        val footer = Footer(context)
        XAdapter.setStrategy(object : XAdapterStrategy {
            // Every footer the adapter asks for is this one instance, so its states list sees all
            // calls.
            override fun createLoadMoreView(context: Context) = footer
            override fun createEmptyView(context: Context): IRecyclerViewEmpty? = null
        })
        val items = mutableListOf("a", "b")
        val adapter = XBaseAdapter(context, items)
        adapter.register(String::class.java, TextHolder::class.java)
        adapter.addHeaderView(View(context))
        var loads = 0
        adapter.setOnLoadMoreListener { loads++ }

        // One header, two items and the load-more footer make 4 rows.
        assertEquals(4, adapter.itemCount)
        val parent = FrameLayout(context)
        // Position 0 is the header and 1 is "a", so position 2 is "b".
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(2)) as TextHolder
        adapter.onBindViewHolder(holder, 2)
        assertEquals("b", holder.data)

        val more = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3))
        // Position 3 is the footer row, and its item view is the strategy's footer view itself.
        assertSame(footer.root, more.itemView)
        adapter.onBindViewHolder(more, 3)
        // Two binds in one loading cycle must start a single load; the count is read only after
        // the main looper has been idled.
        adapter.onBindViewHolder(more, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loads)
        // After loadMoreEnd, binding the footer again must start no load.
        adapter.loadMoreEnd()
        adapter.onBindViewHolder(more, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, loads)
        // Only loading and the no-more text were asked for, in that order; there was no reset,
        // clear or end call.
        assertEquals(listOf("loading", "noMore"), footer.states)
        XAdapter.setStrategy(null)
    }

    @Test
    fun theFooterLeftAfterRemovingTheFirstIsTheOneShown() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = XBaseAdapter(context, mutableListOf("a"))
        adapter.register(String::class.java, TextHolder::class.java)
        val first = View(context)
        val second = View(context)
        adapter.addFooterView(first)
        adapter.addFooterView(second)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
        // Measures and lays out the list at 500 by 500, so its children are the rows actually
        // shown.
        val layOut = {
            val spec = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
            list.measure(spec, spec)
            list.layout(0, 0, 500, 500)
        }
        layOut()

        // The rows are read after a fresh layout, so the check sees what the list shows after the
        // removal, not the earlier children.
        adapter.removeFooterView(first)
        layOut()
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertTrue(second in rows)
        assertFalse(first in rows)
    }
}
