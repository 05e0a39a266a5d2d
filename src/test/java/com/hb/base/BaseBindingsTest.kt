/*
 * Checks generated view bindings under Robolectric. It checks which view each binding exposes and
 * that inflating with a parent attaches the root. It also checks that binding a view without the
 * needed child fails.
 */
package com.hb.base

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.hb.base.databinding.BaseDialogCenterRootViewBinding
import com.hb.base.databinding.SimpleRedDotBadgeLayoutBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The given com/hb/base bindings inflate their layouts by the given ids. */
@RunWith(RobolectricTestRunner::class)
class BaseBindingsTest {
    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun redDotBadgeInflatesAnImageViewRoot() {
        val binding = SimpleRedDotBadgeLayoutBinding.inflate(inflater)
        assertTrue(binding.root is ImageView)
        // The dot field and the root are the same view.
        assertSame(binding.root, binding.dot)
    }

    @Test
    fun centerRootViewFindsItsBackgroundAndAttaches() {
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Passing true attaches the inflated root to parent, which the last assertion checks.
        val binding = BaseDialogCenterRootViewBinding.inflate(inflater, parent, true)
        assertSame(binding.root, binding.dialogRoot)
        assertEquals(R.id.bg_view, binding.bgView.id)
        assertSame(parent, binding.root.parent)
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        // An empty FrameLayout has no bg_view child, so bind is expected to throw.
        val err = runCatching { BaseDialogCenterRootViewBinding.bind(FrameLayout(RuntimeEnvironment.getApplication())) }
            .exceptionOrNull()
        assertTrue(err is NullPointerException)
        // The message may name the view by its id name or by its hex id; either is accepted.
        assertTrue(err!!.message!!.endsWith("bg_view") || err.message!!.contains("0x7f0a13f7"))
    }
}
