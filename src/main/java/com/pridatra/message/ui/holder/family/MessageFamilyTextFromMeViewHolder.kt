/*
 * Renders a text message sent by the current user in a family chat. Each bind sets the entity tag,
 * the time and the message text, which comes from a cached prepared text or a plain fallback. It
 * then sets the send-error or sensitive-tip state, the self avatar, the quote box, the bubble, and
 * finally the content alignment and tip colours. The alignment step reads the quote box
 * visibility, so showReplyMsgData must run before it.
 */
package com.pridatra.message.ui.holder.family

import android.annotation.SuppressLint
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.getResColor
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.bean.MessageChatTextBean
import com.pridatra.message.databinding.MessageFamilyChatTextRightItemBinding
import com.pridatra.message.ui.holder.base.MessageIMBaseWithChatBubbleViewHolder
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.message.db.entity.HBMessageContentDO
import hb.utils.ActivityUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.WebpUtils

class MessageFamilyTextFromMeViewHolder(parent: ViewGroup) : MessageIMBaseWithChatBubbleViewHolder<MessageChatTextBean>(parent, R.layout.f2) {

    private val binding by lazy { MessageFamilyChatTextRightItemBinding.bind(itemView) }

    /**
     * Minimum height given to the quote text only in the image-quote case, so that the text
     * matches the 32dp thumbnail beside it.
     */
    private val replyMinHeight by lazy {
        SizeUtils.dp2px(32f)
    }
    /**
     * Top padding used for the content when no quote is shown.
     */
    private val noReferPadding by lazy {
        8.dp2px()
    }

    init {
        binding.userLogo.setOnClickListener {
            if (itemView.tag is HBMessageContentDO) {
                val hbmcdo = itemView.tag as HBMessageContentDO
                avatarTapListener?.onAvatarClick(hbmcdo.senderUuid, hbmcdo)
            }
        }

        // 头像长按事件
        binding.userLogo.setOnLongClickListener(fun(_: View): Boolean {
            if (itemView.tag is HBMessageContentDO) {
                val hbmcdo = itemView.tag as HBMessageContentDO
                avatarTapListener?.onAvatarLongClick(hbmcdo.senderUuid, hbmcdo)
            }
            return true
        })

        binding.contentBox.setOnLongClickListener(fun(v: View): Boolean {
            // Forwards a long press on the bubble with the message entity from the tag and
            // consumes the event.
            getBubbleTapListener()?.longClickViewCallBubble(v, itemView.tag as HBMessageContentDO)
            return true
        })
        // The quote box starts hidden, and showReplyMsgData shows it only for messages that carry
        // a reply subtype.
        binding.referBox.gone()
        binding.referDivider.gone()
    }

    override fun onBindViewHolder(hbmcdo: HBMessageContentDO?, data: MessageChatTextBean?) {
        if (hbmcdo != null) {
            itemView.tag = hbmcdo

            bindTimeText(hbmcdo)

            // The prepared family text is built only when the bean has none yet, so rebinding the
            // same bean reuses the cached result.
            if (data?.fixContentFamily == null) {
                data?.prepareHandleForFamilyV2(itemView.context, true, true) { true }
            }

            val fcf = data?.fixContentFamily
            if (fcf != null) {
                // If applying the prepared text or the link movement method throws, the content
                // falls back to the plain text: describe first, then content.
                try {
                    binding.content.setText(fcf)
                    binding.content.setMovementMethod(LinkMovementMethod.getInstance())
                } catch (e: Exception) {
                    // 保底这个有问题，不要弄崩用户app
                    if (StringUtils.isNotEmpty(data?.describe?:"")) {
                        binding.content.text =  data?.describe ?: ""
                    } else {
                        binding.content.text =  data?.content ?: ""
                    }
                }
            } else {
                // A non-empty describe takes precedence over the raw content.
                if (StringUtils.isNotEmpty(data?.describe?:"")) {
                    binding.content.text =  data?.describe ?: ""
                } else {
                    binding.content.text =  data?.content ?: ""
                }
            }

            // 发送错误
            updateSendErrorView(hbmcdo, binding.ivSendErr)
            // This runs after updateSendErrorView so that the tip wins. The error icon becomes
            // INVISIBLE rather than GONE, which keeps its space and avoids a layout shift.
            if (data != null && data.hasSensitiveTip()) {
                binding.sensitiveTip.visibility = View.VISIBLE
                binding.ivSendErr.visibility = View.INVISIBLE
                binding.sensitiveTip.text = data.sensitiveTip ?: ""
            } else {
                binding.sensitiveTip.visibility = View.GONE
            }

            binding.userInfo4Family.setTribeMode(true)
            bindSelfFamilyAvatar(hbmcdo, binding.userLogo, binding.userInfo4Family)

            val currentFamily = TribeMsgHelper.getFamilyUserInfo()
            // Bubble picture priority is the current user's dressing first, then the bean's family
            // account. If both are absent, "" is passed.
            val bubblePicture = currentFamily?.useDressing?.rightMsgBubblePicture
                ?: data?.familyAccountBean?.rightMsgBubblePicture
            showReplyMsgData(data)
            bindChatBubble(
                binding.contentBox,
                false,
                bubbleRightDrawableResName = bubblePicture ?: "",
                bubblePlaceBox = binding.bubbleView)

            binding.content.apply {
                val lp = layoutParams as ConstraintLayout.LayoutParams
                // A bias of 0.0 start-aligns the text under a visible quote, and 0.5 centres it
                // when there is no quote.
                lp.horizontalBias = if (binding.referBox.visibility == View.VISIBLE) 0.0f else 0.5f
                layoutParams = lp
            }

            // The tip colours are reapplied on every bind, so a recycled view follows the current
            // night-mode setting.
            if (TribeMsgHelper.isNightMode()) {
                binding.sensitiveTip.setTextColor(getResColor(com.pridatra.resource.R.color.Rd, itemView.context))
                binding.sensitiveTip.setBackgroundColor(getResColor(hb.xstyle.R.color.j0, itemView.context))
            } else {
                binding.sensitiveTip.setTextColor(getResColor(hb.xstyle.R.color.B1, itemView.context))
                binding.sensitiveTip.setBackgroundColor(getResColor(hb.xstyle.R.color.g0, itemView.context))
            }
        }
    }

    override fun bubbleDrawableRes(): Int {
        // Tribe chats use a different bubble drawable from other chats.
        return if (isInTribeChat()) R.drawable.D6 else R.drawable.p1
    }

    // 显示引用
    @SuppressLint("SetTextI18n")
    fun showReplyMsgData(data: MessageChatTextBean?) {
        if (data != null) {
            // A non-empty replySubType means the message quotes another one. The three cases are a
            // text quote, a recalled message, and an image quote.
            if (StringUtils.isNotEmpty(data.replySubType)) {
                binding.referBox.visible()
                binding.referMsg.visible()
                binding.referImage.visible()
                binding.referDivider.visible()
                with(binding) {
                    // The minimum height is reset first because a recycled view may still hold
                    // replyMinHeight from an earlier image quote.
                    referMsg.minHeight = 0
                    if (StringUtils.isNotEmpty(data.replyContent)) {
                        referMsg.maxWidth = 219.dp2px()
                        // For example, nickname "Ann" with replyContent "hi" shows "Ann:hi" with
                        // no image.
                        referMsg.text = "${data.replyNickname}:${data.replyContent}"
                        referImage.visibility = View.GONE
                    } else if (TribeMsgHelper.getRecallMsgIdSet().contains(data.replyMsgId)) {
                        referMsg.maxWidth = 219.dp2px()
                        referMsg.text = "${data.replyNickname}:${hb.hwsj.module_str.R.string.u9.toResString()}"
                        referImage.visibility = View.GONE
                    } else {
                        referImage.visibility = View.VISIBLE
                        // The remaining case is an image quote. The narrower 165dp width leaves
                        // room for the 32dp thumbnail.
                        referMsg.maxWidth = 165.dp2px()
                        referMsg.text = "${data.replyNickname}:"

                        val replyImageUrl = data.replyImageUrl ?: ""
                        referImage.setImageUrl(
                            WebpUtils.getThumbUrl(replyImageUrl, ChatHostHelper.getChatAlbumUrl2()),
                            32.dp2px(),
                            32.dp2px())

                        // Opens the original image, not the thumbnail, in the image viewer. This
                        // only happens when a top activity exists, and the listener is replaced on
                        // every bind.
                        referImage.setOnClickListener {
                            if (ActivityUtils.getTopActivity() != null) {
                                ForumPinsRouter.startEditImage(
                                    arrayListOf(WebpUtils.getOriginUrl(data.replyImageUrl ?: "", ChatHostHelper.getChatAlbumUrl2())),
                                    0)
                            }

                        }
                        referMsg.minHeight = replyMinHeight
                    }
                }
            } else {
                binding.referBox.gone()
                binding.referDivider.gone()
            }

            // Top padding is 0 under a visible quote and noReferPadding otherwise. The side and
            // bottom padding are kept, and a null bean skips this step entirely.
            with(binding.content) {
                if (binding.referBox.visibility == View.VISIBLE) {
                    setPadding(paddingLeft, 0, paddingRight, paddingBottom)
                } else {
                    setPadding(paddingLeft, noReferPadding, paddingRight, paddingBottom)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner?) {
    }
}
