/*
 * Holds one member of an official group as a Parcelable record with all-nullable fields, and
 * derives role, auth, online, mute and VIP flags from them. Each helper treats a null field as its
 * default, so a sparse instance reads as an ordinary unprivileged member.
 */
package com.pridatra.message.bean.official

import android.os.Parcelable
import androidx.annotation.Keep
import com.hb.lib.base.bean.MineUserAuthInfoBean
import com.pridatra.message.api.official.OfficialUserRole
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OfficialMemberInfoBean (
    var officialGroupUuid: String?,
    var userUuid: String?,
    var memberRole: Int?,                                   // 用户在群内的角色
    var avatar: String?,
    var nickName: String?,
    var isMute: Int?,                       // 用户是否已禁言
    var createTime: Long?,                              // 用户加入房间的时间
    var enterTime: Long?,                               // 最后进入房间时间
    var countryName: String?,
    var nationalFlagUrl: String?,
    var gender: Int?,
    var hasInGroup: Boolean?,           // 是否在群聊的状态
    var userAuthInfo: MineUserAuthInfoBean?,        // 用户实名认证信息
    var imStatus: String?,                  // im是否在线 1 在线
    var authStatus: Int?,                   // 是否认证主播 0 未认证
    var kickLimitFlag: Int?,                            // 二次踢人标志
    var kickButtonSwitch: Int?,             // 踢人按钮开关
    var adminListData: List<OfficialMemberInfoBean>? = null,  // 参与连麦的管理员数据
    var showMember: Boolean? = false,      // 多人连麦成员选中标识
    var showFilter: Boolean? = false,       // 邀请连麦筛选按钮选中标识
    var isVip: Boolean? = false
): Parcelable {

    /**
     * 群主 or 管理员
     */
    fun hasManagerPermission(): Boolean = (memberRole ?: 0) >= OfficialUserRole.MANAGER.level

    /**
     * Null counts as 0, so it returns false; any nonzero value, such as 2, counts as
     * authenticated.
     */
    fun isAuth(): Boolean {
        return (authStatus ?: 0) != 0
    }

    /**
     * Compares the role level, with null read as level 0.
     */
    fun isHost(): Boolean = (memberRole ?: 0) >= OfficialUserRole.HOST.level

    /**
     * Exact equality: a role above MANAGER level gives false here but true from
     * hasManagerPermission.
     */
    fun isManager(): Boolean = (memberRole ?: 0) == OfficialUserRole.MANAGER.level

    /**
     * Only the exact string "1" means online; null or any other value gives false.
     */
    fun isOnline(): Boolean = imStatus == "1"

    /**
     * Only isMute equal to 1 means muted; null gives false.
     */
    fun checkMuted():Boolean = isMute == 1

    fun isUserVip(): Boolean = isVip == true

    companion object {
        fun createSimple(userUuid: String, memberRole: Int): OfficialMemberInfoBean {

            // Positional arguments: only userUuid and memberRole are set, kickLimitFlag is 0 and
            // kickButtonSwitch is 1. All other fields stay null or take their declared defaults.
            return OfficialMemberInfoBean(
                null,
                userUuid,
                memberRole,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                0,
                1,
            )
        }

    }
}
