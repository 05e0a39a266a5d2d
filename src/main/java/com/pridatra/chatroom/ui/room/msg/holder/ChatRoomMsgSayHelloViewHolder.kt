/*
 * Binds a chat-room greeting message: a header with the sender's name, avatar, badges and level
 * icons, and a body text with tappable highlighted fragments. onBindView fills the header only
 * when the bean carries account info, and builds the body only when its content is a
 * ChatRoomNewComeBean. Avatar taps report the sender's uuid through the callback given to
 * setUuidCallback, and taps on a highlight go to jumpToRedirectUrl.
 */
package com.pridatra.chatroom.ui.room.msg.holder

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.hb.lib.base.extension.getColorRes
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.router.ARouterManager
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.view.appendWithSpans
import com.hb.lib.base.view.span.HighlightSpan
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomNewComeBean
import com.pridatra.chatroom.api.bean.HighlightParam
import com.pridatra.chatroom.databinding.ChatroomMsgTextItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomBaseIMBean
import hb.utils.StringUtils

class ChatRoomMsgSayHelloViewHolder(
    parent: ViewGroup
) : ChatRoomBaseViewHolder(parent, R.layout.g4) {

    /**
     * The binding is created on first use; the init block below triggers that first use, so this
     * declaration must stay above init for the delegate to exist.
     */
    private val binding by lazy {
        ChatroomMsgTextItemBinding.bind(itemView)
    }

    init {
        // Runs once per holder, not per bind, so the badge view is set up a single time while its
        // data is refreshed on every bind.
        binding.layoutUserInfo.tribeBadgeView.setupView()
    }

    private var uuidCallback: ((String) -> Unit)? = null

    fun setUuidCallback(callback: ((String) -> Unit)?) {
        uuidCallback = callback
    }

    override fun getAvatarView(): View =
        binding.avatarView

    override fun onBindView(bean: ChatRoomBaseIMBean?) {
        super.onBindView(bean)

        if (bean?.accountInfoBean != null) {
            binding.layoutUserInfo.tvUserName.text = bean.accountInfoBean?.userName
            binding.avatarView.loadUrl(
                ChatWebpUtil.getWebpUrl(bean.accountInfoBean?.avatar ?: "", ChatHostHelper.getUserAlbumUrl2())
            )
            // The level is set only when wealthLevel is non-null, converted from text with
            // StringUtils.toInt; otherwise the view keeps its last level.
            bean.accountInfoBean?.wealthLevel?.let {
                binding.layoutUserInfo.wealthLevelView.setLevel(StringUtils.toInt(it))
            }
            binding.layoutUserInfo.wealthLevelView.isVisible = bean.accountInfoBean?.wealthLevelVisible() == true
            binding.layoutUserInfo.roleView.setRoleIcon(bean.accountInfoBean?.role ?: 3)
            // The callback and the uuid are read when the tap happens, so setUuidCallback may be
            // called before or after binding; a null callback makes the tap do nothing, and a
            // missing uuid sends an empty string.
            binding.avatarView.setOnClickListener {
                this@ChatRoomMsgSayHelloViewHolder.uuidCallback?.invoke(bean.accountInfoBean?.uuid ?: "")
            }

            binding.layoutUserInfo.titleView.setTitleData(
                bean.accountInfoBean?.titleIcon.orEmpty(),
                bean.accountInfoBean?.supportDiyTitle() == true,
                bean.accountInfoBean?.titleDiyText.orEmpty(),
                bean.accountInfoBean?.titleBgImg.orEmpty()
            )
            binding.layoutUserInfo.viewVip.isVisible = bean.accountInfoBean?.isVip() == true
            binding.layoutUserInfo.viewVip.refresh()

            val beautifulBean = bean.accountInfoBean?.userBeautifulNumber
            // The icon is shown only when a beautiful-number object exists, but loadUrl still
            // runs, with an empty icon path when that object is null.
            binding.layoutUserInfo.ivBrightId.isVisible = beautifulBean != null
            binding.layoutUserInfo.ivBrightId.loadUrl(
                ChatWebpUtil.getWebpUrl(beautifulBean?.icon ?: "", ChatHostHelper.getCommonPublicUrl2())
            )

            // The account's tribe info wins; the bean's own tribeInfo_2 is used only when it is
            // null, and talentStar falls back the same way below.
            binding.layoutUserInfo.tribeBadgeView.setTribeInfo(
                bean.accountInfoBean?.tribeInfo ?: bean.tribeInfo_2,
                3
            )
            binding.layoutUserInfo.talentStarView.setData(bean.accountInfoBean?.talentStar ?: bean.tribeTalentStarBean)
        }

        // 设置文本消息内容
        val data = bean?.msgContentBean as? ChatRoomNewComeBean
        if (data != null) {
            val finalContentBuilder = SpannableStringBuilder()

            // 1. 构建基础文本（支持动态替换）
            val highlightParams: List<HighlightParam>? = data.highlightParam
            var baseText: String? = data.highlightContent

            // 执行动态文本替换
            highlightParams?.forEach { param ->
                param.keyword?.let { keyword ->
                    if (StringUtils.isNotEmpty(keyword)) {
                        // Replacements run in list order on the already replaced text, so a later
                        // keyword can match text an earlier content inserted: keyword "A" to "B",
                        // then keyword "B" to "C", turns "A" into "C".
                        baseText = baseText?.replace(keyword, param.content ?: "")
                    }
                }
            }

            // 添加处理后的基础文本
            finalContentBuilder.append(baseText.orEmpty())

            // 2. 高亮样式处理
            highlightParams?.forEach { param ->
                val highlightText = param.content ?: ""
                if (StringUtils.isNotEmpty(highlightText)) {
                    // Each non-empty content is appended again after the base text with a span
                    // from createHighlightSpan, so the styled copies follow the plain sentence in
                    // param order.
                    finalContentBuilder.appendWithSpans(highlightText) {
                        createHighlightSpan(param, it)
                    }
                }
            }

            // 绑定到TextView
            binding.tvContent.run {
                text = finalContentBuilder
                // LinkMovementMethod routes taps on the text to clickable spans; without it the
                // highlight click handlers never fire.
                movementMethod = LinkMovementMethod.getInstance() // 启用点击支持
                // A transparent highlight color keeps the tapped span from flashing a selection
                // background.
                setHighlightColor(Color.TRANSPARENT) // 关闭默认高亮背景色
                isLongClickable = false // 禁用长按菜单
            }
        }
    }

    /**
     * 创建高亮Span（支持点击事件）
     */
    private fun createHighlightSpan(param: HighlightParam, it: MatchResult): Any {
        // Each span gets the E0 color resolved at bind time and keeps its own param, so every
        // fragment jumps to its own redirectUrl.
        return HighlightSpan(hb.xstyle.R.color.E0.getColorRes()) {
            jumpToRedirectUrl(param)
        }
    }

    /**
     * 处理点击跳转逻辑
     */
    private fun jumpToRedirectUrl(param: HighlightParam) {
        // A null redirectUrl is passed on as an empty string.
        ARouterManager.getStartService().dealJumpData_(itemView.context, param.redirectUrl ?: "")
    }
}
