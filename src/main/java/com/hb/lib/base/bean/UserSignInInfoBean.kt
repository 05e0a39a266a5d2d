package com.hb.lib.base.bean

import androidx.annotation.Keep

/** The user's sign-in state: the seven days' rewards and which day today is. */
@Keep
class UserSignInInfoBean {
    /** Today is signed. */
    var hasSignIn: Boolean = false

    /** Today's day in the seven-day row, from 1. */
    var todayReceive: Int = 0

    /** Tomorrow's day in the row, from 1 (8 once the row is through). */
    var tomorrowReceive: Int = 0

    /** The rewards of the days, day 1 first. */
    var awardConfig: List<AwardConfigBean> = emptyList()

    /** false hides the sign-in card of the task centre. */
    var showCheckInFunction: Boolean? = null

    /** The rewarded-ad offer of the find-people tab's sign dialog. */
    var adTaskConfig: AdTaskConfigBean? = null

    /** The extra button of the sign success dialog and the link it opens. */
    var redirectBtnConfig: RedirectBtnConfigBean? = null

    /** The main-page tabs the sign dialog may show on. */
    var isShowAtCallTab: Boolean = true
    var isShowAtMessageTab: Boolean = false
    var isShowAtChatRoomTab: Boolean = false
    var isShowAtForumTab: Boolean = false
    var isShowAtMineTab: Boolean = false

    /** One day's reward. */
    @Keep
    class AwardConfigBean {
        var awardName: String? = null
        var awardIcon: String? = null
        var awardNum: Int = 0

        /** coins (or another currency), or PROP for a prop. */
        var awardType: String? = null

        val isPropType: Boolean get() = awardType == PROP_TYPE

        /** A reward earned through the rewarded ad is multiplied by the ad task's multiple. */
        fun handleAdmobConfig(config: AdTaskConfigBean?) {
            val multiple = config?.multiple ?: return
            if (multiple > 1) awardNum *= multiple
        }

        companion object {
            const val PROP_TYPE = "PROP"
        }
    }

    @Keep
    class AdTaskConfigBean {
        var available: Boolean? = null
        var multiple: Int? = null
        var adPosition: String? = null
    }

    @Keep
    class RedirectBtnConfigBean {
        var text: String? = null
        var url: String? = null
    }
}
