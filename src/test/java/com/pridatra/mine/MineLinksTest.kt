package com.pridatra.mine

import android.app.Activity
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.mine.ui.editprofile.activity.MineNewMyProfileActivity
import com.pridatra.mine.ui.feedback.activity.MineCustomerServiceFeedbackDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The mine links ("m=personal&a=…") reach MineRelationServiceImpl through RouterLaunch. */
@RunWith(RobolectricTestRunner::class)
class MineLinksTest {

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun editProfileLinkOpensTheEditor() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterLaunch.launch(host, "m=personal&a=editProfile")
        assertEquals(MineNewMyProfileActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun feedbackDetailLinkOpensTheRecordAndNeedsANumericId() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RouterLaunch.launch(host, "m=personal&a=feedbackDetail&id=x7")
        assertNull(nextStarted())
        RouterLaunch.launch(host, "m=personal&a=feedbackDetail&id=7")
        val started = nextStarted()!!
        assertEquals(MineCustomerServiceFeedbackDetailActivity::class.java.name, started.component?.className)
        assertEquals(7L, started.getLongExtra("FEEDBACK_RECORD_ID_KEY", 0L))
    }
}
