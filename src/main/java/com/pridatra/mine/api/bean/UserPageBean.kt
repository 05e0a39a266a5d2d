package com.pridatra.mine.api.bean

import androidx.annotation.Keep
import com.hb.lib.base.bean.UserBeautifulNumberBean

/**
 * Answer of a mine request (MineRepository); its fields are added as the screens that read them come in.
 */
@Keep
class UserPageBean(
    var userDetailVo: MineUserDetailInfoBean? = null,
    var userRelationCountDTO: MineUserRelationCountBean? = null,
    var funnyChatCommandoDTO: FunnyChatCommandInfoBean? = null,
    var isShowMaleNewbieTag: Boolean = false,
    var userBeautifulNumber: UserBeautifulNumberBean? = null,
    /** When the user was last online, as the page shows it (empty while online). */
    var lastOnlineTimeStr: String? = null,
)
