package com.pridatra.chatroom.ui.room

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.isValid
import com.hb.lib.gift.utils.GiftListHelper
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.inter.OnAtUserListener
import com.pridatra.chatroom.inter.IChatRoomListener
import com.pridatra.chatroom.ui.room.component.ChatRoomComponentFragment
import com.pridatra.chatroom.ui.room.dialog.ChatRoomGiftListDialog
import com.pridatra.chatroom.ui.room.dialog.user.ChatRoomUserInfoDialog
import com.pridatra.chatroom.ui.room.game.ChatRoomMultiGameFragment
import com.pridatra.chatroom.ui.room.level.ChatRoomBusinessFragment
import com.pridatra.chatroom.ui.room.msg.ChatRoomInputFragment
import com.pridatra.chatroom.ui.room.newuser.ChatRoomNewUserGuideFragment
import com.pridatra.chatroom.ui.room.rocket.ChatRoomRocketRewardDialog
import com.pridatra.chatroom.ui.room.seat.ChatRoomMicSeatFragment
import com.pridatra.chatroom.ui.room.seat.ChatRoomMultiGameSeatFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomAudioTopFragment
import com.pridatra.chatroom.ui.room.top.ChatRoomMultiGameTopFragment
import com.pridatra.chatroom.ui.room.vm.ChatRoomDragonViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomMicManageViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomRelationViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomRocketViewModel
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.pridatra.game.api.helper.GameMultiHelper
import com.pridatra.game.api.vm.GamePinsViewModel
import com.pridatra.game.api.vm.SudGameViewModel
import hb.xrequest.launchTask
import kotlinx.coroutines.Job

class ChatRoomActivity :
    ChatMVVMActivity<ChatRoomViewModel>(),
    OnAtUserListener,
    IChatRoomListener {

    var multiGameSeatFragment: ChatRoomMultiGameSeatFragment? = null

    var micSeatFragment: ChatRoomMicSeatFragment? = null

    private var coroutineJob: Job? = null

    private var userInfoDialog: ChatRoomUserInfoDialog? = null

    private var tipDialog: ChatTipDialog? = null

    private var isFirstLoadDone = false

    private var isFirstEntry = false

    private var giftListDialog: ChatRoomGiftListDialog? = null

    private var isDataLoaded = false

    private var rocketRewardDialog: ChatRoomRocketRewardDialog? = null

    private var giftListHelper: GiftListHelper? = null

    private var lastCloseTime: Long = 0

    private var lastBlessUuid: Long = 0

    private var chatTypeCheckCount = 0

    /**
     * 音频直播间顶部
     */
    var audioTopFragment: ChatRoomAudioTopFragment? = null

    var multiGameFragment: ChatRoomMultiGameFragment? = null

    var multiGameTopFragment: ChatRoomMultiGameTopFragment? = null

    private val binding by lazy { ChatroomActivityRoomBinding.inflate(layoutInflater) }
    /**
     * Creating the helper inflates the binding first, because the binding is passed to its
     * constructor.
     */
    private val bindingHelper by lazy { ChatRoomActivityBindingHelper(this, binding) }

    private val bottomMenuFragment by lazy { ChatRoomBottomMenuFragment(this) }

    private val msgFragment by lazy { ChatRoomMsgFragment() }

    private val floatFragment by lazy { ChatRoomFloatFragment() }

    private val inputFragment by lazy { ChatRoomInputFragment() }

    private val effectFragment by lazy { ChatRoomEffectFragment(this) }

    /**
     * 座驾进场
     */
    private val carEffectFragment by lazy { ChatRoomCarEffectFragment(this) }

    /**
     * 业务
     */
    private val businessFragment by lazy { ChatRoomBusinessFragment(this) }

    /**
     * 组件
     */
    private val componentFragment by lazy { ChatRoomComponentFragment() }

    /**
     * 新手引导
     */
    private val effectLazy by lazy { ChatRoomNewUserGuideFragment.newInstance() }

    private val rocketLaunchHelper by lazy { ChatRoomRocketLaunchHelper() }

    /**
     * This is a plain Lazy rather than a delegate, so callers read it through .value. It yields -1
     * when the extra is absent.
     */
    private val coinRainViewLazy = lazy { intent.getIntExtra("keyChatroomFromWhere", -1) }

    private val extraBean by lazy { intent.buildRoomData() }

    private val gameMultiHelper by lazy { GameMultiHelper() }

    /**
     * 麦序管理
     */
    private val micManageViewModel by viewModels<ChatRoomMicManageViewModel>()

    private val rocketViewModel by viewModels<ChatRoomRocketViewModel>()
    val gamePinsViewModel by viewModels<GamePinsViewModel>()

    private val sudGameViewModel by viewModels<SudGameViewModel>()

    val dragonViewModel by viewModels<ChatRoomDragonViewModel>()

    val relationViewModel by viewModels<ChatRoomRelationViewModel>()

    /**
     * Yields 0 when the intent carries no room id.
     */
    private val joinRoomId by lazy {
        intent.getLongExtra("keyJoinRoomId", 0)
    }

    /**
     * 是否是从迷你窗口进入的
     */
    private val fromMicEntry by lazy {
        // Yields false unless the intent explicitly marks entry from the minimized window.
        intent.getBooleanExtra("isFromMinimize", false)
    }

    private val endPoint by lazy {
        // Falls back to DEFAULT_END_POINT (2) when the extra is missing.
        intent.getIntExtra("endPoint", DEFAULT_END_POINT)
    }

    var roomType2 = -1

    private var hasSubUuid = true

    private val booleanLiveData = MutableLiveData<Boolean>()

    private var isAudioMode = true

    private var backgroundEffectsId: String = ""

    private var backgroundUrl = ""

    private val proxyController by lazy { ChatRoomHttp.createProxyController() }

    private val resourceProxy by lazy { ChatRoomHttp.createResourceProxy() }

    private val subProtocol by lazy { ChatRoomHttp.createSubProtocol() }

    private val tribeDialogHelper by lazy { ChatRoomHttp.createTribeDialogHelper(this) }

    /**
     * Yields 0 when no type extra is given.
     */
    private val roomType by lazy { intent.getIntExtra("type", 0) }

    private val micCountLimit by lazy {
        // Yields 0 when no micModel extra is given.
        intent.getIntExtra("micModel", 0)
    }

    private val guideCustomTarget = object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // Cancel any pending guide first, so a second image load cannot queue a second guide
            // on top of the first.
            coroutineJob?.cancel()
            coroutineJob = lifecycleScope.launchTask({
                // Skip when this is not a first entry. The check is repeated after the delay
                // because the flag can change during the wait.
                if (!isFirstEntry) return@launchTask
                // Waits 1200 ms before measuring, so the first-cost icon's on-screen position is
                // read only after the wait.
                ChatRoomUtils.delay(1200)
                if (!isFirstEntry) return@launchTask
                val bounds = Rect()
                // Screen-space bounds of the first-cost icon, used below to anchor the guide view
                // next to it.
                binding.topInfo.sivFirstCost.getGlobalVisibleRect(bounds)
                val guide = ChatRoomGuideViewHelper(this@ChatRoomActivity)
                    .addView(
                        viewId = R.layout.chatroom_first_cost_guide,
                        bindView = { rootView, view ->
                            rootView.takeIf { it is ChatRoomGuideChain }
                                ?.let { it as ChatRoomGuideChain }
                                ?.apply {
                                    // The tap listener is attached only when the root view is a
                                    // ChatRoomGuideChain; any other root gets no tap handling.
                                    setOnGuideListener(
                                        object : ChatRoomGuideChain.OnGuideListener {
                                            override fun onTap() {
                                                FirstCostWinFragment.newInstance()
                                                    .show(
                                                        supportFragmentManager,
                                                        "FirstCostWinFragment"
                                                    )
                                            }

                                            // Deliberately empty: choosing not to be reminded
                                            // opens nothing.
                                            override fun onNoReminder() {}
                                        })
                                }
                            view?.apply {
                                // Offsets the guide from the icon's top-left corner by 14.5 dp
                                // right and 8 dp down. For example, with bounds.left = 100 px on a
                                // 2x density screen, translationX = 100 + 29 = 129 px.
                                translationX = bounds.left + dpToPx(
                                    14.5F,
                                    this@ChatRoomActivity
                                ).toFloat()
                                translationY =
                                    bounds.top + dpToPx(
                                        8f,
                                        this@ChatRoomActivity
                                    ).toFloat()
                            }
                        })
                    .tapAnywhere(tapReturnTrue = true)
                    .build()
                guide.show(this@ChatRoomActivity)
            })
        }

        // Nothing to release, because the drawable is never kept after onResourceReady.
        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    private val backgroundImageTarget = object : CustomTarget<Bitmap>() {
        // When Glide clears the bitmap, fall back to the default background so the view never
        // keeps a recycled image.
        override fun onLoadCleared(placeholder: Drawable?) {
            binding.ivBgImage.setImageDrawable(
                ContextCompat.getDrawable(
                    this@ChatRoomActivity,
                    R.drawable.chatroom_bg_default
                )
            )
        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Only a bitmap that passes isValid() is shown; otherwise the current background stays
            // as it is.
            resource.takeIf { it.isValid() }?.let { bitmap ->
                binding.ivBgImage.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * 448 dp is converted to pixels once, on first use, with the density of that moment.
     */
    private val contentPaddingPx by lazy { dpToPx(448, getContext()) }

    companion object {

        const val MAX_ITEM_COUNT = 10

        /**
         * Accepts exactly 6 or 3 hex digits, with no leading '#' and no alpha channel.
         */
        const val HEX_COLOR_REGEX = "^([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$"

        /**
         * Eight hex digits with zero alpha, so this value does not match HEX_COLOR_REGEX.
         */
        const val TRANSPARENT_COLOR_HEX = "00000000"

        const val DEFAULT_END_POINT = 2
    }

}
