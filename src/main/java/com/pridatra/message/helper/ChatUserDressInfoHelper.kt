package com.pridatra.message.helper

import android.text.TextUtils
import com.pridatra.message.bean.MessageUserDressInfoBean
import hb.common.data.AccountHelper
import hb.utils.StringUtils

/**
 * 临时对象缓存
 */
object ChatUserDressInfoHelper {

    var extraTextA = ""
    var extraTextB = ""

    /**
     * Starts with the signed-in account uuid. resetDressInfo does not restore it.
     */
    var selfDressInfo: MessageUserDressInfoBean =
        MessageUserDressInfoBean(AccountHelper.getAccountUuid())
    var targetDressInfo: MessageUserDressInfoBean = MessageUserDressInfoBean("")


    fun resetDressInfo() {
        // After a reset, both uuids are empty, so isDressReady stays false until new dress info is
        // assigned.
        selfDressInfo = MessageUserDressInfoBean("")
        targetDressInfo = MessageUserDressInfoBean("")
        extraTextA = ""
        extraTextB = ""
        chatUserBubblePath = ""
        loginUserBubblePath = ""
    }

    /**
     * Null arguments are stored as empty strings.
     */
    fun setExtraText(param1: String? = "", param2: String? = "") {
        this.extraTextA = param1.orEmpty()
        this.extraTextB = param2.orEmpty()
    }

    /**
     * Each getter returns the field only when StringUtils.isNotEmpty accepts it. Otherwise it returns an
     * empty string, never null.
     */
    fun targetAvatarFrameDiyText(): String {
        return if (StringUtils.isNotEmpty(targetDressInfo.avatarFrameDiyText)) {
            targetDressInfo.avatarFrameDiyText.orEmpty()
        } else ""
    }

    fun selfAvatarFrameDiyText(): String {
        return if (StringUtils.isNotEmpty(selfDressInfo.avatarFrameDiyText)) {
            selfDressInfo.avatarFrameDiyText.orEmpty()
        } else ""
    }

    fun targetEffectsId(): String {
        return if (StringUtils.isNotEmpty(targetDressInfo.effectsId)) {
            targetDressInfo.effectsId.orEmpty()
        } else ""
    }

    fun selfEffectsId(): String {
        return if (StringUtils.isNotEmpty(selfDressInfo.effectsId)) {
            selfDressInfo.effectsId.orEmpty()
        } else ""
    }

    fun targetAvatarFrameStaticIcon(): String {
        return if (StringUtils.isNotEmpty(targetDressInfo.avatarFrameStaticIcon)) {
            targetDressInfo.avatarFrameStaticIcon.orEmpty()
        } else ""
    }

    fun selfAvatarFrameStaticIcon(): String {
        return if (StringUtils.isNotEmpty(selfDressInfo.avatarFrameStaticIcon)) {
            selfDressInfo.avatarFrameStaticIcon.orEmpty()
        } else ""
    }

    /** The names the message rows read the frames under: the own frame, */
    fun getSelfFrameIcon(): String = selfAvatarFrameStaticIcon()

    fun getSelfFrameEffectsId(): String = selfEffectsId()

    fun getSelfFrameDiyText(): String = selfAvatarFrameDiyText()

    /** whether [uuid] is the chat partner with a known frame, and the partner's frame. */
    fun hasDressInfo(uuid: String?): Boolean = isTargetUuid(uuid) &&
            (StringUtils.isNotEmpty(targetDressInfo.avatarFrameStaticIcon) || StringUtils.isNotEmpty(targetDressInfo.effectsId))

    fun getDressFrameIcon(): String = targetAvatarFrameStaticIcon()

    fun getDressFrameEffectsId(): String = targetEffectsId()

    fun getDressFrameDiyText(): String = targetAvatarFrameDiyText()

    /**
     * TextUtils.equals treats two nulls as equal.
     */
    fun isTargetUuid(uuid: String?): Boolean {
        // 判断是否是目标的用户ID
        return TextUtils.equals(targetDressInfo.uuid, uuid)
    }

    /**
     * Ready only when both users have a uuid, and each has at least a static frame icon or an
     * effects id.
     */
    fun isDressReady(): Boolean {
        return StringUtils.isNotEmpty(selfDressInfo.uuid)
                && (StringUtils.isNotEmpty(selfDressInfo.avatarFrameStaticIcon) || StringUtils.isNotEmpty(selfDressInfo.effectsId))
                && StringUtils.isNotEmpty(targetDressInfo.uuid)
                && (StringUtils.isNotEmpty(targetDressInfo.avatarFrameStaticIcon) || StringUtils.isNotEmpty(targetDressInfo.effectsId))

    }

    /** The chat bubbles' pictures of the partner and of the signed-in user. */
    var chatUserBubblePath = ""
        private set
    var loginUserBubblePath = ""
        private set

    fun setLoginUserDressInfo(info: MessageUserDressInfoBean) {
        selfDressInfo = info
    }

    fun setChatUserDressInfo(info: MessageUserDressInfoBean) {
        targetDressInfo = info
    }

    /** The couple dress's bubbles: [leftPicture] the partner's, [rightPicture] the signed-in user's. */
    fun saveBubblePictures(leftPicture: String, rightPicture: String) = updateBubblePath(leftPicture, rightPicture)

    fun updateBubblePath(chatUserPath: String, loginUserPath: String) {
        chatUserBubblePath = chatUserPath
        loginUserBubblePath = loginUserPath
    }

    fun currentChatUserBubblePath(): String = chatUserBubblePath

    /** Whether both users' dress is known (what the chat page asks before loading it again). */
    fun hasLoadedDress(): Boolean = isDressReady()

    /** Takes [info] as the signed-in user's dress when it is theirs, else as the partner's. */
    fun updateUserDressInfo(info: MessageUserDressInfoBean) {
        if (TextUtils.equals(info.uuid, AccountHelper.getAccountUuid())) selfDressInfo = info else targetDressInfo = info
    }
}
