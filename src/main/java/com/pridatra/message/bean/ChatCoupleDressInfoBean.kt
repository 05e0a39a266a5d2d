/*
 * Holds the chat decoration settings for both participants, such as frame pictures, effect ids,
 * custom frame text with its flag, bubble pictures and the background, and reports whether any
 * visual decoration is set.
 */
package com.pridatra.message.bean

import androidx.annotation.Keep

import hb.utils.StringUtils

@Keep
data class ChatCoupleDressInfoBean(
    //聊天左边用户头像框
    var avatarFrameStaticIcon: String?,
    //聊天左边用户头像特效
    var effectsId: Long?,
    //聊天左边用户自定义头像框文字
    var avatarFrameDiyText: String? = null,
    //聊天左边用户是否为自定义头像框
    var isDiyAvatarFrame: Int? = null,
    //聊天背景
    var backgroundPicture: String?,
    //聊天消息气泡-左侧
    var messageBubbleLeftPicture: String?,
    //聊天消息气泡-右侧
    var messageBubbleRightPicture: String?,
    //聊天另一个用户头像特效
    var leftEffectsId: Long?,
    //聊天另一个用户头像框
    var leftAvatarFrameStaticIcon: String?,
    //非本用户头像背景
    var avatarBackgroundPic: String?,
    //聊天右边用户自定义头像框文字
    var leftAvatarFrameDiyText: String? = null,
    //聊天右边用户是否为自定义头像框
    var leftIsDiyAvatarFrame: Int? = null
) {
    //聊天右边用户自定义头像框文字
    fun getChatUserAvatarFrameDiyText(): String {
        // Only a flag of exactly 1 returns the text, so null or 0 yields "" even when the text is
        // set.
        if (leftIsDiyAvatarFrame?.equals(1) == true) {
            leftAvatarFrameDiyText?.let { return it }
        }
        return ""
    }

    //聊天左边用户自定义头像框文字
    fun getMeAvatarFrameDiyText(): String {
        // The same rule applies to this flag and text: isDiyAvatarFrame = 0 with text "abc"
        // returns "".
        if (isDiyAvatarFrame?.equals(1) == true) {
            avatarFrameDiyText?.let { return it }
        }
        return ""
    }

    fun isValid(): Boolean {
        // Any single present field makes the bean valid, and an effect id of 0 counts because only
        // null is rejected. The custom frame text and flags are ignored, so a bean with only
        // custom text is invalid.
        return StringUtils.isNotEmpty(avatarFrameStaticIcon)
                || StringUtils.isNotEmpty(backgroundPicture)
                || effectsId != null
                || StringUtils.isNotEmpty(messageBubbleLeftPicture)
                || StringUtils.isNotEmpty(messageBubbleRightPicture)
                || leftEffectsId != null
                || StringUtils.isNotEmpty(leftAvatarFrameStaticIcon)
                || StringUtils.isNotEmpty(avatarBackgroundPic)
    }
}
