package com.pridatra.mine

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.hb.lib.base.BaseOptApplication
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Customer-service feedback: opened through the mine router, a form tab and a history tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOptApplication::class)
class MineFeedbackTest {

    private fun open(intent: Intent): Activity {
        val controller = Robolectric.buildActivity(MineCustomerServiceFeedbackActivity::class.java, intent)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun pages(page: Activity): Int =
        page.findViewById<ViewPager>(com.pridatra.mine.R.id.view_pager)!!.adapter!!.count

    /** The router starts the feedback page; it shows the form and the history. */
    @Test
    fun feedbackOpensThroughTheRouter() {
        MinePinsRouter.openCustomerServiceFeedback(-1L, true)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MineCustomerServiceFeedbackActivity::class.java.name, intent.component?.className)
        val page = open(intent)
        assertFalse(page.isFinishing)
        assertEquals(2, pages(page))
    }

    /** Without the history the page has the form only. */
    @Test
    fun hiddenHistoryLeavesTheFormAlone() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MineCustomerServiceFeedbackActivity::class.java)
            .putExtra(MinePinsRouter.KEY_FEEDBACK_HISTORY_VISIBLE, false)
        assertEquals(1, pages(open(intent)))
    }
}
