/*
 * Stubs the banner endpoint with one carousel item whose bannerAddress is a profile link, then
 * opens the tribe hall. The hall is built from the intent recorded on the host's shadow, and the
 * test waits for a resumed BaseOperateBannerFragment. The item's id must come through as 5, and a
 * tap on the banner must start MineUserHomeActivity.
 */
package com.hb.lib.base.widget.banner

import com.hb.hichat.app.tapAsUser
import com.pridatra.mine.ui.home.activity.MineUserHomeActivity
import com.pridatra.tribe.TribeStubTest
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.tribe.ui.hall.TribeHallActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The operation banner as the tribe hall shows it: the server's banner, whose tap opens its link. */
class OperateBannerTest : TribeStubTest() {

    @Test
    fun hallBannerOpensItsLink() {
        answer("activity/v1/operateActivityApi/bannerActivityIssued",
            """{"operateActivityCarouselVOList":[{"id":5,"sort":1,"operateType":1,"bannerPic":"b.webp","bannerAddress":"m=personal&a=profilePage&id=u7"}]}""")
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        TribePinsRouter.openTribeHall()
        val hall = Robolectric.buildActivity(TribeHallActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var banner: BaseOperateBannerFragment? = null
        // banner is assigned inside the check, so the fragment found is kept for the asserts after
        // the wait.
        waitFor {
            banner = hall.supportFragmentManager.fragments.filterIsInstance<BaseOperateBannerFragment>().firstOrNull { it.isResumed }
            banner != null
        }
        assertEquals(5, banner!!.getCarouselVo()?.id)

        banner!!.requireView().tapAsUser()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(MineUserHomeActivity::class.java.name, intent?.component?.className)
    }
}
