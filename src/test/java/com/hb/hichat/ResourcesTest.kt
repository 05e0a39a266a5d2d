/*
 * Pins resource ids in the given R classes to fixed numbers and checks that the app's resources
 * resolve them by type and value.
 */
package com.hb.hichat

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The given R classes keep their numbers, and the linked resources answer to them. */
@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun givenIdsResolveToLinkedResources() {
        val ctx = RuntimeEnvironment.getApplication()
        // The test fails if the generated id changes.
        assertEquals(2131952240, hb.hwsj.module_str.R.string.A0)
        // The string's value is the same text as its name.
        assertEquals("A0", ctx.getString(hb.hwsj.module_str.R.string.A0))
        assertEquals(2131099650, hb.xstyle.R.color.a)
        assertNotEquals(0, ctx.getColor(hb.xstyle.R.color.a))
        assertEquals("color", ctx.resources.getResourceTypeName(hb.xstyle.R.color.a))
    }

    @Test
    fun animAndAttrKeepTheirTypeIds() {
        val res = RuntimeEnvironment.getApplication().resources
        assertEquals(0x7f010079, hb.xstyle.R.anim.a)
        assertEquals("anim", res.getResourceTypeName(hb.xstyle.R.anim.a))
        assertEquals("attr", res.getResourceTypeName(androidx.appcompat.R.attr.colorPrimary))
        // Compares the upper 16 bits of the attribute id with a fixed value.
        assertEquals(0x7f04, androidx.appcompat.R.attr.colorPrimary ushr 16)
        android.view.animation.AnimationUtils.loadAnimation(RuntimeEnvironment.getApplication(), hb.xstyle.R.anim.a)
        val themed = android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val a = themed.obtainStyledAttributes(intArrayOf(androidx.appcompat.R.attr.colorPrimary))
        // Under the AppCompat light theme, colorPrimary must resolve to a colour value, not a
        // reference.
        org.junit.Assert.assertTrue(a.getType(0) in android.util.TypedValue.TYPE_FIRST_COLOR_INT..android.util.TypedValue.TYPE_LAST_COLOR_INT)
        // The TypedArray is recycled because obtainStyledAttributes hands out pooled arrays.
        a.recycle()
    }
}
