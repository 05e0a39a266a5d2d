/*
 * Data model for one row of the chat room list, holding room, host, theme, play and level fields
 * for each room. The transient listType marks what kind of row a bean is, and defaults to an
 * ordinary room row. Companion factories build placeholder rows for a banner carousel and for
 * empty followed or joined lists. They fill every required field with zero, empty or false values
 * and set only the row type and, for banners, the carousel data.
 */
package com.pridatra.chatroom.api.bean

import androidx.annotation.Keep

import com.hb.lib.base.bean.OperateActivityBean
import com.hb.lib.base.bean.OperateActivityCarouselVO
import com.pridatra.tribe.api.bean.TribeTaillightInfoBean

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so fields
 * matched by name still line up.
 */
@Keep
data class ChatRoomListBean(
    /**主播partyId*/
    var chatPartyId: Long,
    /**封面，可能是封面照片也可能是视频*/
    var coverUrl: String?,
    /**直播间相框url*/
    var frameUrl: String?,
    /**主播在直播间的标题*/
    var title: String?,
    /**直播间类型（0语音直播，1视频直播）*/
    var roomType: Int,
    /**房间在线人数（已废弃）*/
    @Deprecated("弃用")
    var onlineNum: Int,
    /**房间在线成员数（包括主播在内）*/
    var totalNum: Int,
    /**直播标签(ren、app)，内容：最多两个字，背景颜色：红色#f96d6d、蓝色#49cefa*/
    var tag: String?,
    /**房间创建者IM账号*/
    var userUuid: String?,
    var gender: String?,
    /**主播用户头像*/
    var avatar: String?,
    /**主播用户昵称*/
    var nickName: String?,
    /**是否开播*/
    var isOpen: Boolean,
    /**是否上锁*/
    var isLock: Boolean?,
    /**语言文字简码     比如：zh*/
    var country: String?,
    /**语言名称*/
    var countryName: String?,
    /**国家国旗url*/
    var nationalFlagUrl: String?,
    /**上麦投稿文本内容*/
    var gameInfo: String?,
    /**直播间麦上承载上限*/
    var mikeCapacity: Long,
    /**直播主题*/
    var themeName: String?,
    /**直播间背景icon*/
    var roomIcon: String?,
    /**直播荣誉标签图标集合*/
    var avatarList: List<String>?,
    /**标签*/
    var labelList: List<ChatRoomLabelBean>?,
    /**分类icon*/
    var categoryPic: String?,
    /**分类名称*/
    var categoryName: String?,
    /**陪玩接单类型（0默认，空闲，1忙碌，2在玩）*/
    var micModel: Int,
    /**麦位申请模式（0：默认，1：需申请）*/
    var micApplyModelType: Int,
    /**细目id*/
    var gameId: Long,
    var topping: Boolean?,
    /**轮播活动列表信息**/
    @Transient var bannerActivityList: List<OperateActivityCarouselVO>? = null,
    /**记录列表类型*/
    @Transient var listType: Int = TYPE_LIST,
    var tribeTaillightInfo: TribeTaillightInfoBean?,
    /**反馈标签文字**/
    var themeLabelUrl: String?,
    /**反馈标签样式**/
    var themeFrameUrl: String?,
    /**主题图标**/
    var themePic: String? = null,
    /** 玩法类型  0无玩法，1金币雨、2火箭车 3抽帽子 4龙虎斗**/
    var playType: Int? = null,
    /** 玩法图标**/
    var playIcon: String? = null,
    /** 房间等级**/
    var partyLevel: Int? = null,
    /** 房间等级图标**/
    var partyLevelIcon: String? = null,
    /** 公告**/
    var notice: String? = null,
    /** 房间图标列表  主图标为第一个  */
    var roomIconList: List<String>? = null,
    /** 是否是官方房间   0非官方，1官方*/
    var officialStatus: Int? = null,
    /** 主玩法图标   0无，非空时展示*/
    var primaryPlayIcon: String? = null,
){
    /**是否官方房**/
    fun isOfficialRoom() = officialStatus == 1
    /**是否视频直播*/
    fun isVideoRoom() = roomType == 1
    /**是否语音直播*/
    fun isVoiceRoom() = roomType == 0

    /**关闭状态列表标题隐藏*/
    var partyClosePosition0TitleVisible: Boolean = false
    /**开启状态list0标题隐藏*/
    var partyOpenPosition0TitleVisible: Boolean = false
    /**开启状态list1标题隐藏*/
    var partyOpenPosition1TitleInvisible: Boolean = false

    /**
     * The row-kind codes 0 to 4 are stored in listType, and the play codes 1 to 4 match the values
     * listed on playType.
     */
    companion object {
        /**
         * This is the default for listType, so any bean built without naming a row type is treated
         * as a normal room row.
         */
        const val TYPE_LIST = 0
        const val TYPE_BANNER = 1
        const val TYPE_FOLLOW_EMPTY = 2
        const val TYPE_JOIN_EMPTY = 3
        const val TYPE_JOIN_LIST = 4
        /**
         * A playType of 0 or null matches none of these codes and means the room has no play.
         */
        const val PLAY_TYPE_COIN_RAIN = 1
        const val PLAY_TYPE_ROCKET_BOOM = 2
        const val PLAY_TYPE_HAT_GET = 3
        const val PLAY_TYPE_DRAGON_CHALLENGE = 4

        /**
         * 将运营活动数据转换为轮播类型的列表项
         */
        fun convertBannerData(bean: OperateActivityBean): ChatRoomListBean {
            // Arguments are positional: the 21 values on the first line run from chatPartyId to
            // roomIcon. TYPE_BANNER lands in listType as the 31st argument, and every field after
            // themeFrameUrl keeps its null default.
            val newData = ChatRoomListBean(
                0, "", "", "", 0, 0, 0,"", "", "", "", "", false, false, "", "","", "", 0, "", "",
                null, null, "", "", 0, 0,
                0, false, null, TYPE_BANNER,null, "",""
            )
            // The carousel list is set after construction, because the constructor call passes
            // null in its place.
            newData.bannerActivityList = bean.operateActivityCarouselVOList
            return newData
        }

        /**
         * Builds the same placeholder as the banner row, but tagged TYPE_FOLLOW_EMPTY and without
         * any carousel data.
         */
        fun convertFollowEmptyData(): ChatRoomListBean {
            return ChatRoomListBean(
                0, "", "", "", 0, 0, 0, "", "", "", "", "", false, false, "", "","", "", 0, "", "",
                null, null, "", "", 0, 0,
                0, false, null, TYPE_FOLLOW_EMPTY,null, "",""
            )
        }

        /**
         * Builds the same placeholder, tagged TYPE_JOIN_EMPTY, and it likewise carries no carousel
         * data.
         */
        fun convertJoinEmptyData(): ChatRoomListBean {
            return ChatRoomListBean(
                0, "", "", "", 0, 0, 0, "", "", "", "", "", false, false, "", "","", "", 0, "", "",
                null, null, "", "", 0, 0,
                0, false, null, TYPE_JOIN_EMPTY,null, "",""
            )
        }
    }
}
