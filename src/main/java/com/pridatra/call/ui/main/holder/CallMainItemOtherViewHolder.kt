/*
 * Binds one recommended-user row in the main find list. It turns the bean's album photos into up
 * to four small thumbnails, loads the avatar, nickname, badges and introduction, and picks how the
 * chat button and its animated prompt look. Clicks on the avatar, the thumbnail strip, the tag
 * area, the chat button and the prompt all go through one debounce proxy before reaching
 * handleAvatarClick, handleTagClick or performAccost. After an accost the chat button turns
 * edge-on, swaps its image and turns back. The room PAG card is inflated from its stub only when a
 * user is shown in a chat room, and the attach and detach callbacks pause, resume or finish the
 * running animations.
 */
package com.pridatra.call.ui.main.holder

import android.animation.Animator
import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.getResDrawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.base.utils.SexTypeUtils
import com.pridatra.call.R
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.call.bean.CallRecommendListBean
import com.pridatra.call.databinding.CallItemMainFindPatryRoomPagLayoutBinding
import com.pridatra.call.databinding.CallItemMainFindSubForYou1Binding
import com.pridatra.call.helper.CallAnimHelper
import com.pridatra.call.ui.main.vm.CallMainFindViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.download.proxy.pag.ChatPagView
import hb.utils.StringUtils

class CallMainItemOtherViewHolder(
    parent: ViewGroup,
    viewType: Int,
    callMainFindSubForYouViewModel: CallMainFindViewModel
) : CallMainBaseItemViewHolder<CallRecommendListBean>(parent, R.layout.P, callMainFindSubForYouViewModel, viewType) {

    /**
     * Bound once to the item view the base constructor inflated; every bind reuses these views.
     */
    private val binding = CallItemMainFindSubForYou1Binding.bind(itemView)
    /**
     * Set by the stub's inflate listener. onBindView reads this instead of roomPagBinding, because
     * reading roomPagBinding would inflate the stub just to hide it.
     */
    private var roomPagInflated = false
    /**
     * Both animators are kept so onViewDetachedFromWindow can finish a flip that is still running;
     * each playFlipAnimation call replaces them.
     */
    private var flipOutAnimator: ObjectAnimator? = null
    private var flipInAnimator: ObjectAnimator? = null

    /**
     * 首次访问时才 inflate 房间 PAG 布局
     */
    private val roomPagBinding by lazy {
        // The listener is registered before inflate() on the next line, so it fires during that
        // call and roomPagInflated is already true once the binding exists.
        binding.roomPagStub.setOnInflateListener { _, _ ->
            roomPagInflated = true
        }
        CallItemMainFindPatryRoomPagLayoutBinding.bind(binding.roomPagStub.inflate())
    }

    fun onMultiAvatarClick(bean: CallRecommendListBean, v: View) {
        // The proxy lives in the companion object, so a single instance is created lazily and
        // shared by every holder of this class.
        if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
        // Each click method passes its own name string with the clicked view, so each click site
        // builds a different parameter for the proxy.
        val param = MethodHookParam.b(
            "com/pridatra/call/ui/main/holder/CallMainItemOtherViewHolder",
            "onBindView\$lambda\$2",
            arrayOf<Any>(v)
        )
        // When debounceOnClick returns true the click is dropped and nothing after this line runs.
        if (clickMethodProxy!!.debounceOnClick(param)) return
        // The thumbnail strip and the big avatar both end in handleAvatarClick; only their
        // debounce name differs.
        handleAvatarClick(bean)
    }

    fun onAvatarClick(bean: CallRecommendListBean, v: View) {
        if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
        val param = MethodHookParam.b(
            "com/pridatra/call/ui/main/holder/CallMainItemOtherViewHolder",
            "onBindView\$lambda\$3",
            arrayOf<Any>(v)
        )
        if (clickMethodProxy!!.debounceOnClick(param)) return
        handleAvatarClick(bean)
    }

    fun onTagClick(bean: CallRecommendListBean, v: View) {
        if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
        val param = MethodHookParam.b(
            "com/pridatra/call/ui/main/holder/CallMainItemOtherViewHolder",
            "onBindView\$lambda\$4",
            arrayOf<Any>(v)
        )
        if (clickMethodProxy!!.debounceOnClick(param)) return
        handleTagClick(bean)
    }

    /**
     * isOnCall is the value captured when the row was bound, whereas onChatButtonClick calls
     * checkOnCall again at click time.
     */
    fun onChatLottieClick(bean: CallRecommendListBean, isOnCall: Boolean, v: View) {
        if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
        val param = MethodHookParam.b(
            "com/pridatra/call/ui/main/holder/CallMainItemOtherViewHolder",
            "onBindView\$lambda\$6",
            arrayOf<Any>(v)
        )
        if (clickMethodProxy!!.debounceOnClick(param)) return
        // Click tracking fires only when the bean has a test name; a null bucket is sent as an
        // empty string.
        if (StringUtils.isNotEmpty(bean.accostButtonTestName)) {
            CallShuTrackUtil.trackAccostClick(
                bean.accostButtonTestName ?: "",
                bean.accostButtonTestBucket ?: ""
            )
        }
        // performAccost gets the flip as a callback and decides itself when to run it.
        performAccost(isOnCall, bean) {
            playFlipBackAnimation(bean)
        }
    }

    fun onChatButtonClick(bean: CallRecommendListBean, v: View) {
        if (clickMethodProxy == null) clickMethodProxy = ClickMethodProxy()
        val param = MethodHookParam.b(
            "com/pridatra/call/ui/main/holder/CallMainItemOtherViewHolder",
            "onBindView\$lambda\$8",
            arrayOf<Any>(v)
        )
        if (clickMethodProxy!!.debounceOnClick(param)) return
        if (StringUtils.isNotEmpty(bean.accostButtonTestName)) {
            CallShuTrackUtil.trackAccostClick(
            bean.accostButtonTestName ?: "",
            bean.accostButtonTestBucket ?: ""
            )
        }
        performAccost(checkOnCall(bean), bean) {
            playFlipBackAnimationOnEnd(bean)
        }
    }

    /**
     * Both flip-back helpers only forward to playFlipAnimation.
     */
    private fun playFlipBackAnimation(bean: CallRecommendListBean) {
        playFlipAnimation(bean)
    }

    private fun playFlipBackAnimationOnEnd(bean: CallRecommendListBean) {
        playFlipAnimation(bean)
    }

    override fun onBindView(item: CallRecommendListBean) {
        // Each check fills one thumbnail slot only if the album has that many photos. With 2
        // photos, slots 1 and 2 are rewritten and slots 3 and 4 keep whatever the bean already
        // held.
        if ((item.photoUrlList?.size ?: 0) > 0) {
            item.completeSmallAvatarUrl1 = ChatWebpUtil.toSmallWebpUrl(item.photoUrlList!![0], "USER_ALBUM")
        }
        if ((item.photoUrlList?.size ?: 0) > 1) {
            item.completeSmallAvatarUrl2 = ChatWebpUtil.toSmallWebpUrl(item.photoUrlList!![1], "USER_ALBUM")
        }
        if ((item.photoUrlList?.size ?: 0) > 2) {
            item.completeSmallAvatarUrl3 = ChatWebpUtil.toSmallWebpUrl(item.photoUrlList!![2], "USER_ALBUM")
        }
        if ((item.photoUrlList?.size ?: 0) > 3) {
            item.completeSmallAvatarUrl4 = ChatWebpUtil.toSmallWebpUrl(item.photoUrlList!![3], "USER_ALBUM")
        }

        val avatarUrl1 = item.completeSmallAvatarUrl1
        val avatarUrl2 = item.completeSmallAvatarUrl2
        val avatarUrl3 = item.completeSmallAvatarUrl3
        val avatarUrl4 = item.completeSmallAvatarUrl4
        // The strip is shown if at least one of the four slots is non-empty. With slots 1 to 3
        // null and slot 4 set, it is visible and only the fourth view shows.
        val isShowAvatars = arrayOf(
            avatarUrl1,
            avatarUrl2,
            avatarUrl3,
            avatarUrl4
        ).any { !it.isNullOrEmpty() }
        // A null avatar URL becomes an empty string before the webp conversion.
        var avatarIvUrl = item.avatarUrl ?: ""
        avatarIvUrl = ChatWebpUtil.toWebpUrl(avatarIvUrl, "USER_ALBUM")
        setupDescLayout(item, binding.tvDescLayout)

        binding.llMultiAvatarContainer.visibility = if (isShowAvatars) View.VISIBLE else View.GONE
        binding.llMultiAvatarContainer.setOnClickListener { v ->
            onMultiAvatarClick(item, v)
        }

        binding.imgAvatar.loadImage(
            imageUrl = avatarIvUrl,
            error = getResDrawable(com.hb.base.R.drawable.D),
        )
        binding.imgAvatar.setOnClickListener { v ->
            onAvatarClick(item, v)
        }

        binding.tagLayout.setOnClickListener { v ->
            onTagClick(item, v)
        }

        binding.tvNickName.text = item.nickName
        // VIP and non-VIP rows get different nickname colours, and the VIP tag below follows the
        // same flag.
        if (item.isVip) {
            binding.tvNickName.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    com.pridatra.resource.R.color.x
                )
            )
        } else {
            binding.tvNickName.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    hb.xstyle.R.color.z1
                )
            )
        }
        val userBeautifulNumberIcon = item.userBeautifulNumber
        // The userBeautifulNumber badge is visible only when the bean has one; loadImage is still
        // called, with a null URL, when it is absent.
        binding.ivBrightId.isVisible = userBeautifulNumberIcon != null
        binding.ivBrightId.loadImage(
            imageUrl = userBeautifulNumberIcon?.icon,
        )
        binding.certInfoView.setUpdateCertInfo(item.userAuthInfo)
        binding.vipTag.visibility =
            if (item.isVip) View.VISIBLE else View.GONE
        binding.vipTag.setMainSmall(true)
        binding.callDescriptionTV.text = item.introduction
        binding.callDescriptionTV.visibility =
            if (TextUtils.isEmpty(item.introduction)) View.GONE else View.VISIBLE

        val isOnCall = checkOnCall(item)
        val needAnimation = isOnCall || !item.isShowLottieForUserToClick
        binding.ivChatLottieView.setCancelAnimation(needAnimation)
        // This visibility is provisional; the accost branch further down sets it again for every
        // row.
        binding.ivChatLottieView.isVisible = !isOnCall && item.isShowLottieForUserToClick
        binding.ivChatLottieView.setOnClickListener { v ->
            onChatLottieClick(item, isOnCall, v)
        }

        // 图片相关设置
        binding.multiAvatarViewFirst.visibility = if (avatarUrl1.isNullOrEmpty()) View.GONE else View.VISIBLE
        // setImageUrl is called even for hidden slots, passing the null or empty URL through.
        binding.multiAvatarViewFirst.setImageUrl(avatarUrl1)

        binding.multiAvatarViewSecond.visibility = if (avatarUrl2.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.multiAvatarViewSecond.setImageUrl(avatarUrl2)

        binding.multiAvatarViewThree.visibility = if (avatarUrl3.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.multiAvatarViewThree.setImageUrl(avatarUrl3)

        binding.multiAvatarViewFourth.visibility = if (avatarUrl4.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.multiAvatarViewFourth.setImageUrl(avatarUrl4)

        // A user counts as in a room only if inChatRoom() is true and the current SafeModeHelper
        // listener reports club mode.
        val isInChatRoom =
            item.inChatRoom() && SafeModeHelper.instance.getCurrentListener().isClubMode()

        // 不在房间且 PAG 布局尚未 inflate 时无需处理
        if (isInChatRoom) {
            // This is the first read of roomPagBinding, so on the first in-room row it inflates
            // the stub.
            roomPagBinding.mCardView.visibility = View.VISIBLE
            setRoomPagPlaying(true, roomPagBinding.mPagRoom)
        } else if (roomPagInflated) {
            roomPagBinding.mCardView.visibility = View.GONE
            setRoomPagPlaying(false, roomPagBinding.mPagRoom)
        }

        binding.mIvInChatRoomBorder.isVisible = isInChatRoom
        // The online dot hides when imStatus is -1 or the room border is shown. For example,
        // imStatus 1 outside a room shows the dot, and the same status inside a room hides it.
        binding.ivOnline.isVisible = !(item.imStatus == -1 || isInChatRoom)

        // The animated chat button is offered only for rows not yet accosted whose gender
        // SexTypeUtils reports as neither the same sex nor unknown. Inside, the "new_ui" bucket
        // selects a different button image.
        if (!item.isAccosted && !SexTypeUtils.isSameSex(item.gender) && !SexTypeUtils.isUnknownSex(item.gender)) {
            binding.ivChat.visibility = View.VISIBLE
            if (item.accostButtonTestBucket == "new_ui") {
                binding.ivChat.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.hb.base.R.drawable.I2
                    )
                )
            } else {
                binding.ivChat.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.hb.base.R.drawable.c4
                    )
                )
            }
            if (item.isShowLottieForUserToClick) {
                // INVISIBLE rather than GONE keeps the button's layout space while the prompt is
                // shown instead.
                binding.ivChat.visibility = View.INVISIBLE
                binding.ivChatLottieView.visibility = View.VISIBLE
                if (item.accostButtonTestBucket == "new_ui") {
                    // Only the "new_ui" bucket has separate prompt animations for right-to-left
                    // and left-to-right layouts.
                    binding.ivChatLottieView.setAnimation(if (LayoutDirectionUtil.isRtl()) R.raw.i else R.raw.h)
                } else {
                    binding.ivChatLottieView.setAnimation(R.raw.j)
                }
                // This tag is what onViewAttachedToWindow checks before resuming the prompt.
                binding.ivChatLottieView.tag = "showLottieAnimator"
                binding.ivChatLottieView.playAnimation()
            } else {
                binding.ivChatLottieView.cancelAnimation()
                binding.ivChatLottieView.visibility = View.GONE
            }
        } else {
            // Accosted, same-sex and unknown-gender rows all get the fixed post-accost image, with
            // the prompt stopped and hidden.
            binding.ivChat.visibility = View.VISIBLE
            binding.ivChat.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    com.hb.base.R.drawable.d4
                )
            )
            binding.ivChatLottieView.cancelAnimation()
            binding.ivChatLottieView.visibility = View.GONE
        }

        binding.ivChat.setOnClickListener { v ->
            onChatButtonClick(item, v)
        }

        // Exposure is reported only for the row at adapter position 0, and only when a bucket is
        // set. Because it runs on every bind, binding position 0 again reports it again.
        if (StringUtils.isNotEmpty(item.accostButtonTestBucket) && this.bindingAdapterPosition == 0) {//只打点第一个
            CallShuTrackUtil.trackAccostExposure(
            item.accostButtonTestName ?: "",
            item.accostButtonTestBucket ?: ""
            )
        }
    }

    private fun setRoomPagPlaying(playing: Boolean, pagView: ChatPagView) {
        if (playing) {
            CallAnimHelper.startPagAnim(pagView)
        } else {
            CallAnimHelper.stopPagAnim(pagView)
        }
    }

    private fun playFlipAnimation(bean: CallRecommendListBean) {
        // The flip runs 250 ms from 0 to 90 degrees, with the image swapped while the button is
        // edge-on, then 250 ms from -90 to 0, about 500 ms in all.
        val flipOut = ObjectAnimator.ofFloat(binding.ivChat, "rotationY", 0f, 90f).setDuration(250)
        val flipIn = ObjectAnimator.ofFloat(binding.ivChat, "rotationY", -90f, 0f).setDuration(250)
        flipOutAnimator = flipOut
        flipInAnimator = flipIn
        flipOut.addListener(object : Animator.AnimatorListener {

            override fun onAnimationEnd(animation: Animator) {
                // This is the same image onBindView shows for rows that are already accosted.
                binding.ivChat.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        com.hb.base.R.drawable.d4
                    )
                )
                flipIn.start()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        // Before turning, the button is set back to its pre-accost image for the bucket and the
        // prompt is hidden. The flip therefore always starts from the un-accosted look, even if
        // the prompt was covering the button.
        if (bean.accostButtonTestBucket == "new_ui") {
            binding.ivChat.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    com.hb.base.R.drawable.I2
                )
            )
        } else {
            binding.ivChat.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    com.hb.base.R.drawable.c4
                )
            )
        }
        binding.ivChat.visibility = View.VISIBLE
        binding.ivChatLottieView.visibility = View.GONE
        flipOut.start()
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        // The prompt resumes only if it is visible and still tagged; a null tag compares as not
        // equal.
        if (binding.ivChatLottieView.isVisible && binding.ivChatLottieView.tag.equals("showLottieAnimator")) {
            binding.ivChatLottieView.resumeAnimation()
        }
    }


    override fun onViewDetachedFromWindow() {
        binding.ivChat.clearAnimation()
        // end() jumps flipOut to 90 degrees and fires onAnimationEnd, which sets the post-accost
        // image and starts flipIn. The next line then ends flipIn as well, so the button rests at
        // 0 degrees with the final image.
        flipOutAnimator?.takeIf { it.isStarted }?.end()
        flipInAnimator?.takeIf { it.isStarted }?.end()
        super.onViewDetachedFromWindow()
    }

    override fun onViewDetachedFromWindow(v: View) {
        super.onViewDetachedFromWindow(v)
        // The prompt is only paused here, so onViewAttachedToWindow can continue it from the same
        // frame.
        binding.ivChatLottieView.pauseAnimation()
    }

    companion object {
        // 点击防抖代理
        private var clickMethodProxy: ClickMethodProxy? = null
    }
}
