/*
 * Hosts the chat screen for one other account: it reads the target account and conversation from
 * the launch intent, refuses empty or self targets, and places a MessageChatBusinessFragment under
 * a custom title bar. Most callbacks it receives (permission clicks, confessions, coin results,
 * word manager close, back presses, touches) are forwarded to that fragment. The ChatPageViewModel
 * feeds flows for user card, intimacy, background and gift animation that redraw the title bar and
 * window. EventBus handlers filter events by account or conversation id before changing the page,
 * and overlay views are added lazily to a full-screen layer above the normal layout.
 */
package com.pridatra.message.ui.chat.page

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.bean.EventPlatFormBroadcastBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.extension.launchCatching
import com.hb.lib.base.extension.toFloatPx
import com.hb.lib.base.extension.toPx
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.router.RouterLaunchOther
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.MessageIntimateUpView
import com.hb.lib.base.widget.glide.BlurTransformation
import com.hb.lib.base.widget.glide.ColorOverlayTransformation
import com.pridatra.message.api.event.MessageUserIntimacyEvent
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.MessageUserDressInfoBean
import com.pridatra.message.databinding.MessageActivityNewChatMsgBinding
import com.pridatra.message.event.CaptureScreenEvent
import com.pridatra.message.event.ChangeChatDressEvent
import com.pridatra.message.event.MessageInputStatusChangeEvent
import com.pridatra.message.event.ShowSmartWordTipViewEvent
import com.pridatra.message.helper.ChatUserDressInfoHelper
import com.pridatra.message.helper.RemarkNameCacheHelper
import com.pridatra.message.helper.pm.ChatDotUploadHelper
import com.pridatra.message.helper.pm.GiftDefaultAnimationHelper
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.pridatra.message.helper.pm.SmartWordTipHelper
import com.pridatra.message.helper.pm.effect.IEffectViewProvider
import com.pridatra.message.ui.chat.dialog.IntimacyTaskDialog
import com.pridatra.message.ui.chat.dialog.MessageChatConfessDialog
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import com.pridatra.message.ui.words.callback.OnWordManagerCloseListener
import com.pridatra.message.widget.SmartWordBlackView
import com.pridatra.wallet.api.intf.OnLossCoinListener
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.data.AccountHelper
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.add
import hb.kotlin_extension.hide
import hb.kotlin_extension.safeLaunch
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.expand.UserInfoStatusDataHelper
import hb.message.expand.event.MessageAccountRefreshEvent
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.BarUtils
import hb.utils.KeyboardUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.Utils
import kotlinx.coroutines.Dispatchers
import android.graphics.Bitmap
import com.hb.lib.base.extension.isUsable
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.helper.ChatUserExtraInfoHelper
import com.pridatra.message.helper.pm.MessageChatBubbleHelper
import hb.utils.ImageUtils
import hb.utils.WebpUtils
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGFile

/**
 * Most interface callbacks below do nothing but forward to chatFragment, so they are silently
 * dropped while the fragment has not been created yet.
 */
class MessageChatActivity : ChatMVVMActivity<ChatPageViewModel>(),
    IEffectViewProvider, IntimacyControllerHelper.OnIntimacyPermissionClickListener,
    MessageChatConfessDialog.OnMessageGameConfessListener, OnLossCoinListener,
    OnWordManagerCloseListener {

    override fun useEventBus() = true

    /**
     * Binds lazily to rootView, so it must not be touched before the base class has inflated the
     * layout from getLayoutId.
     */
    private val binding by lazy {
        MessageActivityNewChatMsgBinding.bind(rootView)
    }

    /**
     * Set to "" by initArgs when the extra is missing; initData then finishes the page, so later
     * code can treat it as non-empty.
     */
    private var accountUuid: String? = null
    /**
     * May stay null until the conversation id LiveData in initCompleted fills it; readers
     * therefore use orEmpty().
     */
    private var conversationId: String? = null
    private var nextUnread: Boolean = false
    private var chatFragment: MessageChatBusinessFragment? = null
    private var animatorSet: AnimatorSet? = null

    private var action: String = ""

    private var fadeOutAnimator: ViewPropertyAnimator? = null
    private var fadeInAnimator: ViewPropertyAnimator? = null

    /**
     * Looks up the window's content frame on every access.
     */
    private val findContentLayout: FrameLayout
        get() = findViewById<View>(android.R.id.content) as FrameLayout

    // 浮动的亲密度升级view
    private val intimateUpView by lazy {
        MessageIntimateUpView(this).apply { hide() }
    }

    /**
     * Registered in initData and unregistered in onDestroy; the lazy delegate makes both calls see
     * the same instance.
     */
    private val onAppStatusChangeListener: Utils.OnAppStatusChangedListener by lazy {
        object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity?) {
            }

            override fun onBackground(activity: Activity?) {
            }
        }
    }

    private val giftHelper by lazy {
        GiftDefaultAnimationHelper(binding.giftAnimationContainer, binding.ivGiftAnimation)
    }

    override fun onPermissionClick(type: String, ext: Int) {
        chatFragment?.onPermissionClick(type, ext)
    }

    companion object {
        /**
         * Lives in the companion, so one debouncer is shared by every instance of this screen and
         * by all three title bar buttons.
         */
        private var clickProxy: ClickMethodProxy? = null
    }

    override fun initArgs() {
        super.initArgs()
        BarUtils.transparentStatusBar(this)
        ChatDotUploadHelper.onActivityIntent2(intent)
        // Missing extra becomes "" rather than null, which initData later rejects.
        accountUuid = intent.getStringExtra("intent_extra_account_uuid") ?: ""
        conversationId = intent.getStringExtra("intent_extra_conversation_id")
        action = intent.getStringExtra("intent_extra_action") ?: ""
        nextUnread = intent.getBooleanExtra("intent_extra_next_unread", false)
    }

    override fun isSwipeEnabled() = true

    override fun getLayoutId(): Any {
        return com.pridatra.message.R.layout.j
    }

    /**
     * First access attaches a match-parent FrameLayout to the content frame, giving a layer drawn
     * above the inflated layout for the state view, the intimacy popup and the smart word tip.
     */
    private val contentLayout by lazy {
        FrameLayout(this).also {
            findContentLayout.addView(it, FrameLayout.LayoutParams(-1, -1))
        }
    }

    private val multiTypeView by lazy {
        HbMultiTypeView(this)
    }

    override fun provideMultiTypeView(): HbMultiTypeView {
        // Adding a view that already has a parent throws, so the state view is attached only on
        // the first call and reused afterwards.
        if (multiTypeView.parent == null) {
            contentLayout.addView(multiTypeView, FrameLayout.LayoutParams(-1, -1).also {
                it.gravity = Gravity.CENTER
            })
        }
        return multiTypeView
    }

    /**
     * Loads bgPath as the window background, center-cropped and tinted with blackAlpha, blurred
     * only on newer systems.
     */
    private fun changeChatBgDrawable(
        bgPath: String,
        blackAlpha: Float
    ) {
        if (ActivityUtils.isActivityAlive(this)) {
            // A configured minimum below M is replaced by Q. Example: config 21 on a device at SDK
            // 28 gives a minimum of 29, so nothing loads; config 26 on SDK 28 loads.
            var needAndroidVersion = AppConfigHelper.getAppConfig().supportChatPageLoadAvatarBgAndroidSDK
            if (needAndroidVersion < Build.VERSION_CODES.M) {
                needAndroidVersion = Build.VERSION_CODES.Q
            }
            if (StringUtils.isNotEmpty(bgPath) && Build.VERSION.SDK_INT >= needAndroidVersion) {
                lifecycleScope.launchCatching {
                    // Skips the background when MemoryUtils reports less memory than the
                    // configured limit, leaving the previous background in place.
                    if (!MemoryUtils.hasEnoughMemory(this@MessageChatActivity, AppConfigHelper.getAppConfig().messageBackgroundLowLimit)) return@launchCatching
                    // Blur is added only above Q, that is from SDK 30; SDK 29 gets crop and tint
                    // without blur.
                    val transformation = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        MultiTransformation(
                            CenterCrop(),
                            BlurTransformation(),
                            ColorOverlayTransformation(ContextCompat.getColor(this@MessageChatActivity, hb.xstyle.R.color.z1), blackAlpha)
                        )
                    } else {
                        MultiTransformation(
                            CenterCrop(),
                            ColorOverlayTransformation(ContextCompat.getColor(this@MessageChatActivity, hb.xstyle.R.color.z1), blackAlpha)
                        )
                    }
                    // Glide targets are set on the main thread, and the result is written straight
                    // onto the root view's background.
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MessageChatActivity)
                            .load(bgPath)
                            .apply(RequestOptions.bitmapTransform(transformation))
                            .into(object : SimpleTarget<Drawable>() {
                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    binding.root.background = resource
                                }
                            })
                    }
                }
            }
        }
    }

    private fun showIntimacyTask() {
        // The task dialog opens only while the intimacy contact is shown and safe mode is off.
        if (binding.titleBar.intimacyContactView.visibility == View.VISIBLE) {
            if (SafeModeHelper.isSafeMode()) return
            val dialog = IntimacyTaskDialog.newInstance(accountUuid.orEmpty())
            dialog.showSafely(supportFragmentManager.beginTransaction())
        }
    }

    override fun isToolbarShown(): Boolean {
        return false
    }

    override fun onConfess(text: String, msgId: String) {
        chatFragment?.onConfess(text, msgId)
    }

    override fun onWordManagerClose() {
        chatFragment?.onWordManagerClose()
    }

    /**
     * A non-empty targetUuid must match this page's account or the action is dropped; an empty one
     * always passes. Example: page for "a", target "b" is ignored, target "" is forwarded.
     */
    fun dispatchAction(action: String, targetUuid: String = "") {
        if (StringUtils.isNotEmpty(targetUuid) && !TextUtils.equals(targetUuid, accountUuid)) {
            return
        }
        chatFragment?.dispatchAction(action, targetUuid)
    }

    override fun onLossCoinResult(result: Boolean, lossCoinType: Int, extraMsg: String) {
        chatFragment?.onLossCoinResult(result, lossCoinType, extraMsg)
    }

    /**
     * Sizes the title bar, wires its three buttons and sets the initial title and bubble paths
     * from the cached account info.
     */
    private fun initCustomerToolbar() {
        binding.titleBar.let { toolbar ->
            val margin = SizeUtils.dp2px(16f)
            (toolbar.layoutParams as ViewGroup.MarginLayoutParams).let { layoutParams ->
                layoutParams.topMargin = BarUtils.getStatusBarHeight()
                // Keep this 54dp in step with the fragment container's top margin set in initData,
                // or the chat list will overlap or gap the title bar.
                layoutParams.height = 54.toPx()
                toolbar.layoutParams = layoutParams
            }
            (toolbar as View).setPaddingRelative(margin, 0, margin, 0)
            toolbar.backView.setOnClickListener {
                if (clickProxy == null) clickProxy = ClickMethodProxy()
                // A true result means the click came too soon after the previous one and is
                // ignored.
                if (clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/chat/page/MessageChatActivity", "initCustomerToolbar\$lambda\$25\$lambda\$21", arrayOf<Any>(it)))) {
                    return@setOnClickListener
                }
                //是否拦截处理
                if (chatFragment?.interceptClick() == true) return@setOnClickListener

                // Goes through this class's onBackPressed, so the fragment still decides whether
                // the page closes.
                onBackPressed()
            }


            val hbAccountInfoDO: HBAccountInfoDO? =
                HBMessageAccountHelper.getInstance()?.getAccountInfo(accountUuid)

            // Bubble paths are pushed only when account info is cached; otherwise the helper keeps
            // whatever it held.
            hbAccountInfoDO?.let {
                ChatUserDressInfoHelper.updateBubblePath(
                    it.chatUserBubblePath.orEmpty(),
                    it.loginUserBubblePath.orEmpty()
                )
            }
            // Remark name wins over nickname; with neither, the title is empty, which lets the
            // MessageAccountRefreshEvent handler fill it later.
            val userInfoName = RemarkNameCacheHelper.getRemark(accountUuid.orEmpty()) ?: (hbAccountInfoDO?.nickName ?: "")

            toolbar.setTitleText(userInfoName)

            toolbar.intimacyContactView.let {
                it.setOnClickListener {
                    if (clickProxy == null) clickProxy = ClickMethodProxy()
                    if (clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/chat/page/MessageChatActivity", "initCustomerToolbar\$lambda\$25\$lambda\$22", arrayOf<Any>(it)))) {
                        return@setOnClickListener
                    }
                    showIntimacyTask()
                }
            }

            toolbar.moreView.setOnClickListener {
                if (clickProxy == null) clickProxy = ClickMethodProxy()
                if (clickProxy!!.debounceOnClick(MethodHookParam.b("com/pridatra/message/ui/chat/page/MessageChatActivity", "initCustomerToolbar\$lambda\$25\$lambda\$23", arrayOf<Any>(it)))) {
                    return@setOnClickListener
                }
                //是否拦截处理
                if (chatFragment?.interceptClick() == true) return@setOnClickListener

                // The settings page gets "" for a conversation id not yet known.
                MessagePinsRouter.toChatSetting(accountUuid.orEmpty(), conversationId.orEmpty())
            }

            // 未读数
            val messagePageFrom = intent.getIntExtra("MESSAGE_PAGE_FROM_WHERE_KEY", 10000)
            val imageView = toolbar.unreadCountTextView
            // A 100dp corner radius exceeds half the view height, producing a fully rounded pill.
            imageView.setShapeBackground(
                cornerRadius = 100.toFloatPx(),
                solidColor = ContextCompat.getColor(activity, hb.xstyle.R.color.c0),
                strokeColor = ContextCompat.getColor(activity, hb.xstyle.R.color.X1),
                strokeWidth = 1.toPx()
            )

            if (messagePageFrom == 301) {
                lifecycleScope.launchWhenCreated {
                }
            }
        }
    }

    /**
     * The fragment sees every touch before normal dispatch, but the return value still comes from
     * the default dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        chatFragment?.onDispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * With the config flag on and a saved state present, the fragment restored by the system is
     * looked up under its class name and reused; with no match a new one is added. With the flag
     * off, a new fragment is created every time, whatever the saved state.
     */
    private fun initFragment(savedInstanceState: Bundle?) {
        if (MessageAppConfigInfo.getAppConfig().isMsgChatFragmentOptEnabled) {
            if (savedInstanceState == null) {
                chatFragment = MessageChatBusinessFragment.newInstance(
                    intent.extras ?: Bundle()
                ).also { fragment ->
                    add(binding.chatFragmentContainer.id, fragment)
                }
            } else {
                val fragment =
                    supportFragmentManager.findFragmentByTag(MessageChatBusinessFragment::class.java.name)

                if (fragment is MessageChatBusinessFragment) {
                    chatFragment = fragment
                } else {
                    chatFragment = MessageChatBusinessFragment.newInstance(
                        intent.extras ?: Bundle()
                    ).also { fragment ->
                        add(binding.chatFragmentContainer.id, fragment)
                    }
                }

            }

        } else {
            chatFragment = MessageChatBusinessFragment.newInstance(
                intent.extras ?: Bundle()
            ).also { fragment ->
                add(binding.chatFragmentContainer.id, fragment)
            }
        }

    }

    /**
     * Plays the upgrade animation, tells the fragment, and briefly hides the title bar over it.
     */
    private fun initIntimateUpgradeInfo() {
        // The PAG file is loaded from assets only once per view and reused on later upgrades.
        if (binding.pagIntimateUpgrade.composition == null) {
            binding.pagIntimateUpgrade.composition = PAGFile.Load(
                binding.pagIntimateUpgrade.context.assets,
                "pag/message_intimate_upgrade_level1.pag"
            )
        }
        // Rewinds to the start so a repeated upgrade replays from frame zero instead of resuming
        // at the end.
        binding.pagIntimateUpgrade.progress = 0.0
        binding.pagIntimateUpgrade.play()

        chatFragment?.onIntimacyUpgrade()

        lifecycleScope.launch {
            // Cancelling earlier animators keeps overlapping upgrades from fighting over the title
            // bar's alpha.
            fadeOutAnimator?.cancel()
            fadeInAnimator?.cancel()

            fadeOutAnimator =
                binding.titleBar.animate().alpha(0.0f).setDuration(500)
            fadeOutAnimator?.start()

            // The delay counts from the fade-out start, so the bar fades out over 0 to 500ms,
            // stays hidden until 2500ms, and is fully back by 3000ms.
            delay(2500)

            fadeInAnimator = binding.titleBar.animate().alpha(1.0f).setDuration(500)
            fadeInAnimator?.start()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Without a fragment, back closes the page directly.
        if (chatFragment == null) {
            super.onBackPressed()
            return
        }
        // The fragment may consume the press; the lambda runs only when it lets the page close.
        chatFragment?.handleBackPressed {
            super.onBackPressed()
            // After closing, a page opened with the next-unread flag launches RouterLaunchOther
            // with its fixed argument.
            if (nextUnread) {
                RouterLaunchOther.launch("3")
            }
        }
    }

    override fun onDestroy() {

        // Animators and overlay helpers are cancelled or released before super.onDestroy so none
        // outlives the view tree.
        fadeOutAnimator?.cancel()
        fadeInAnimator?.cancel()

        giftHelper.release()
        KeyboardUtils.fixSoftInputLeaks(window)

        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangeListener)

        intimateUpView.release()

        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }
        super.onDestroy()
    }

    fun onEventMainThread(event: MessageUserIntimacyEvent) {
        val eventCid = event.conversationId
        // Filters to this conversation; while conversationId is still null only events with an
        // empty id match.
        if (TextUtils.equals(eventCid, conversationId.orEmpty())) {
            // Events with level, value and temperature all at zero are ignored.
            if (event.level > 0 || event.intimacyValue > 0 || event.temperature > 0.0) {
                with(binding.titleBar) {
                    if (intimacyContactView.visibility == View.VISIBLE) {
                        // The progress takes the event value divided by 10, e.g. 50 gives 5.
                        intimacyContactView.updateProgress(event.intimacyValue / 10)
                    }
                }
            }
        }
    }

    fun onEventMainThread(event: MessageAccountRefreshEvent) {
        // Acts only while the title is still empty, so a name already shown is never replaced by
        // this event.
        if (TextUtils.isEmpty(binding.titleBar.titleStr)) {
            var userInfoName = RemarkNameCacheHelper.getRemark(accountUuid.orEmpty()) ?: ""
            if (StringUtils.isNotEmpty(userInfoName)) {
                binding.titleBar.setTitleText(userInfoName)
                // The chat is refreshed only when a non-empty name was actually set.
                chatFragment?.refreshChat()
            } else {
                userInfoName = event.nickName.orEmpty()
                binding.titleBar.setTitleText(userInfoName)
                if (StringUtils.isNotEmpty(userInfoName)) {
                    chatFragment?.refreshChat()
                }
            }
        }
    }

    fun onEventMainThread(event: MessageInputStatusChangeEvent) {
        // Both ids null also count as equal here.
        if (TextUtils.equals(conversationId, event.conversationId)) {
            // Typing only sends status 2, recording only sends 1, and both or neither send 0.
            if (event.isTyping && !event.isRecording) {
                binding.titleBar.setInputStatus(accountUuid, viewModel.getUserCardInfo(), 2)
            } else if (event.isRecording && !event.isTyping) {
                binding.titleBar.setInputStatus(accountUuid, viewModel.getUserCardInfo(), 1)
            } else {
                binding.titleBar.setInputStatus(accountUuid, viewModel.getUserCardInfo(), 0)
            }
        }
    }

    fun onEventMainThread(event: EventPlatFormBroadcastBean) {
        // Any exception while showing the broadcast is swallowed.
        kotlin.runCatching {
            val topActivity = ActivityUtils.getTopActivity()
            // The broadcast is shown only when the top activity is a chat page, though it is
            // written into this instance's view.
            if (topActivity is MessageChatActivity) {
                event.broadcast?.screenType = 5
                binding.broadcastView.setData(event)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A new intent for the same account is ignored and the current page stays as is; a
        // different account finishes this page and relaunches the chat from the new extras.
        if (!TextUtils.equals(
                accountUuid, intent?.getStringExtra("intent_extra_account_uuid")
            )
        ) {
            finish()
            intent?.let {
                val accountUuid =
                    it.getStringExtra("intent_extra_account_uuid").orEmpty()
                val messagePageFrom =
                    it.getIntExtra("MESSAGE_PAGE_FROM_WHERE_KEY", 10000)
                val shareText =
                    it.getStringExtra("intent_extra_share_text").orEmpty()
                val nextUnread =
                    it.getBooleanExtra("intent_extra_next_unread", false)
                val action = it.getStringExtra("intent_extra_action").orEmpty()
                val conversationId = it.getStringExtra("intent_extra_conversation_id") ?: ""
                MessagePinsRouter.launchChat(accountUuid, messagePageFrom, shareText, nextUnread, action, conversationId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onActivityResume2 in onResume.
        ChatDotUploadHelper.onActivityPause2()
        binding.broadcastView.onPagePause()
    }

    override fun onResume() {
        super.onResume()
        ChatDotUploadHelper.onActivityResume2()
        // 刷新标题中的备注名
        val hbAccountInfoDO: HBAccountInfoDO? =
            HBMessageAccountHelper.getInstance()?.getAccountInfo(accountUuid)

        val userInfoName = RemarkNameCacheHelper.getRemark(accountUuid.orEmpty()) ?: (hbAccountInfoDO?.nickName ?: "")
        binding.titleBar.setTitleText(userInfoName)
    }

    /**
     * Screenshots the whole window, saves it as a JPEG in the external cache and opens the forum
     * publish page with that file.
     */
    private fun screenShotAndGotoForumPublish() {
        showLoading()

        lifecycleScope.safeLaunch {
            execute {
                val screenShot = ImageUtils.view2Bitmap(window.decorView)
                // An unusable bitmap skips saving and navigation but still hides the loading
                // indicator.
                if (screenShot.isUsable()) {
                    // The millisecond timestamp in the name keeps repeated captures from
                    // overwriting each other.
                    val file = File(context.externalCacheDir, "post_share_" + System.currentTimeMillis() + ".jpg")
                    // Compression and file writing run on the IO dispatcher; navigation happens
                    // only if the save reported success.
                    val saved = withContext(Dispatchers.IO) {
                        ImageUtils.save(screenShot, file, Bitmap.CompressFormat.JPEG, true)
                    }
                    if (saved) {
                        ThinkingDataGlobalValue.setPublishSource(68)
                        ForumPinsRouter.launchForumPublishActivity(image = file.path)
                    }
                }
                hideLoading()
            }
            // Loading is hidden on failure too, so the indicator never stays up after an
            // exception.
            onError {
                hideLoading()
            }
        }
    }

    override fun initCompleted() {
        super.initCompleted()

        // Each flow is collected with launchWhenResumed, so updates are suspended while the page
        // is paused and applied on resume.
        lifecycleScope.launchWhenResumed {
            viewModel.getUserInfoUpdateFlow().collect {
                binding.titleBar.setUserCardInfo(viewModel.getUserCardInfo(), false)
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.getUserCardInfoFlow().collect {
                // Null cards are skipped, leaving the last bound card on screen.
                it ?: return@collect
                binding.titleBar.setUserCardInfo(it, false)
                binding.titleBar.intimacyContactView.setAvatar(it.avatar.orEmpty(), accountUuid.orEmpty())
            }
        }

        // IntimacyBeanHandler.kt: half a second after the intimacy arrives, the newbie tags show
        // while the intimacy contact is hidden (missing card info hides both).
        lifecycleScope.launchWhenResumed {
            viewModel.intimacyInfoFlow.collect { bean ->
                bean ?: return@collect
                // Each non-null intimacy bean starts its own delayed check, so several quick beans
                // each run one.
                lifecycleScope.launchWhenResumed {
                    delay(500)
                    if (binding.titleBar.intimacyContactView.visibility != View.VISIBLE) {
                        binding.titleBar.getNewbieTagView().showTag(viewModel.getUserCardInfo()?.isNewPeople ?: false)
                        binding.titleBar.getMaleNewbieTagView().showTag(viewModel.getUserCardInfo()?.isShowMaleNewbieTag ?: false)
                    }
                }
            }
        }
        // Runs once the view model resolves the conversation id for this account.
        viewModel.getConversationIdLiveData().observe(this, Observer { result ->
            if (result.isSuccess) {
                // An id from the launch intent is kept; only a missing one is taken from the
                // result.
                if (TextUtils.isEmpty(conversationId)) {
                    conversationId = result.getOrDefault("")
                }
                lifecycleScope.launch {
                    chatFragment?.refreshChat()
                    val intimacyHelper = viewModel.getIntimacyHelper()
                    // The intimacy helper needs the conversation id before the title bar asks it
                    // for visibility, level and value below.
                    intimacyHelper.setConversationId(conversationId.orEmpty())
                    binding.titleBar.updateUserInfo(viewModel.getUserCardInfo(), intimacyHelper.isIntimacyVisible())
                    // Level and value are only filled in while the contact view is visible after
                    // the user card is bound; the view gets the level divided by 10.
                    if (binding.titleBar.intimacyContactView.visibility == View.VISIBLE) {
                        binding.titleBar.intimacyContactView.updateProgress(intimacyHelper.getIntimacyLevel() / 10)
                        binding.titleBar.intimacyValueView.text =
                            "${NumberFormatUtil.formatDecimal(intimacyHelper.getIntimacyValue())}\u2103"
                    }
                }
            }
        })

        lifecycleScope.launchWhenResumed {
            // Each emission carries a background path and a tint alpha handed to
            // changeChatBgDrawable.
            viewModel.getChatBgFlow().collect { (bgPath, blackAlpha) ->
                changeChatBgDrawable(bgPath, blackAlpha)
            }
        }

        lifecycleScope.launchWhenResumed {
            viewModel.getGiftAnimationFlow().collect {
                giftHelper.play(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Guard: no target account closes the page before any fragment or view is set up.
        if (accountUuid.isNullOrEmpty()) {
            TimoToast.show(hb.hwsj.module_str.R.string.MD)
            finish()
            return
        }
        // Chatting with the logged-in account itself is refused the same way.
        if (TextUtils.equals(accountUuid, AccountHelper.getAccountUuid())) {
            TimoToast.show(hb.hwsj.module_str.R.string.LA)
            finish()
            return
        }
        // The fragment is created before the toolbar so toolbar clicks and listeners below find
        // it.
        initFragment(savedInstanceState)
        initCustomerToolbar()
        AppUtils.registerAppStatusChangedListener(onAppStatusChangeListener)

        binding.chatFragmentContainer.let {
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Matches the title bar's 54dp height plus the status bar height set in
                // initCustomerToolbar.
                topMargin = 54.toPx() + BarUtils.getStatusBarHeight()
            }
        }

        // Reading contentLayout here also creates and attaches the overlay layer.
        contentLayout.visibility = View.VISIBLE

        // Posted so the popup is added after the first layout pass; it spans the width with a
        // 240dp height.
        binding.root.post {
            contentLayout.addView(
                intimateUpView,
                FrameLayout.LayoutParams(-1, 240.toPx())
            )
        }

        // The first listener handles level changes with the popup and dress reload; the second
        // handles intimacy rises and drops by updating the title bar and caches.
        viewModel.getIntimacyHelper().setListeners({ level, isLevelUp, levelName ->
            val avatar = HBMessageAccountHelper
                .getInstance()
                .getAccountInfo(accountUuid.orEmpty())
                ?.avatar.orEmpty()

            // A level-up shows the popup with level and name; otherwise a generic upgrade popup is
            // shown. Both refresh the fragment's intimacy and play the upgrade animation through
            // their callbacks.
            if (isLevelUp) {
                intimateUpView.showLevelUp(
                    avatar,
                    level,
                    levelName.orEmpty(),
                    {
                        chatFragment?.refreshIntimacy()
                    },
                    {
                        initIntimateUpgradeInfo()
                    })
            } else {
                intimateUpView.showUpgrade(
                    avatar,
                    {
                        chatFragment?.refreshIntimacy()
                    },
                    {
                        initIntimateUpgradeInfo()
                    }
                )
            }
            if (binding.titleBar.intimacyContactView.visibility == View.VISIBLE) {
                // Progress restarts from zero after a level change.
                binding.titleBar.intimacyContactView.updateProgress(0)
            }

            viewModel.loadChatDress(activity, accountUuid.orEmpty(), conversationId.orEmpty()) { loaded ->
                if (loaded) {
                    chatFragment?.refreshChat(100)
                } else if (!ChatUserDressInfoHelper.hasLoadedDress()) {
                    chatFragment?.refreshChat(200)
                }
            }
        }, { isRise, temperature, value, level ->
            if (isRise) {
                with(binding.titleBar) {
                    // Progress is value divided by 10, e.g. 80 gives 8, while the text shows the
                    // temperature.
                    intimacyContactView.updateProgress(value / 10)
                    intimacyValueView.text = "${NumberFormatUtil.formatNumber(temperature)}℃"

                    setIntimacyInfo(viewModel.getIntimacyHelper().getIntimacyInfo())
                }
            }
            // Level and temperature are cached for this conversation on every change, rise or not.
            UserInfoStatusDataHelper.updateIntimacyLevel(accountUuid.orEmpty(), level, conversationId.orEmpty())
            UserInfoStatusDataHelper.updateIntimacyValue(accountUuid.orEmpty(), temperature, conversationId.orEmpty())
            lifecycleScope.launchCatching {
                ChatUserExtraInfoHelper.refreshExtraInfo(conversationId.orEmpty())
            }

            binding.titleBar.setUserCardInfo(viewModel.getUserCardInfo(), isRise)
        })
    }

    fun onEventMainThread(event: CaptureScreenEvent) {
        screenShotAndGotoForumPublish()
    }

    private val smartWordBlackView by lazy {
        SmartWordBlackView(this)
    }

    fun onEventMainThread(event: ShowSmartWordTipViewEvent) {
        // The tip view is attached once, hidden, and reused for later events.
        if (smartWordBlackView.parent == null) {
            contentLayout.addView(
                smartWordBlackView, ViewGroup.LayoutParams(-1, -1)
            )
            smartWordBlackView.hide()
        }
        // A tip already showing ignores new events; otherwise the next one is shown after layout
        // and recorded for this conversation.
        if (smartWordBlackView.visibility != View.VISIBLE) {
            contentLayout.post {
                smartWordBlackView.showTip(event.tipData)
                SmartWordTipHelper.recordShown(conversationId.orEmpty())
            }
        }
    }

    fun onEventMainThread(event: ChangeChatDressEvent) {
        // Events without a chat uuid or for another account are ignored, including the chat
        // refresh at the end.
        if (StringUtils.isNotEmpty(event.chatUuid)) {
            if (event.chatUuid == accountUuid.orEmpty()) {
                // Type 1 changes the background, type 2 the logged-in user's dress effect, type 3
                // the logged-in user's bubble.
                if (event.type == 1) {
                    if (StringUtils.isNotEmpty(event.data)) {
                        // A non-empty value is a background resource resolved with
                        // "COMMON_PUBLIC", passed with true as the second argument.
                        viewModel.changeChatBackground(
                            ChatWebpUtil.getWebpUrl(event.data, "COMMON_PUBLIC"),
                            true,
                            conversationId.orEmpty(),
                            true
                        )
                    } else {
                        val userCardInfo = viewModel.getUserCardInfo()
                        // An empty value falls back to the avatar from the user card, then from
                        // cached account info, passed with false.
                        var avatar = userCardInfo?.avatar.orEmpty()
                        if (StringUtils.isEmpty(avatar)) {
                            avatar =
                                HBMessageAccountHelper.getInstance()
                                    .getAccountInfo(accountUuid.orEmpty())
                                    ?.avatar.orEmpty()
                        }
                        viewModel.changeChatBackground(
                            ChatWebpUtil.getAvatarWebpUrl(avatar, "USER_ALBUM"),
                            false,
                            conversationId.orEmpty(),
                            true
                        )

                    }
                } else if (event.type == 2) {
                    ChatUserDressInfoHelper.updateUserDressInfo(
                        MessageUserDressInfoBean(
                            AccountHelper.getAccountUuid(),
                            event.data,
                            event.effectsId.toString(),
                            if (event.isDiy == 1) event.diyText.orEmpty() else ""
                        )
                    )
                } else if (event.type == 3) {
                    // Keeps the other user's bubble and replaces only the logged-in user's bubble
                    // with the event data.
                    ChatUserDressInfoHelper.updateBubblePath(
                        ChatUserDressInfoHelper.currentChatUserBubblePath(),
                        event.data
                    )
                    lifecycleScope.launchCatching {
                        // An empty value updates the stored path but shows no bubble preview.
                        if (StringUtils.isNotEmpty(event.data)) {
                            MessageChatBubbleHelper.showBubble(
                                activity,
                                WebpUtils.getWebpUrl(event.data, ChatHostHelper.commonPublicUrl2),
                                false
                            )
                        }
                    }
                }
                // Any event for this account, whatever its type, refreshes the chat with 200.
                chatFragment?.refreshChat(200)
            }
        }
    }
}
