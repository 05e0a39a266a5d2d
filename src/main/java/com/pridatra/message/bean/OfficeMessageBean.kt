/*
 * Holds an office notice message and builds a clickable title from its payload. doExtra first
 * reads linkUrl and linkTitle from linkContent, then rebuilds keyMap from the JSON in noticeExtra,
 * and finally sets titleText. The title is either plain text or the output of createSpanDataV1 or
 * createSpanDataV2, which split the text into pieces and turn each keyword piece into a colored
 * link. keyMap is shared state: doExtra writes it, and the span builders and their click handlers
 * read it, so titleText and keyMap only reflect the payload after doExtra has run.
 */
package com.pridatra.message.bean

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View

import androidx.core.content.ContextCompat

import cn.taqu.lib.okhttp.model.IResponseInfo

import com.google.gson.annotations.SerializedName
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.extension.isActivityAvailable
import com.hb.lib.base.router.ARouterManager

import hb.message.expand.bean.MessageChatPayBean
import hb.utils.ActivityUtils
import hb.utils.SpanUtils
import hb.xstyle.R

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class OfficeMessageBean : MessageChatPayBean() {
    // =================== 非透传处理字段 start ===================//
    var detailUrl: String? = null

    /**
     * JSON text whose highlight_param, highlight_template and highlight_param_json entries drive
     * keyword highlighting in doExtra.
     */
    @SerializedName("notice_extra")
    var noticeExtra: String? = null

    /**
     * Marked transient so it is left out of serialization; doExtra rebuilds it from the content.
     */
    @Transient
    var titleText: SpannableStringBuilder? = null

    /**
     * 关键字和url集合，key:关键字
     *     first:url second:V1为空，V2为模版中的占位符{cond}
     */
    var keyMap = HashMap<String, Pair<String, String>>()
    // =================== 非透传处理字段 end ===================//

    // =================== 透传处理字段 start ===================//
    @SerializedName("applyId")
    var applyUuid: Long? = null

    /**
     * The values "1", "2" and "3" count as a finished contact request in
     * hasPartyRelationShipDoneStatus.
     */
    @SerializedName("result")
    var applyStatus: String? = null


    @SerializedName("pic_url")
    var picUrl: String? = null

    @SerializedName("push_id")
    var pushId: String? = null

    // 0表示不支持，1表示可点击读详情
    var varDirectType: Int? = null

    /**
     * A value of 1 makes isPush return true; null or any other value counts as not shielded.
     */
    @SerializedName("shield_im")
    var ignoreIm: Int? = null

    /**
     * A value of 2 is the only one isPicSupportType accepts.
     */
    var contentType: Int? = null
    var linkUrl: String? = null
    var linkTitle: String? = null

    /**
     * JSON object text; doExtra copies its linkUrl and linkTitle entries into the public fields.
     */
    private var linkContent: String? = null

    /**
     * 获取服务端给客户的pushId，为空时返回空字符串
     */
    fun getCustomerPushId(): String {
        return if (null == pushId) "" else pushId!!
    }

    /**
     * 是否屏蔽IM（仅推送）
     * @return true 屏蔽，false 不屏蔽
     */
    fun isPush(): Boolean {
        return ignoreIm == 1
    }

    /** The kind of notice (e.g. a contact request "24partyRelationship"). */
    @SerializedName("type")
    private var noticeType: String? = null

    fun getType(): String? = noticeType

    /**
     * 是否是联系申请类型消息
     * @return true 是，false:否
     */
    fun isPartyRelationShip(): Boolean {
        return getType() == "24partyRelationship"
    }

    /**
     * 是否是支持图片的内容类型
     * @return true 是，false:否
     */
    fun isPicSupportType(): Boolean {
        return this.contentType == 2
    }

    /**
     * 申请状态为1、2、3的时候不能重复点击操作
     * @return true,不可以点击操作
     */
    fun hasPartyRelationShipDoneStatus(): Boolean {
        return (applyStatus == "1") || (applyStatus == "2") || (applyStatus == "3")
    }

    /**
     * Calls the parent's handling first, then does link parsing and title building; keyMap is
     * cleared before use, so repeated calls do not keep stale keywords.
     */
    override fun doExtra(info: IResponseInfo<out IResponseInfo<*>>?) {
        super.doExtra(info)
        // 1.预处理跳转链接
        if (!TextUtils.isEmpty(linkContent)) {
            try {
                val jsObject = JSONObject(linkContent?:"")
                // optString returns an empty string for a missing key, so both fields end up
                // non-null when parsing succeeds.
                this.linkUrl = jsObject.optString("linkUrl")
                this.linkTitle = jsObject.optString("linkTitle")
            } catch (e: Exception) {
                // If the text is not a JSON object, linkUrl and linkTitle keep their earlier
                // values.
                e.printStackTrace()
            }
        }
        // 2.关键字富文本处理-开始
        keyMap.clear()
        // A blank or null noticeExtra skips highlighting and shows the raw content.
        if (!TextUtils.isEmpty(noticeExtra?.trim())) {
            var temp = ""
            var finalContent =  getContent()
            try {
                val jsonObject = JSONObject(noticeExtra!!)
                val param: String = jsonObject.optString("highlight_param")
                temp = jsonObject.optString("highlight_template")
                val obj = jsonObject.optJSONObject("highlight_param_json")

                if (param.isNotEmpty()) {
                    val arr = JSONArray(param)
                    if (arr.length() > 0) {
                        for (i in 0 until arr.length()) {
                            val sonObj = arr.getJSONObject(i)
                            val keyword = sonObj.optString("keyword")
                            val url = sonObj.optString("redirect_url")
                            if (!TextUtils.isEmpty(keyword)) {
                                // The placeholder slot starts empty and is only filled below when
                                // a template references this keyword.
                                keyMap[keyword] = url to "" // second:cond
                            }
                        }
                    }
                }
                // 是下发了关键字模版的
                if (!TextUtils.isEmpty(temp.trim())) {
                    if (obj != null && obj.length() > 0) {
                        val keyList = hashSetOf<String>()
                        val keys = obj.keys()
                        while (keys.hasNext()) {
                            keyList.add(keys.next())
                        }

                        keyList.forEach { cond ->
                            val cond_a = obj.optString(cond)
                            // A placeholder whose value is not a keyword is substituted directly.
                            // For example, with template "Hi {a}, see {b}", param_json
                            // {"a":"Tom","b":"Shop"} and keyword "Shop", "{a}" becomes "Tom" while
                            // "{b}" stays so it can be split out later.
                            if (temp.contains("{$cond}") && !keyMap.containsKey(cond_a)) {
                                temp = temp.replace("{${cond}}", cond_a)
                            } else {
                                if (keyMap.containsKey(cond_a)) {
                                    val url = keyMap[cond_a]?.first ?: ""
                                    // The keyword keeps its url and records the placeholder that
                                    // stands for it in the template.
                                    keyMap[cond_a] = url to "{${cond}}"
                                }
                            }
                        }
                    }
                    // If parsing fails before this point, finalContent stays the raw content.
                    finalContent = temp
                } else {
                    finalContent = getContent()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // A template selects V2, which splits on placeholders; otherwise V1 splits the raw
            // content on the keywords themselves.
            if (!TextUtils.isEmpty(finalContent) && keyMap.size > 0) {
                if (!TextUtils.isEmpty(temp.trim())) {
                    createSpanDataV2(finalContent!!)
                } else {
                    createSpanDataV1()
                }
            } else {
                // A single space is used when the content is null.
                titleText = SpanUtils().append(finalContent?:" ").create()
            }
        } else {
            titleText = SpanUtils().append(getContent()?:" ").create()
        }
    }


    /**
     * Splits the raw content around every keyword. For example, "Go to Shop now" with keyword
     * "Shop" becomes ["Go to ", "Shop", " now"]. Each pass re-splits every piece produced so far.
     */
    private fun createSpanDataV1() {
        val spanUtils = SpanUtils()
        val list = mutableListOf<String>()
        list.add(this.content)
        keyMap.keys.forEach {
            val newList = arrayListOf<String>()
            list.forEach { str ->
                val cut = str.split(it)
                cut.forEachIndexed { index, s ->
                    if (index > 0) {
                        newList.add(it)
                    }
                    newList.add(s)
                }
            }
            list.clear()
            list.addAll(newList)
        }
        // Any piece whose text exactly matches a keyword becomes clickable.
        list.forEach { item ->
            if (keyMap.containsKey(item)) {
                spanUtils.append(item).setClickSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(BaseOptApplication.getContext(),R.color.y0)
                        ds.isUnderlineText = false // 去除下划线
                    }

                    override fun onClick(widget: View) {
                        val pair = keyMap[item]
                        val url = pair?.first
                        if (!TextUtils.isEmpty(url)) {
                            // Navigation happens only when the url is non-empty and the current
                            // activity is available.
                            if (ActivityUtils.P().isActivityAvailable()) {
                                ARouterManager.getInstance().dealJumpData_(
                                    ActivityUtils.P(), url
                                )
                            }
                        }
                    }
                })
            } else {
                spanUtils.append(item)
            }
        }
        titleText = spanUtils.create()
    }

    /**
     * Splits the trimmed template text on each keyword's placeholder and puts the keyword in its
     * place. For example, "Hi Tom, see {b}" with keyMap["Shop"] second "{b}" becomes ["Hi Tom, see
     * ", "Shop", ""].
     */
    private fun createSpanDataV2(content: String) {
        val spanUtils = SpanUtils()
        val list = mutableListOf<String>()
        list.add(content.trim())
        keyMap.keys.forEach {
            val newList = arrayListOf<String>()
            list.forEach { str ->
                val cond = keyMap[it]?.second ?: ""
                // Keywords with no placeholder are not in the template text, so pieces pass
                // through unchanged; return@forEach only moves on to the next piece.
                if (TextUtils.isEmpty(cond.trim())) {
                    newList.add(str)
                    return@forEach
                }
                val cut = str.split(cond)
                cut.forEachIndexed { index, s ->
                    if (index > 0) {
                        newList.add(it)
                    }
                    newList.add(s)
                }
            }
            list.clear()
            list.addAll(newList)
        }
        list.forEach { item ->
            if (keyMap.containsKey(item)) {
                spanUtils.append(item).setClickSpan(object : ClickableSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(BaseOptApplication.getContext(),R.color.y0)
                        ds.isUnderlineText = false // 去除下划线
                    }

                    override fun onClick(widget: View) {
                        val url = keyMap[item]?.first ?: ""
                        val activity = ActivityUtils.P()
                        // Unlike V1, this checks only that an activity exists, not that it is
                        // available.
                        if (!TextUtils.isEmpty(url) && activity != null) {
                            ARouterManager.getInstance().dealJumpData_(
                                activity, url
                            )
                        }
                    }
                })
            } else {
                spanUtils.append(item)
            }
        }
        titleText = spanUtils.create()
    }

}
