/*
 * Supplies the intent builders for the tribe pages: each method returns a new HbIntentBuilder made
 * from BaseOptApplication.context and one tribe activity class. No extras are set here and the
 * class keeps no state, so whatever a page reads from its intent has to be put on the returned
 * builder. The class is registered under the key TribeRouterService through @ProtocolImpl, and
 * @Keep stops it from being stripped when the code is shrunk.
 */
package com.pridatra.tribe.router

import androidx.annotation.Keep
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.tribe.ui.create.TribeCreateActivity
import com.pridatra.tribe.ui.hall.TribeHallActivity
import com.pridatra.tribe.ui.home.TribeHomeActivity
import com.pridatra.tribe.ui.member.activity.TribeAllMembersActivity
import com.pridatra.tribe.ui.member.activity.TribeInviteFriendsActivity
import com.pridatra.tribe.ui.search.TribeSearchActivity
import com.pridatra.tribe.ui.setting.TribeNoticePreviewActivity
import com.pridatra.tribe.ui.setting.TribeSettingEditNoticeActivity
import com.pridatra.tribe.ui.setting.TribeSettingActivity
import com.pridatra.tribe.ui.setting.TribeSettingReviewNewActivity
import com.protocol.annotation.ProtocolImpl

/**
 * Builds the intents of the tribe pages for TribePinsRouter.
 */
@Keep
@ProtocolImpl("TribeRouterService")
class TribeRouterServiceImpl {

    /**
     * Uses the application context rather than an activity, so the builder holds no reference to a
     * caller's activity.
     */
    fun go2TribeHallActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeHallActivity::class.java)

    fun go2TribeHomeActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeHomeActivity::class.java)

    fun go2TribeCreateActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeCreateActivity::class.java)

    fun go2TribeSearchActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeSearchActivity::class.java)

    fun go2TribeSettingActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeSettingActivity::class.java)

    fun go2TribeSettingReviewNewActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeSettingReviewNewActivity::class.java)

    /**
     * Targets TribeSettingEditNoticeActivity from the setting package.
     */
    fun go2TribeNoticeEditActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeSettingEditNoticeActivity::class.java)

    fun go2TribeNoticePreviewActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeNoticePreviewActivity::class.java)

    /** The member list in its "@" mode (TribePinsRouter.KEY_IS_AT). */
    fun go2AllMembersAtActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeAllMembersActivity::class.java)

    /** One page for inviting into the tribe and for sharing, told apart by TribePinsRouter.KEY_IS_FAMILY. */
    fun go2InviteFriendsActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeInviteFriendsActivity::class.java)

    /**
     * Returns a builder identical to the one from go2InviteFriendsActivity, so the page can tell
     * sharing from inviting only by extras put on the builder.
     */
    fun go2ShareFriendsActivity() =
        HbIntentBuilder(BaseOptApplication.context, TribeInviteFriendsActivity::class.java)
}
