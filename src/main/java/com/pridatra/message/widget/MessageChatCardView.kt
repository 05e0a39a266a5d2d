/*
 * Fills a chat card from the bean's newCardV3Info: both avatars, job, age, country flag, the match
 * group, album pictures, the latest post, cert tags and two text lines. It also wires clicks to
 * post details and to the other user's home page. When the bean or newCardV3Info is null, the
 * content area is hidden instead. Either way it posts an event telling listeners whether the card
 * is shown. Two one-second linear animators run when showMatchAnim is called: one fills the match
 * progress bar and one counts up the match-rate text. setData sets the text animator's end value
 * to the matching rate, so it should run before showMatchAnim; onDestroy removes the listeners and
 * ends both animators.
 */
package com.pridatra.message.widget

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.addListener
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.LatestPostInfoBean
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.SexTypeUtils
import com.hb.lib.base.widget.ChatAvatarView
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.bean.MessageChatCardInfoBean
import com.pridatra.message.databinding.MessageChatCardViewBinding
import com.pridatra.message.event.MessageEventChatCardView
import com.pridatra.mine.api.router.MinePinsRouter
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.hide
import hb.kotlin_extension.show
import hb.message.core.helper.HBMessageAccountHelper
import hb.utils.StringUtils
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus

class MessageChatCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the first access happens in init after the layout is inflated into this view;
     * binding before inflation would find none of the child views.
     */
    private val binding by lazy {
        MessageChatCardViewBinding.bind(this)
    }

    private val shuTrackUtil by lazy {
        MessageShuTrackUtil()
    }

    /**
     * Both animators are created while properties initialize, which is before the init block runs,
     * so they exist before any public method can be called.
     */
    private val matchValueAnimator: ValueAnimator = getMatchValueAnimator()
    private val matchTextAnimator: ValueAnimator = getMatchTextValueAnimator()

    init {
        // attachToRoot is true, so the layout's children are added directly to this
        // ConstraintLayout, which is what bind then reads.
        LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.message_chat_card_view, this, true)
        binding.flPostView.setShapeBackground(
            bgColor = ContextCompat.getColor(context, com.pridatra.resource.R.color.chat_card_post_bg),
            cornerRadius = dp(8)
        )
        binding.viewBg.setShapeBackground(
            bgColor = ContextCompat.getColor(context, com.pridatra.resource.R.color.chat_card_bg),
            cornerRadius = dp(16)
        )
    }

    /**
     * The range 0 to 100 is only a default: setData replaces it with 0 to matchingRate, so the
     * text stops at the user's rate.
     */
    private fun getMatchTextValueAnimator(): ValueAnimator = ValueAnimator.ofInt(0, 100).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatCount = 0
    }


    /**
     * The progress animator keeps the range 0 to 100 and is never given new values, so the bar
     * fills completely whatever the rate is.
     */
    private fun getMatchValueAnimator(): ValueAnimator = ValueAnimator.ofInt(0, 100).apply {
        duration = 1000
        interpolator = LinearInterpolator()
        repeatCount = 0
    }

    /**
     * A null avatar gets the default image, a non-empty one is loaded, and an empty one picks a
     * male, female or default image from sexType. The other user's avatar is passed with a null
     * sexType.
     */
    fun setAvatarImage(view: ChatAvatarView, avatar: String?, sexType: String?) {
        if (avatar != null) {
            if (!TextUtils.isEmpty(avatar)) {
                view.loadImage(avatar);
            } else {
                if (SexTypeUtils.isMale(sexType)) {
                    view.setImageFromResource(com.hb.base.R.drawable.ic_avatar_male);
                } else if (SexTypeUtils.isFemale(sexType)) {
                    view.setImageFromResource(com.hb.base.R.drawable.ic_avatar_female);
                } else {
                    view.setImageFromResource(com.hb.base.R.drawable.ic_avatar_default);
                }
            }
        } else {
            view.setImageFromResource(com.hb.base.R.drawable.ic_avatar_default);
        }
    }

    fun showMatchAnim(onAnimStart: () -> Unit) {
        // Nothing happens, and onAnimStart is not called, unless the progress bar is visible.
        if (binding.pbMatch.visibility == View.VISIBLE) {
            // Listeners are removed before end() so that jumping a running animation to its end
            // value neither updates views nor fires the previous onAnimStart. The animator then
            // restarts from 0 with fresh listeners.
            matchValueAnimator.removeAllUpdateListeners()
            matchValueAnimator.removeAllListeners()
            matchValueAnimator.end()

            matchValueAnimator.addUpdateListener {
                val animatedValue = (it.animatedValue as? Int) ?: 0
                binding.pbMatch.progress = animatedValue
            }
            // Fires once per start, so each call to showMatchAnim runs the caller's callback
            // exactly once.
            matchValueAnimator.addListener(onStart = { onAnimStart() })
            matchValueAnimator.start()

            matchTextAnimator.removeAllUpdateListeners()
            matchTextAnimator.removeAllListeners()
            matchTextAnimator.end()
            matchTextAnimator.addUpdateListener {
                val animatedValue = (it.animatedValue as? Int) ?: 0
                // With a matching rate of 75, the text steps through "0%" to "75%" inside the
                // format string over one second.
                binding.tvMatchRate.text = getResString(R.string.match_rate_format, "$animatedValue%")
            }
            matchTextAnimator.start()
        }
    }


    /**
     * Same teardown as in showMatchAnim, without restarting, so neither animator can update views
     * after the host is destroyed.
     */
    fun onDestroy() {
        matchValueAnimator.removeAllUpdateListeners()
        matchValueAnimator.removeAllListeners()
        matchValueAnimator.end()

        matchTextAnimator.removeAllUpdateListeners()
        matchTextAnimator.removeAllListeners()
        matchTextAnimator.end()
    }

    /**
     * Only the colour changes; the 16dp radius matches the one set in init.
     */
    fun setBgWhiteStyle(whiteStyle: Boolean) {
        binding.viewBg.setShapeBackground(
            bgColor = ContextCompat.getColor(
                context,
                if (whiteStyle) com.pridatra.resource.R.color.chat_card_bg_white else com.pridatra.resource.R.color.chat_card_bg
            ),
            cornerRadius = dp(16)
        )
    }

    fun setData(data: MessageChatCardInfoBean?) {
        var isShow = false
        binding.clContentView.run clContentView@{
            // Runs only when both data and newCardV3Info are non-null; otherwise the elvis branch
            // below handles the empty case.
            data?.newCardV3Info?.let {
                this@clContentView.isVisible = true
                isShow = true
                val userInfo = it.userInfo
                // 头像
                setAvatarImage(
                    binding.ivOtherAvatar,
                    WebpUtils.getWebpUrl(userInfo?.avatar.orEmpty(), ChatHostHelper.getAvatarHostUrl()),
                    null
                )

                setAvatarImage(binding.ivMineAvatar, AccountHelper.getAvatar(), AccountHelper.getSexType())
                // 职业相关
                val hasJob = !StringUtils.isEmpty(userInfo?.job)
                binding.viewLineJob.isVisible = hasJob
                binding.tvJob.isVisible = hasJob
                // When userInfo or its age is null, the expression stays null, so the age views
                // are hidden.
                binding.viewLineAge.isVisible = !StringUtils.isEmpty(userInfo?.age?.toString())
                // The same null-or-empty test as the age line above, so both age views share
                // visibility here; the age line is overwritten later by the flag check.
                binding.tvAge.isVisible = !StringUtils.isEmpty(userInfo?.age?.toString())
                binding.tvJob.text = userInfo?.job
                binding.tvAge.text = userInfo?.age?.toString()

                // 性别
                binding.groupMatch.run groupMatch@{
                    // When gender is set, the group shows if it differs from the account's sex
                    // type. When gender is empty, the cached account info for the user's uuid
                    // decides: it shows only for a male and female pair, for example other user
                    // male and viewer female.
                    if (StringUtils.isNotEmpty(userInfo?.gender)) {
                        isVisible = userInfo?.gender != AccountHelper.getSexType()
                    } else {
                        val accountInfo = HBMessageAccountHelper.getInstance().getAccountInfo(userInfo?.userUuid)
                        if (SexTypeUtils.isMale(accountInfo?.sexType) && AccountHelper.isFemale()) {
                            this@groupMatch.show()
                        } else if (SexTypeUtils.isFemale(accountInfo?.sexType) && AccountHelper.isMale()) {
                            this@groupMatch.show()
                        } else {
                            this@groupMatch.hide()
                        }
                    }
                }
                // 动态
                binding.flAlbumView.run {
                    // A null or empty picture list hides the album frame, and setPictures is not
                    // called.
                    if (!it.pic.isNullOrEmpty()) {
                        isVisible = true
                        binding.userPictureView.setPictures(userInfo?.userUuid.orEmpty(), it.pic)
                    } else {
                        isVisible = false
                    }
                }
                // 爆料
                val postBean = LatestPostInfoBean(
                    it.post?.doc.orEmpty(),
                    arrayListOf(it.post?.pic.orEmpty())
                )
                binding.flPostView.run flPostView@{
                    // Both conditions are needed: a null post still produces a bean from empty
                    // strings.
                    if (it.post != null && postBean.hasData()) {
                        this@flPostView.isVisible = true
                        binding.viewLatestPost.setData(postBean)
                    } else {
                        this@flPostView.isVisible = false
                    }
                }
                binding.ivCountry.let { ivCountry ->
                    ivCountry.isVisible = ShareAppViewModel.getInstance().isShowCountry()
                    // The flag URL is loaded only when country display is enabled, so no request
                    // is made for a hidden view.
                    if (ivCountry.isVisible) {
                        ivCountry.loadImage(
                            ChatWebpUtil.getWebpUrl(
                                userInfo?.nationalFlagUrl.orEmpty(),
                                ChatHostHelper.getCommonPublicUrl2()
                            )
                        )
                    }
                    // Replaces the age-based visibility set earlier, so the line next to the age
                    // follows the flag instead.
                    binding.viewLineAge.isVisible = ivCountry.isVisible
                }
                // 认证信息
                binding.realTagView.run tagView@{
                    setUpdateCertInfo(userInfo?.userAuthInfo)
                    // With the progress bar visible, the tag view is centred vertically on
                    // realTagMatchAnchor with a 4dp start margin. Otherwise it sits 8dp below
                    // realTagTopAnchor. Each branch clears the other branch's constraints so the
                    // two never mix.
                    if (binding.pbMatch.isVisible) {
                        // 匹配值动画展示
                        this@tagView.layoutParams = (this@tagView.layoutParams as ConstraintLayout.LayoutParams).apply {
// 设置约束
                            this.marginStart = dpToPx(4, this@MessageChatCardView.context)
                            this.topMargin = 0
                            this.bottomToBottom = com.pridatra.message.R.id.realTagMatchAnchor
                            this.topToTop = com.pridatra.message.R.id.realTagMatchAnchor
                            this.topToBottom = ConstraintSet.UNSET
                        }
                    } else {
                        this@tagView.layoutParams = (this@tagView.layoutParams as ConstraintLayout.LayoutParams).apply {
// 设置约束
                            this.marginStart = 0
                            this.topMargin = dpToPx(8, this@MessageChatCardView.context)
                            this.bottomToBottom = ConstraintSet.UNSET
                            this.topToTop = ConstraintSet.UNSET
                            this.topToBottom = com.pridatra.message.R.id.realTagTopAnchor
                        }
                    }
                }

                // 内容
                binding.tvDocFirst.text = it.doc?.firstOrNull().orEmpty()
                // A one-element doc list shows the same text in both views; a null or empty list
                // shows nothing in either.
                binding.tvDocLast.text = it.doc?.lastOrNull().orEmpty()

                // 事件监听
                binding.flPostView.setOnClickListener { _ ->
                    it.post?.postUuid?.let { postUuid ->
                        ForumPinsRouter.openPostDetails(postUuid)
                    }
                }
                // Records the click source, the message click and the page click before opening
                // the home page. An empty uuid is passed when userInfo is missing.
                this@clContentView.setOnClickListener { _ ->
                    ThinkingDataGlobalValue.setClickSource(11)
                    MessageTrackUtils.trackMessageClick(47)
                    shuTrackUtil.trackMessagePageClick("1")
                    MinePinsRouter.openUserHomeByAccount(it.userInfo?.userUuid.orEmpty(), 201)
                }

                // 匹配值
                matchTextAnimator.setIntValues(0, userInfo?.matchingRate ?: 0)

            } ?: kotlin.run {
                // Invisible rather than gone, so the empty card still takes up its layout space.
                this@clContentView.isInvisible = true
                isShow = false
            }
        }
        // Posted after either branch, so listeners hear about every setData call; isShow is true
        // only when the content was filled.
        XEventBus.post(MessageEventChatCardView(isShow))
    }

}
