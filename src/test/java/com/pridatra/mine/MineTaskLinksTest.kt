/*
 * Checks which activity each task entry point starts, reading the intents from the Robolectric
 * application's started-activity queue. host saves an account of the given sex before building a
 * plain host activity, because where the float and the links lead depends on it. A woman's newbie
 * float leads to the income page with task type 1001. A man's newbie-task link leads to the task
 * centre, and an unknown task action starts nothing.
 */
package com.pridatra.mine

import android.app.Activity
import com.google.gson.Gson
import com.hb.hichat.app.tapAsUser
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.router.RouterLaunch
import com.pridatra.common.api.bean.GirlFloatInfoBean
import com.pridatra.common.api.widget.GirlNewbieFloatView
import com.pridatra.mine.api.router.MinePinsRouter
import com.pridatra.mine.ui.main.activity.MineIncomeActivity
import com.pridatra.mine.ui.main.activity.MineTaskCenterActivity
import hb.common.data.AccountHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The task links ("m=task&a=…") reach MineTaskRelationServiceImpl through the app's link router. */
@RunWith(RobolectricTestRunner::class)
class MineTaskLinksTest {

    /**
     * Takes the next recorded start intent off the queue, or null when none is left, so each call
     * sees a given start only once.
     */
    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun host(sex: String): Activity {
        // Saved as the current account with a ticket and active flag; sexType decides where the
        // task entry points lead.
        AccountHelper.saveAccount(AppAccountBean().apply { accountUuid = "u-1"; ticketId = "t"; isActive = true; sexType = sex })
        return Robolectric.buildActivity(Activity::class.java).setup().get()
            .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
    }

    /** A woman's newbie-task float on the home page opens her income page on the newbie tab. */
    @Test
    fun theNewbieFloatOpensTheIncomePageOnItsNewbieTab() {
        val home = host(AccountHelper.SEX_FEMALE)
        val float = GirlNewbieFloatView(home)
        float.bindData(Gson().fromJson("""{"type":1,"progress":45,"moneyStr":"$5"}""", GirlFloatInfoBean::class.java)) { true }
        home.addContentView(float, android.widget.FrameLayout.LayoutParams(-2, -2))
        // Runs the float's queued layout and binding before it is tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        float.tapAsUser()
        val started = nextStarted()!!
        assertEquals(MineIncomeActivity::class.java.name, started.component?.className)
        assertEquals(1001, started.getIntExtra(MinePinsRouter.KEY_INCOME_TASK_TYPE, -1))
    }

    /** A man has no income page: the newbie-task link opens the task centre; an unknown task action opens nothing. */
    @Test
    fun aMansNoviceTaskLinkOpensTheTaskCentre() {
        val host = host(AccountHelper.SEX_MALE)
        // The unknown action is tried first, so the queue is known to be empty when the start made
        // by noviceTask is read.
        RouterLaunch.launch(host, "m=task&a=weeklyTask")
        assertNull(nextStarted())
        RouterLaunch.launch(host, "m=task&a=noviceTask")
        assertEquals(MineTaskCenterActivity::class.java.name, nextStarted()?.component?.className)
    }
}
