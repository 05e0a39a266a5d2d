/*
 * Hosts a one-to-one chat as a half-screen activity and leaves the chat itself to a
 * MessageChatBusinessFragment. initArgs reads the partner uuid and conversation id from the
 * intent. initData uses them to refuse an empty or own uuid, attach the fragment, build the title
 * bar and wire the intimacy helper callbacks. initCompleted keeps the title bar, intimacy view and
 * chat background in step with ChatPageViewModel flows and LiveData. EventBus handlers on the main
 * thread react to typing status, dress changes, smart-word tips, account refreshes, screenshot
 * requests and close requests, and most of them end by asking the fragment to refresh. Back
 * presses and the dialog or helper callbacks this class implements are forwarded to the fragment.
 */
package com.pridatra.message.ui.chat.page.half

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.initWindowStyle
import com.hb.lib.base.extension.isUsable
import com.hb.lib.base.extension.launchSafely
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.shushutrack.ThinkingDataGlobalValue
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.base.utils.MemoryUtils
import com.hb.lib.base.utils.NumberFormatUtil
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.widget.glide.BlurTransformation
import com.hb.lib.base.widget.glide.ColorOverlayTransformation
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.api.event.MessageCloseSimpleActivityEvent
import com.pridatra.message.api.event.MessageUserIntimacyEvent
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.bean.MessageUserDressInfoBean
import com.pridatra.message.databinding.MessageActivityNewSimpleChatBinding
import com.pridatra.message.event.CaptureScreenEvent
import com.pridatra.message.event.ChangeChatDressEvent
import com.pridatra.message.event.MessageInputStatusChangeEvent
import com.pridatra.message.event.ShowSmartWordTipViewEvent
import com.pridatra.message.helper.ChatUserDressInfoHelper
import com.pridatra.message.helper.ChatUserExtraInfoHelper
import com.pridatra.message.helper.RemarkNameCacheHelper
import com.pridatra.message.helper.pm.ChatDotUploadHelper
import com.pridatra.message.helper.pm.IntimacyControllerHelper
import com.pridatra.message.helper.pm.MessageChatBubbleHelper
import com.pridatra.message.helper.pm.SmartWordTipHelper
import com.pridatra.message.helper.pm.effect.IEffectViewProvider
import com.pridatra.message.ui.chat.dialog.MessageChatConfessDialog
import com.pridatra.message.ui.chat.page.base.MessageChatBusinessFragment
import com.pridatra.message.ui.chat.vm.ChatPageViewModel
import com.pridatra.message.ui.words.callback.OnWordManagerCloseListener
import com.pridatra.message.widget.SmartWordBlackView
import com.pridatra.wallet.api.intf.OnLossCoinListener
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.data.AccountHelper
import hb.download.proxy.mulitypeView.HbMultiTypeView
import hb.drawable.shape.extend.setBackGroundDrawable
import hb.kotlin_extension.hide
import hb.kotlin_extension.isValid
import hb.kotlin_extension.safeLaunch
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.expand.UserInfoStatusDataHelper
import hb.message.expand.event.MessageAccountRefreshEvent
import hb.utils.ActivityUtils
import hb.utils.AppUtils
import hb.utils.BarUtils
import hb.utils.ImageUtils
import hb.utils.KeyboardUtils
import hb.utils.SizeUtils
import hb.utils.StringUtils
import hb.utils.Utils
import hb.utils.WebpUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File

/**
 * Each callback interface implemented here only forwards to chatFragment through a safe call, so a
 * callback that arrives before the fragment is attached is silently dropped.
 */
class HalfScreenMessageChatActivity :
    ChatMVVMActivity<ChatPageViewModel>(),
    OnWordManagerCloseListener,
    IntimacyControllerHelper.OnIntimacyPermissionClickListener,
    MessageChatConfessDialog.OnMessageGameConfessListener,
    IEffectViewProvider,
    OnLossCoinListener {

    companion object {
        @JvmField
        var clickMethodProxy: ClickMethodProxy ?= null
    }

    /**
     * Set to "" by initArgs when the extra is missing, so initData's emptiness check covers both a
     * missing and a blank uuid.
     */
    private var accountUuid: String ?= null

    /**
     * Unlike the other extras, this one has no default and may stay null. conversationIdResult
     * fills it in later, but only while it is still empty.
     */
    private var conversationId: String ?= null

    private var nextUnread = false

    /**
     * Assigned in attachChatFragment, either to a new instance or to one restored by the fragment
     * manager. Every use goes through ?. because it stays null when initData finishes early.
     */
    private var chatFragment: MessageChatBusinessFragment ?= null

    private var animatorSet: AnimatorSet ?= null

    private var action: String ?= ""

    /**
     * Bound to rootView on first access, so it must not be touched before the base class has
     * inflated the layout.
     */
    private val binding by lazy {
        MessageActivityNewSimpleChatBinding.bind(rootView)
    }

    /**
     * Looked up again on each access. The cast relies on the platform content container being a
     * FrameLayout.
     */
    private val contentView: FrameLayout
        get() = findViewById<View>(android.R.id.content) as FrameLayout

    /**
     * The first access creates a match-parent FrameLayout and appends it as the last child of the
     * content view, so anything placed in it draws above the chat layout.
     */
    private val contentButtomView: FrameLayout by lazy {
        FrameLayout(this).apply {
            contentView.addView(this, FrameLayout.LayoutParams(-1,-1))
        }
    }

    private val smartWordView by lazy {
        SmartWordBlackView(this)
    }

    /**
     * Registered in initData and unregistered in onDestroy. Moving to the background resets the
     * call service countdown, and coming to the foreground does nothing.
     */
    private val onAppStatusChangeListener by lazy {
        object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
            }

            override fun onBackground(activity: Activity) {
                CallPinsRouter.getCallService().resetCountDownTime()
            }
        }
    }

    override fun initArgs() {
        super.initArgs()

        // Made transparent here, before initData lays out the custom title bar that takes the
        // place of the toolbar.
        BarUtils.transparentStatusBar(this)

        // ChatDotUploadHelper gets the launching intent here and is also told about onResume and
        // onPause through its onActivityResume2 and onActivityPause2 methods.
        ChatDotUploadHelper.onActivityIntent2(intent)

        // 获取要打开的聊天页面
        accountUuid = intent.getStringExtra(
            "intent_extra_account_uuid"
        ) ?: ""

        conversationId = intent.getStringExtra(
            "intent_extra_conversation_id"
        )

        action = intent.getStringExtra(
            "intent_extra_action"
        ) ?: ""

        // nextUnread defaults to false when the launcher does not pass the extra.
        nextUnread = intent.getBooleanExtra(
            "intent_extra_next_unread", false
        )

    }

    override fun isToolbarShown(): Boolean {
        return false
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutRes(): Any {
        return com.pridatra.message.R.layout.k
    }

    /**
     * The fragment sees every touch before normal dispatch. Its result is ignored, so it cannot
     * consume the event.
     */
    override fun dispatchTouchEvent(event: MotionEvent ?): Boolean {
        chatFragment?.onDispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun provideMultiTypeView(): HbMultiTypeView ?= null

    /**
     * Returns early and finishes when the partner uuid is unusable. Otherwise it attaches the
     * fragment first, so the listeners registered afterwards can reach chatFragment.
     */
    @SuppressLint("SetTextI18n")
    override fun initData(bundle: Bundle ?) {
        super.initData(bundle)

        // An empty uuid means no partner to chat with. The return stops attachChatFragment and
        // every listener from being set up on a finishing activity.
        if (TextUtils.isEmpty(accountUuid)) {
            TimoToast.show(hb.hwsj.module_str.R.string.MD)
            finish()

            return
        }

        // Opening a chat with the logged-in account itself is refused the same way.
        if (TextUtils.equals(accountUuid,AccountHelper.getAccountUuid())) {
            TimoToast.show(hb.hwsj.module_str.R.string.LA)
            finish()

            return
        }

        attachChatFragment(bundle)

        // A tap on outsideView closes the activity, unless the debounce proxy rejects it as a
        // repeated click.
        binding.outsideView.setOnClickListener { view ->
            // 防重复点击拦截
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // The class path, lambda name and view passed to shouldIntercept identify this click.
            // A true result drops it.
            if (clickMethodProxy!!.shouldIntercept(MethodHookParam.b(
                    "com/pridatra/message/ui/chat/page/half/HalfScreenMessageChatActivity",
                    "initData\$lambda\$4", arrayOf<Any?>(view)))) {
                return@setOnClickListener
            }

            finish()
        }

        initCustomerToolbar()
        AppUtils.registerAppStatusChangedListener(onAppStatusChangeListener)

        // Reading contentButtomView forces the overlay container to be created and attached now,
        // before any smart-word event arrives.
        contentButtomView.visibility = View.VISIBLE

        // The first lambda resets the progress to 0 if the view is shown and reloads the chat
        // dress. A successful load triggers refreshChat(100). A failed one triggers
        // refreshChat(200), but only when no dress had ever been loaded. The second lambda updates
        // the title bar only when charge is true, but it always pushes level and value to
        // UserInfoStatusDataHelper and refreshes the extra info.
        viewModel.getIntimacyHelper().setListeners({ id, charge,ferrule ->
            if (binding.titleBar.intimacyContactView.visibility == View.VISIBLE) {
                binding.titleBar.intimacyContactView.setProgress(0)
            }

            viewModel.loadChatDress(
                activity, accountUuid ?: "",
                conversationId ?: ""
            ) { result ->
                if (result) {
                    chatFragment?.refreshChat(100)
                } else {
                    if (!ChatUserDressInfoHelper.hasLoadedDress()) {
                        chatFragment?.refreshChat(200)
                    }
                }
            }
        }, { charge, consumeAmount, ferrule, chatCount ->
            if (charge) {
                with(binding.titleBar) {
                    // The raw value is divided by 10 before being used as progress, so 70 becomes
                    // 7. The same scaling is used in initCompleted and in the intimacy event
                    // handler.
                    intimacyContactView.setProgress(
                        ferrule / 10
                    )

                    // The amount is formatted first and the degree sign is appended after
                    // formatting.
                    intimacyValueView.text =
                        NumberFormatUtil.formatDecimal(consumeAmount) + "℃"

                    setIntimacyInfo(
                        viewModel.getIntimacyHelper().getIntimacyInfo()
                    )
                }
            }

            UserInfoStatusDataHelper.updateIntimacyLevel(
                accountUuid ?: "", chatCount,
                conversationId ?: ""
            )

            UserInfoStatusDataHelper.updateIntimacyValue(
                accountUuid ?: "", consumeAmount,
                conversationId ?: ""
            )

            // Runs as a coroutine in lifecycleScope through launchSafely's tryBlock, so the
            // refresh does not hold up the title bar update that follows.
            lifecycleScope.launchSafely(
                tryBlock = {
                    ChatUserExtraInfoHelper.refreshExtraInfo(conversationId ?: "")
                }
            )

            // charge is passed as the second argument here, where initCompleted passes
            // isIntimacyVisible() in the same position.
            binding.titleBar.updateUserInfo(viewModel.getUserCardInfo(), charge)
        })
    }

    /**
     * Sets up the title bar once during initData: 16dp horizontal padding, a 64dp minimum height,
     * click handlers for back and settings, the initial title and the optional unread badge.
     */
    private fun initCustomerToolbar() {
        with(binding.titleBar) {
            val padding = SizeUtils.dp2px(16f)
            minimumHeight = 64.dpToPx(activity)

            setNeedEndBottomMargin(true)

            setPaddingRelative(
                padding,0,padding,0
            )

            backView.setOnClickListener { view ->
                // 防重复点击拦截
                if (clickMethodProxy == null) {
                    clickMethodProxy = ClickMethodProxy()
                }
                if (clickMethodProxy!!.shouldIntercept(MethodHookParam.b(
                        "com/pridatra/message/ui/chat/page/half/HalfScreenMessageChatActivity",
                        "initCustomerToolbar\$lambda\$15\$lambda\$12", arrayOf<Any?>(view)))) {
                    return@setOnClickListener
                }

                // If the fragment reports interceptClick, it has consumed the tap and neither
                // going back nor opening settings happens. The settings button below checks the
                // same way.
                if (chatFragment?.interceptClick() == true) {
                    return@setOnClickListener
                }

                // Going through onBackPressed, rather than calling finish, lets the fragment's
                // handleBackPressed decide first.
                onBackPressed()
            }

            val account = HBMessageAccountHelper.getInstance()?.getAccountInfo(accountUuid)

            // The title prefers the cached remark name, then the account nickname, then "".
            // onResume repeats this chain, so a remark changed on another screen shows up on
            // return.
            setTitleText(RemarkNameCacheHelper.getRemark(
                accountUuid ?: ""
            ) ?: account?.nickName ?: "")

            moreView.setOnClickListener { view ->
                // 防重复点击拦截
                if (clickMethodProxy == null) {
                    clickMethodProxy = ClickMethodProxy()
                }
                if (clickMethodProxy!!.shouldIntercept(MethodHookParam.b(
                        "com/pridatra/message/ui/chat/page/half/HalfScreenMessageChatActivity",
                        "initCustomerToolbar\$lambda\$15\$lambda\$13", arrayOf<Any?>(view)))) {
                    return@setOnClickListener
                }

                if (chatFragment?.interceptClick() == true) {
                    return@setOnClickListener
                }

                MessagePinsRouter.openChatSetting(
                    accountUuid ?: "",
                    conversationId ?: ""
                )
            }

            // The default of 10000 matches neither value tested below, so without the extra no
            // unread subscription is started.
            val fromWhere = intent.getIntExtra(
                "MESSAGE_PAGE_FROM_WHERE_KEY",
                10000
            )

            // A 100dp corner radius makes the badge fully rounded at any text width, and
            // strokeWidth is 1dp converted to pixels.
            unreadCountTextView.setBackGroundDrawable(
                cornerR = 100.dp(),
                bgColor = ContextCompat.getColor(
                    activity,
                    hb.xstyle.R.color.c0
                ),
                strokeColor = ContextCompat.getColor(
                    activity,
                    hb.xstyle.R.color.X1
                ),
                strokeWidth = 1.dp2px()
            )

            // The unread counts are collected for both 158 and 301, but the badge is only made
            // visible for 301. For 158 it stays GONE while its text is still updated.
            if (fromWhere == 158
                || fromWhere == 301) {
                lifecycleScope.launchWhenCreated {
                    val shareAppViewModel = ShareAppViewModel.getInstance()

                    // 未读总数减去不计入的部分，最小为 0
                    combine(
                        shareAppViewModel.totalUnreadCount,
                        shareAppViewModel.ignoredUnreadCount
                    ) { total, ignored ->
                        maxOf(0, total - ignored)
                    }.collect { count ->
                        unreadCountTextView.text = if (count > 99) "99+" else count.toString()
                        unreadCountTextView.visibility =
                            if (fromWhere == 301 && count > 0) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }

    /**
     * startNewInstance builds the fragment from the extras, or from an empty Bundle, with simple
     * mode defaulting to true. It stores the reference before committing and tags the fragment
     * with its class name, which is the same tag the restore branch looks up.
     */
    private fun attachChatFragment(bundle: Bundle ?) {
        fun startNewInstance(extras: Bundle ?) {
            val fragment = MessageChatBusinessFragment.newInstance(
                extras ?: Bundle(),
                intent.getBooleanExtra(
                    "intent_extra_simple_mode", true
                )
            )

            this@HalfScreenMessageChatActivity.chatFragment = fragment

            val id = binding.fragmentContainer.getId()

            // The transaction is committed only when isValid() is true. commitAllowingStateLoss
            // lets the commit go through even if the instance state has already been saved.
            if (isValid()) {
                supportFragmentManager.beginTransaction().apply {
                    add(id,fragment,fragment.javaClass.name)
                    commitAllowingStateLoss()
                }
            }
        }

        // With the config flag on and a saved bundle, the fragment that the fragment manager
        // restored is reused instead of adding a second copy. If no such fragment is found, a new
        // one is added. With the flag off, a new instance is added whatever the bundle holds.
        if (MessageAppConfigInfo.getAppConfig().isMsgChatFragmentOptEnabled()) {
            if (bundle == null) {
                startNewInstance(intent.extras)
            } else {
                val fm = supportFragmentManager
                var fragment = fm.findFragmentByTag(MessageChatBusinessFragment::class.java.name)

                if (fragment is MessageChatBusinessFragment) {
                    this@HalfScreenMessageChatActivity.chatFragment = fragment
                } else {
                    startNewInstance(intent.extras)
                }
            }
        } else {
            startNewInstance(intent.extras)
        }
    }

    /**
     * The title is rebuilt on every resume so a remark or nickname change made elsewhere is picked
     * up.
     */
    override fun onResume() {
        super.onResume()

        ChatDotUploadHelper.onActivityResume2()

        with(binding.titleBar) {
            val account = HBMessageAccountHelper.getInstance()?.getAccountInfo(accountUuid)

            setTitleText(RemarkNameCacheHelper.getRemark(
                accountUuid ?: ""
            ) ?: account?.nickName ?: "")
        }
    }

    override fun initCompleted() {
        super.initCompleted()

        // Collected only while the activity is resumed. A null pair gives the path "", which
        // changeChatBgDrawable skips, and an alpha of 1. Otherwise the second element is converted
        // to Float.
        lifecycleScope.launchWhenResumed {
            viewModel.getChatBgFlow().collectLatest { pair ->
                val path = pair?.first ?: ""
                val alpha = pair?.second?.toFloat() ?: 1f

                this@HalfScreenMessageChatActivity.changeChatBgDrawable(path,alpha)
            }
        }

        // A conversation id from the intent always wins, and the result is only used when none was
        // given. The result's default of "" keeps the field non-null on this path.
        viewModel.conversationIdResult.observe(this) { result ->
            if (result.isSuccess) {
                if (TextUtils.isEmpty(conversationId)) {
                    conversationId = result.getOrDefault("")
                }

                // After the helper knows the conversation, the title bar is refreshed, and the
                // progress and value views are filled only if the helper made the intimacy view
                // visible.
                lifecycleScope.launch {
                    viewModel.getIntimacyHelper().setConversationId(conversationId ?: "")

                    binding.titleBar.updateUserInfo(
                        viewModel.getUserCardInfo(),
                        viewModel.getIntimacyHelper().isIntimacyVisible()
                    )

                    if (binding.titleBar.intimacyContactView.visibility == View.VISIBLE) {
                        binding.titleBar.intimacyContactView.setProgress(
                            viewModel.getIntimacyHelper().getIntimacyLevel() / 10
                        )

                        binding.titleBar.intimacyValueView.text =
                            NumberFormatUtil.formatDecimal(viewModel.getIntimacyHelper().getIntimacyValue()) + "℃"
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // Each non-null emission starts a separate coroutine that waits 500 ms. collectLatest
            // cancels only the collector, not these launched children, so fast emissions can each
            // run their own delayed update.
            viewModel.intimacyInfoFlow.collectLatest { intimacyInfo ->
                if (intimacyInfo != null) {
                    lifecycleScope.launchWhenResumed {
                        delay(500L)

                        // The newbie tags are shown only while the intimacy view is hidden. Either
                        // tag defaults to hidden when the user card is null.
                        if (binding.titleBar.intimacyContactView.visibility != View.VISIBLE) {
                            binding.titleBar.getNewbieTagView().showTag(
                                viewModel.getUserCardInfo()?.isNewPeople ?: false
                            )
                            binding.titleBar.getMaleNewbieTagView().showTag(
                                viewModel.getUserCardInfo()?.isShowMaleNewbieTag ?: false
                            )
                        }
                    }
                }
            }
        }

        lifecycleScope.launchWhenResumed {
            // A null card sets an empty avatar, and the partner uuid is passed along with it.
            viewModel.getUserCardInfoFlow().collectLatest {
                binding.titleBar.intimacyContactView.setAvatar(
                    it?.avatar ?: "",accountUuid ?: ""
                )
            }
        }
    }

    /**
     * An empty targetUuid, or one equal to the partner uuid, is forwarded. Any other uuid is
     * ignored, so for example "" passes and a third user's uuid returns early.
     */
    fun handleAction(action: String, targetUuid: String = "") {
        if (StringUtils.isNotEmpty(targetUuid) && !TextUtils.equals(targetUuid, accountUuid)) {
            return
        }

        chatFragment?.dispatchAction(action, targetUuid)
    }

    /**
     * Only events for this conversation with at least one of score, level or value above zero are
     * used. The progress uses the same division by 10 and is updated only while the intimacy view
     * is visible.
     */
    fun onEventMainThread(event: MessageUserIntimacyEvent) {
        if (TextUtils.equals(event.conversationId, conversationId ?: "") && (event.score > 0 || event.intimacyLevel > 0 || event.intimacyValue > 0)) {
            if (binding.titleBar.intimacyContactView.visibility == View.VISIBLE) {
                binding.titleBar.intimacyContactView.setProgress(
                    event.intimacyLevel / 10
                )
            }
        }
    }

    /** A link action for this chat (see MessageChatActivity.dispatchAction): another partner's is dropped. */
    fun dispatchAction(action: String, targetUuid: String = "") {
        if (StringUtils.isNotEmpty(targetUuid) && !TextUtils.equals(targetUuid, accountUuid)) {
            return
        }
        chatFragment?.dispatchAction(action, targetUuid)
    }

    override fun onConfess(text: String, msgId: String, ) {
        chatFragment?.onConfess(text, msgId)
    }

    override fun onWordManagerClose() {
        chatFragment?.onWordManagerClose()
    }

    override fun onPermissionClick(type: String, onlineStatus: Int) {
        chatFragment?.onPermissionClick(type, onlineStatus)
    }

    override fun onLossCoinResult(
        loss: Boolean, count: Int, extraMsg: String
    ) {
        chatFragment?.onLossCoinResult(
            loss, count, extraMsg
        )
    }

    /**
     * Only fills the title while it is still empty, so a title that is already set is never
     * overwritten. A non-empty remark wins over the event nickname. The chat refreshes only when a
     * non-empty name was applied, and an empty nickname just sets "" without refreshing.
     */
    fun onEventMainThread(event: MessageAccountRefreshEvent) {
        if (TextUtils.isEmpty(binding.titleBar.titleStr)) {
            val remarkName = RemarkNameCacheHelper.getRemark(
                accountUuid ?: ""
            ) ?: ""

            if (StringUtils.isNotEmpty(remarkName)) {
                binding.titleBar.setTitleText(remarkName)

                chatFragment?.refreshChat()
            } else {
                val nickName = event.nickName ?: ""

                binding.titleBar.setTitleText(nickName)

                if (StringUtils.isNotEmpty(nickName)) {
                    chatFragment?.refreshChat()
                }
            }
        }
    }

    /**
     * The code passed to setInputStatus is 2 when only typing, 1 when only recording, and 0 in
     * every other case, including both flags true or both false.
     */
    fun onEventMainThread(event: MessageInputStatusChangeEvent) {
        if (TextUtils.equals(conversationId,event.conversationId)) {
            if (event.isInputting && !event.isRecording) {
                binding.titleBar.setInputStatus(
                    accountUuid,
                    viewModel.getUserCardInfo(),2
                )
            } else if (event.isRecording && !event.isInputting) {
                binding.titleBar.setInputStatus(
                    accountUuid,
                    viewModel.getUserCardInfo(),1
                )
            } else {
                binding.titleBar.setInputStatus(
                    accountUuid,
                    viewModel.getUserCardInfo(),0
                )
            }
        }
    }

    fun onEventMainThread(event: CaptureScreenEvent) {
        screenShotAndGotoForumPublish()
    }

    /**
     * The tip view is added to the overlay container only once and hidden right away, so
     * visibility is what gates showing it. While a tip is visible, further events are ignored.
     */
    fun onEventMainThread(event: ShowSmartWordTipViewEvent) {
        if (smartWordView.parent == null) {
            contentButtomView.addView(smartWordView,ViewGroup.LayoutParams(-1,-1))

            smartWordView.hide()
        }

        if (smartWordView.visibility != View.VISIBLE) {
            // post defers showTip until after the current main-thread message, once the view just
            // added is attached. The tip is recorded as shown for this conversation only when it
            // is actually displayed.
            contentButtomView.post {
                smartWordView.showTip(event.wordTip)

                SmartWordTipHelper.markTipShown(conversationId ?: "")
            }
        }
    }

    /**
     * Events for another partner's chatUuid, or with an empty chatUuid, are ignored. Any event
     * that matches, whatever its type, ends with refreshChat(200).
     */
    fun onEventMainThread(event: ChangeChatDressEvent) {
        if (StringUtils.isNotEmpty(event.chatUuid)) {
            if (event.chatUuid == accountUuid ?: "") {
                if (event.type == 1) {
                    // When type 1 carries data, the background comes from that data with the flag
                    // set to true. Without data, it falls back to the partner's avatar, taken from
                    // the user card first and account info second, with the flag set to false.
                    if (StringUtils.isNotEmpty(event.data)) {
                        viewModel.changeChatBackground(
                            ChatWebpUtil.toWebpUrl(
                                event.data,
                                "COMMON_PUBLIC"
                            ), true, conversationId ?: "", true
                        )
                    } else {
                        var avatar = viewModel.getUserCardInfo()?.avatar ?: ""

                        if (StringUtils.isEmpty(avatar)) {
                            avatar = HBMessageAccountHelper.getInstance()
                                .getAccountInfo(accountUuid ?: "")?.avatar ?: ""
                        }

                        viewModel.changeChatBackground(
                            ChatWebpUtil.getAvatarWebpUrl(
                                avatar,
                                "USER_ALBUM"
                            ), false, conversationId ?: "", true
                        )
                    }
                } else if (event.type == 2) {
                    // Type 2 updates the dress of the logged-in account, not the partner. diyText
                    // is kept only when isDiy is 1 and is replaced by "" otherwise.
                    ChatUserDressInfoHelper.updateUserDressInfo(MessageUserDressInfoBean(
                        AccountHelper.getAccountUuid(),
                        event.data,
                        event.effectsId.toString(),
                        if (event.isDiy == 1) (event.diyText ?: "") else ""
                    ))
                } else if (event.type == 3) {
                    // Type 3 records the new bubble path against the current one before loading.
                    // The load is skipped when data is empty, so only the path is updated in that
                    // case.
                    ChatUserDressInfoHelper.updateBubblePath(
                        ChatUserDressInfoHelper.currentChatUserBubblePath(),event.data
                    )

                    lifecycleScope.launchSafely(
                        tryBlock = {
                            if (StringUtils.isNotEmpty(event.data)) {
                                MessageChatBubbleHelper.loadBubble(activity, WebpUtils.getWebpUrl(event.data,
                                    ChatHostHelper.getImageHost()), false)
                            }
                        }
                    )
                }

                chatFragment?.refreshChat(200)
            }
        }
    }

    /**
     * The guard skips finish when the activity is already finishing or destroyed.
     */
    fun onEventMainThread(event: MessageCloseSimpleActivityEvent) {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    /**
     * The soft input fix and the listener removal run before super.onDestroy. The animator's
     * listeners are removed before it is cancelled, so no end callback runs on a dying activity.
     */
    override fun onDestroy() {
        KeyboardUtils.fixSoftInputLeaks(window)

        AppUtils.unregisterAppStatusChangedListener(onAppStatusChangeListener)

        animatorSet?.let {
            it.removeAllListeners()
            it.cancel()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        ChatDotUploadHelper.onActivityPause2()
    }

    /**
     * Without a fragment the default back handling runs. Otherwise the fragment decides, and it
     * continues the default handling only by invoking the lambda.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (chatFragment == null) {
            super.onBackPressed()
            return
        }

        chatFragment?.handleBackPressed {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish, as overridePendingTransition requires, so every close
        // path here, including outside taps and events, uses this exit animation.
        overridePendingTransition(com.hb.base.R.anim.a,com.hb.base.R.anim.b)
    }

    override fun setupContent(savedInstanceState: Bundle?) {
        // The window style is applied before the base class sets the content.
        initWindowStyle()
        super.setupContent(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle ?, persistentState: PersistableBundle ?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    /**
     * The loading indicator is hidden on every exit path: an unusable bitmap, a failed save,
     * success and any caught error. A failed save hides it without opening the forum.
     */
    private fun screenShotAndGotoForumPublish() {
        showLoading()

        lifecycleScope.safeLaunch {
            onTry {
                // The whole decor view is captured, so the title bar and any overlay are included
                // in the screenshot.
                val bitmap = ImageUtils.view2Bitmap(window.decorView)

                if (!bitmap.isUsable()) {
                    hideLoading()
                    return@onTry
                }

                // The timestamp in the file name keeps each capture from overwriting an earlier
                // one in the external cache directory.
                val shareFile = File(
                    context.externalCacheDir,
                    "post_share_" + System.currentTimeMillis() + ".png"
                )

                // The PNG is written on the IO dispatcher, and the code resumes on the launching
                // context before navigating.
                val result = withContext(Dispatchers.IO) {
                    ImageUtils.save(
                        bitmap,
                        shareFile,
                        Bitmap.CompressFormat.PNG,
                        true
                    )
                }

                if (result) {
                    ThinkingDataGlobalValue.setCreateChannel(68)

                    ForumPinsRouter.launchForumPublishActivity(
                        image = shareFile.path
                    )
                }

                hideLoading()
            }

            onCatch {
                hideLoading()
            }

            Unit
        }
    }

    /**
     * Does nothing once the activity is no longer alive. The background is loaded only when the
     * path is non-empty, the device SDK reaches the configured threshold, and MemoryUtils reports
     * enough memory for messageBackgroundLowLimit.
     */
    private fun changeChatBgDrawable(path: String, alpha: Float) {
        if (!ActivityUtils.isActivityAlive(this)) return

        var sdkNumber =
            AppConfigHelper.getConfig().getSupportChatPageLoadAvatarBgAndroidSDK()

        // 配置的系统版本过低时按 Android 10 处理
        if (sdkNumber < Build.VERSION_CODES.M) {
            sdkNumber = Build.VERSION_CODES.Q
        }

        if (StringUtils.isNotEmpty(path) && (Build.VERSION.SDK_INT >= sdkNumber)) {
            lifecycleScope.launchSafely(
                tryBlock = {
                    if (MemoryUtils.hasEnoughMemory(
                            this@HalfScreenMessageChatActivity,
                            AppConfigHelper.getConfig().messageBackgroundLowLimit
                        )
                    ) {
                        // Above SDK 29 the image is center-cropped, blurred and tinted. On 29 and
                        // below the blur step is left out and only the crop and tint apply, with
                        // the alpha from the flow controlling the tint.
                        val multiTransformation: MultiTransformation<Bitmap> =
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                                MultiTransformation<Bitmap>(
                                    CenterCrop(),
                                    BlurTransformation(),
                                    ColorOverlayTransformation(
                                        ContextCompat.getColor(
                                            this@HalfScreenMessageChatActivity,
                                            hb.xstyle.R.color.z1
                                        ),
                                        alpha
                                    )
                                )
                            } else {
                                MultiTransformation<Bitmap>(
                                    CenterCrop(),
                                    ColorOverlayTransformation(
                                        ContextCompat.getColor(
                                            this@HalfScreenMessageChatActivity,
                                            hb.xstyle.R.color.z1
                                        ),
                                        alpha
                                    )
                                )
                            }

                        // The Glide request is issued on the main dispatcher. If the image fails
                        // to load, the view shows a plain color drawable instead.
                        withContext(Dispatchers.Main) {
                            binding.chatBgView.loadImage(
                                path,
                                error = ColorDrawable(
                                    ContextCompat.getColor(activity, com.pridatra.resource.R.color.v1)
                                ),
                                crossFade = true,
                                requestOptions = RequestOptions().transform(multiTransformation)
                            )
                        }
                    }
                }
            )
        }
    }
}
