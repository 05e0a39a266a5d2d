/*
 * Builds JSON strings for chat-room IM payloads with Gson's JsonObject. There are three kinds: a
 * party share card, a room message that copies display fields from an incoming org.json object,
 * and an @-mention text message. The two room builders attach the sender's profile, read from
 * AccountHelper and AppAccountBean at call time. That profile is a nested account_info object
 * serialized to a string, so receivers must parse it a second time. Optional dress, avatar-frame
 * and cp beans add fields only when they are non-null.
 */
package com.pridatra.chatroom.im.helper

import android.text.TextUtils
import com.google.gson.JsonObject
import com.hb.lib.base.bean.AppAccountBean
import com.hb.lib.base.extension.getString
import com.pridatra.chatroom.api.bean.ChatRoomCpUserInfoBean
import com.pridatra.chatroom.api.bean.ChatRoomDressBean
import hb.common.data.AccountHelper
import hb.hwsj.module_str.R
import hb.kotlin_extension.toSafeLong
import org.json.JSONObject

object ImMessageHelper {

    /** The party's invite card sent to friends: the party share json. */
    fun buildInviteMessage(partyId: String, partyName: String, partyCover: String, isPartyOwner: Boolean, categoryName: String): String =
        buildPartyShareJson(partyId, partyName, partyCover, isPartyOwner, categoryName)

    /**
     * 构建 家族房 分享消息 json
     */
    fun buildPartyShareJson(partyId: String, partyName: String, partyCover: String, isPartyOwner: Boolean, categoryName: String): String {
        val jsonObject = JsonObject()
        // The content is a localized template filled with categoryName; the other fields are
        // copied as given.
        jsonObject.addProperty("content", getString(R.string.me, categoryName))
        jsonObject.addProperty("partyId", partyId)
            jsonObject.addProperty("partyName", partyName)
        jsonObject.addProperty("partyCover", partyCover)
        jsonObject.addProperty("isPartyOwner", isPartyOwner)
        return jsonObject.toString()
    }

    fun buildRoomMessageJson(jsonObj: JSONObject, role: Int, dressBean: ChatRoomDressBean?, avatarFrameBean: ChatRoomDressBean?, isVip: Boolean, cpUserInfo: ChatRoomCpUserInfoBean? = null): String {
        val jsonObject = JsonObject()
        // optString returns an empty string for a missing key, so absent fields are sent as empty
        // strings rather than left out.
        jsonObject.addProperty("content", jsonObj.optString("content")?:"")
        jsonObject.addProperty("describe", jsonObj.optString("describe")?:"")
        jsonObject.addProperty("titleTail", jsonObj.optString("titleTail")?:"")
        jsonObject.addProperty("highlightParam", jsonObj.optString("highlightParam")?:"")
        jsonObject.addProperty("pic_url", jsonObj.optString("pic_url")?:"")
        jsonObject.addProperty("activity_url", jsonObj.optString("activity_url")?:"")
        // Sender block. age and wealthLevel are written as strings, real and isVip as booleans,
        // and role as a number.
        val resObject = JsonObject()
        resObject.addProperty("uuid", AccountHelper.getUuid())
        resObject.addProperty("account_name", AccountHelper.getAccountName())
        resObject.addProperty("avatar", AppAccountBean.get().realAvatar)
        resObject.addProperty("sex_type", AccountHelper.getSexType())
        resObject.addProperty("age", "${AppAccountBean.get().age}")
        resObject.addProperty("country", AppAccountBean.get().country)
        resObject.addProperty("real", AppAccountBean.get().isRealPerson)
        resObject.addProperty("role", role)
        resObject.addProperty("wealthLevel", "${AppAccountBean.get().wealthLevel}")
        resObject.addProperty("wealthLevelSmallIcon", AppAccountBean.get().wealthLevelSmallIcon)
        dressBean?.run {
            resObject.addProperty("title_icon", this.dressIcon ?: "")
            // DIY title fields are added, with isDiyTitle as the string "1", only when the dress
            // supports DIY and has diyInfo; otherwise only title_icon is sent.
            if (this.supportDiy() && this.diyInfo != null) {
                resObject.addProperty("isDiyTitle", "1")
                resObject.addProperty("titleDiyText", this.diyInfo?.content ?: "")
                resObject.addProperty("titleBgImg", this.diyInfo?.background ?: "")
            }
        }

        avatarFrameBean?.run {
            resObject.addProperty("avatar_frame_icon", this.dressIcon ?: "")
            // The frame's effects id is converted through toSafeLong and sent as a number.
            resObject.addProperty("avatar_frame_effects_id", toSafeLong(this.dressEffectsId))
        }
        resObject.addProperty("isVip", isVip)
        // account_info is stored as a JSON string, not as a nested object, so it appears escaped
        // inside the outer JSON.
        jsonObject.addProperty("account_info", resObject.toString())
        // cp_info is likewise a serialized string, and the key is left out entirely when
        // cpUserInfo is null.
        cpUserInfo?.run {
            val cpJsonObject = JsonObject()
            cpJsonObject.addProperty("userUuid",this.userUuid)
            cpJsonObject.addProperty("avatar",this.avatar)
            cpJsonObject.addProperty("nickName",this.nickName)
            jsonObject.addProperty("cp_info", cpJsonObject.toString())
        }
        return jsonObject.toString()
    }




    /**
     * Builds the same sender, dress, frame and cp blocks as buildRoomMessageJson, but the content
     * comes straight from the caller and an optional mention can be added.
     */
    fun buildAtMessageJson(content: String?, atUuid: String? = null, atName: String? = null, role: Int, dressBean: ChatRoomDressBean?, avatarFrameBean: ChatRoomDressBean?, isVip: Boolean, cpUserInfo: ChatRoomCpUserInfoBean? = null): String {
        val jsonObject = JsonObject()
        jsonObject.addProperty("content", content ?: "")
        // A mention needs both atUuid and atName to be non-empty. For example, atUuid set with
        // atName null writes no at_someone key, and the message carries only plain content.
        if (!TextUtils.isEmpty(atUuid) && !TextUtils.isEmpty(atName)) {
            val atObject = JsonObject()
            atObject.addProperty("uuid", atUuid ?: "")
            atObject.addProperty("nickName", atName ?: "")
            jsonObject.addProperty("at_someone", atObject.toString())
        }
        val resObject = JsonObject()
        resObject.addProperty("uuid", AccountHelper.getUuid())
        resObject.addProperty("account_name", AccountHelper.getAccountName())
        resObject.addProperty("avatar", AppAccountBean.get().realAvatar)
        resObject.addProperty("sex_type", AccountHelper.getSexType())
        resObject.addProperty("age", "${AppAccountBean.get().age}")
        resObject.addProperty("country", AppAccountBean.get().country)
        resObject.addProperty("real", AppAccountBean.get().isRealPerson)
        resObject.addProperty("role", role)
        resObject.addProperty("wealthLevel", "${AppAccountBean.get().wealthLevel}")
        resObject.addProperty("wealthLevelSmallIcon", AppAccountBean.get().wealthLevelSmallIcon)
        dressBean?.run {
            resObject.addProperty("title_icon", this.dressIcon ?: "")
            if (this.supportDiy() && this.diyInfo != null) {
                resObject.addProperty("isDiyTitle", "1")
                resObject.addProperty("titleDiyText", this.diyInfo?.content ?: "")
                resObject.addProperty("titleBgImg", this.diyInfo?.background ?: "")
            }
        }

        avatarFrameBean?.run {
            resObject.addProperty("avatar_frame_icon", this.dressIcon ?: "")
            resObject.addProperty("avatar_frame_effects_id", toSafeLong(this.dressEffectsId))
        }
        resObject.addProperty("isVip", isVip)
        // account_info is written after every sender field is set, because later additions to
        // resObject would not reach the already-serialized string.
        jsonObject.addProperty("account_info", resObject.toString())
        cpUserInfo?.run {
            val cpJsonObject = JsonObject()
            cpJsonObject.addProperty("userUuid",this.userUuid)
            cpJsonObject.addProperty("avatar",this.avatar)
            cpJsonObject.addProperty("nickName",this.nickName)
            jsonObject.addProperty("cp_info", cpJsonObject.toString())
        }
        return jsonObject.toString()
    }
}
