/*
 * Renders one row of a conversation list and handles taps and long presses on it. bindConversation
 * stores the conversation in the view's tag under the layout id, then fills in the background,
 * time, unread badge and preview text. bindAccountInfo and both click handlers read that same tag
 * back, so bindConversation has to run before them for the row's type to be known. For ordinary
 * user chats, the preview text goes through bindContentDescription when the signed-in user is
 * female and through bindPayContentDescription otherwise. Both rely on the companion's accost-type
 * list, hint lookup and unread rule. The long-press sheet and the delete confirmation are kept in
 * fields so that onDestroy or onStop can dismiss them.
 */
package com.pridatra.message.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.config.AppTextConfigHelper
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.dialog.SheetDialog
import com.hb.lib.base.event.EventMessageUnReadChange
import com.hb.lib.base.event.MessageEventDeleteConversation
import com.hb.lib.base.event.MessageEventMoveTopConversation
import com.hb.lib.base.extension.applyVipColor
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.getResString
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.extension.toSafeInt
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.helper.safe.SafeModeHelper
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.message.api.helper.MessagePinHelper
import com.pridatra.message.api.router.MessagePinsRouter
import com.pridatra.message.api.track.MessageShuTrackUtil
import com.pridatra.message.api.track.MessageTrackUtils
import com.pridatra.message.bean.MessageChatAwardBean
import com.pridatra.message.databinding.MessageChatConversationViewBinding
import com.pridatra.message.helper.RemarkNameCacheHelper
import com.pridatra.message.ui.conversation.full.FoldConversationListActivity
import com.pridatra.message.ui.conversation.half.HalfScreenConversationActivity
import com.pridatra.message.ui.conversation.half.HalfScreenConversationListFragment
import com.pridatra.message.ui.conversation.half.HalfScreenFoldConversationListActivity
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.kotlin_extension.gone
import hb.kotlin_extension.setDrawableLeft
import hb.kotlin_extension.visible
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.db.entity.HBMessageConversationDO
import hb.message.expand.UserInfoStatusDataHelper
import hb.message.expand.bean.MessageChatPayBean
import hb.message.util.ConversationDescInjectHelper
import hb.utils.ActivityUtils
import hb.utils.EventBusUtils
import hb.utils.SizeUtils
import hb.utils.SpanUtils
import hb.utils.StringUtils
import hb.utils.TimeUtils
import hb.utils.WebpUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchSafely
import hb.xstyle.xdialog.XDialogUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 会话列表子视图显示
 */
class MessageConversationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnLongClickListener {

    /**
     * Binds against the children that init inflates into this view. Because it is lazy, the first
     * access (in init) happens only after the inflate call has attached those children.
     */
    private val bindingLazy = lazy {
        MessageChatConversationViewBinding.bind(this)
    }

    private val binding get() = bindingLazy.value

    /**
     * Pixel size of 2dp, computed once per view. It is used as the gap between the read-mark
     * drawable and the preview text.
     */
    private val dp2Lazy = lazy {
        SizeUtils.dp2px(2f)
    }

    private val dp2 get() = dp2Lazy.value

    /**
     * Prefix put in front of an official-group preview when the at-type map holds 10 for that
     * conversation. It is loaded once from resources.
     */
    private val atMeTipLazy = lazy {
        resources.getString(R.string.QD)
    }

    private val atMeTip get() = atMeTipLazy.value

    /**
     * Created the first time a private chat row is tapped and reused for every later tap on this
     * view.
     */
    private val shuTrackUtilLazy = lazy {
        MessageShuTrackUtil()
    }

    private val shuTrackUtil get() = shuTrackUtilLazy.value

    /**
     * Created on the first click and then reused for every later click on this row, so each call
     * to debounceOnClick goes to the same instance.
     */
    private var clickProxy: ClickMethodProxy? = null

    /**
     * 会话内容与配置的关键词相同时高亮
     */
    private var highlightKeywordOne = TextConfigHelper.getReceiveAccRemainder2("")
    /**
     * Both keywords are read once, when the view is constructed, so an existing row does not see
     * later config changes. A blank keyword is skipped by the isEmpty check. Only
     * bindContentDescription compares against these keywords; bindPayContentDescription never
     * does.
     */
    private var highlightKeywordTwo = TextConfigHelper.getReceivePmRemainder2("")

    /**
     * Fetched on first use and kept for the life of the view. getHintText in the companion fetches
     * the config again on every call.
     */
    private val textConfigInfoLazy = lazy {
        AppTextConfigHelper.getConfigInfo()
    }

    private val textConfigInfo get() = textConfigInfoLazy.value

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout. The row then registers itself as its own click and long-click listener.
     */
    init {
        LayoutInflater.from(context).inflate(com.pridatra.message.R.layout.T, this, true)
        isClickable = true
        setOnClickListener(this)
        setOnLongClickListener(this)
        binding.vipTag.setMainSmall(true)
    }

    override fun onClick(v: View?) {

        if (clickProxy == null) {
            clickProxy = ClickMethodProxy()
        }
        // Describes this call (class path, method name, argument) for the proxy. When
        // debounceOnClick returns true, the click is dropped before any routing.
        val methodHookParam = MethodHookParam.b(
            "com/pridatra/message/widget/MessageConversationView",
            "onClick",
            arrayOf(v)
        )

        if (clickProxy!!.debounceOnClick(methodHookParam)) {
            return
        }

        // True only when the view's context is one of the two half-screen activities itself. A
        // context that merely wraps such an activity fails the is check. A throw becomes null and
        // the elvis turns it into false.
        val isHalfScreen = try {
            context is HalfScreenConversationActivity || context is HalfScreenFoldConversationListActivity

        } catch (e: Throwable) {
            null
        } ?: false
        // Reads the conversation stored by bindConversation. If the tag is null or not a
        // conversation, the tap does nothing.
        val obj = getTag(com.pridatra.message.R.layout.T)
        if (obj is HBMessageConversationDO) {
            // The folding-entrance id is checked before msgType, so that row always opens the
            // folded list, whatever its type.
            if (TextUtils.equals("FoldingEntrance_001", obj.conversationId)) {
                MessagePinsRouter.openFoldConversationList(isHalfScreen)
            } else {
                if (TextUtils.equals(obj.msgType, "system_msg")) {
                    MessagePinsRouter.openSystemMessage(isHalfScreen)
                } else if (TextUtils.equals(obj.msgType, "interactive_msg")) {  //互动助手
                    MessagePinsRouter.openInteractiveMessage(isHalfScreen)
                } else if (TextUtils.equals(obj.msgType, "activity_assistant_msg")) {  //活动助手
                    MessagePinsRouter.openActivityAssistant(isHalfScreen)
                } else if (TextUtils.equals(obj.msgType, "official_group_msg")) {  //公共账号
                    // This is the only branch that passes the conversation id and does not pass
                    // isHalfScreen.
                    MessagePinsRouter.openOfficialGroup(obj.conversationId)
                } else if (TextUtils.equals(obj.msgType, "family_system_msg")) { // 家族系统助手
                    MessagePinsRouter.openFamilySystem(isHalfScreen)
                } else if (TextUtils.equals(obj.msgType, "security_assistant_msg")) { // 安全助手
                    MessagePinsRouter.openAssistant("security_assistant_msg", isHalfScreen)
                } else if (TextUtils.equals(obj.msgType, "private_msg")) {
                    MessageTrackUtils.trackMakeFriends(10, 1)
                    shuTrackUtil.trackSocialMakeFriends(10, 1)
                    if (TextUtils.isEmpty(obj.targetId)) {
                        return
                    } else {
                        MessagePinsRouter.openChat(
                            obj.targetId,
                            if (isHalfScreen) 158 else 301,
                            conversationId = obj.conversationId,
                            isHalfScreen = isHalfScreen,
                            source = if (isHalfScreen) HalfScreenConversationListFragment.getPageSource() else ""
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds the delete confirmation dialog, while sheetDialog holds the long-press action sheet.
     * Both stay referenced until onDestroy or a matching onStop dismisses them and sets them to
     * null.
     */
    var dialog: Dialog? = null

    var sheetDialog: SheetDialog? = null

    // 清除界面资源
    fun onDestroy() {
        // Dismisses the sheet and then the confirmation, and clears both references. Nothing in
        // this class calls this method, so the host must call it when the row goes away.
        sheetDialog?.dismiss()
        sheetDialog = null
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Always returns true, which consumes the long press so the framework does not also deliver a
     * click. A menu is shown only for a bound, non-folding, unpinned conversation while a top
     * activity exists.
     */
    override fun onLongClick(v: View?): Boolean {
        // Despite its name, this checks the full and half-screen fold list activities. In either
        // one, the long press is swallowed and no menu appears. The value is nullable, and the ==
        // true test treats a caught throw as false.
        val isHalfScreen = try {
            context is FoldConversationListActivity || context is HalfScreenFoldConversationListActivity

        } catch (e: Throwable) {
            null
        }
        if (isHalfScreen == true) {
            return true
        }
        val obj = getTag(com.pridatra.message.R.layout.T)
        if (obj is HBMessageConversationDO) {
            if (TextUtils.equals("FoldingEntrance_001", obj.conversationId)) {
                return true
            }
            // Pinned targets (looked up by targetId) get no sheet at all.
            if (!MessagePinHelper.isPinned(obj.targetId)) {
                // The sheet and dialog are attached to the current top activity rather than to the
                // view's context. With no top activity, nothing is shown.
                val currentActivity = ActivityUtils.getTopActivity()
                currentActivity?.let { activity ->

                    val messageMove = obj.priority > 0

                    // priority > 0 is the same test bindConversation uses for the on-top
                    // background, and it picks one of two labels. The event then carries the
                    // inverse state. For example, priority 2 gives messageMove true, so the event
                    // posts false; priority 0 posts true.
                    val moveStr = resources.getString(if (messageMove) R.string.QE else R.string.PE)
                    val builder = SheetDialog.Builder(currentActivity).apply {
                        addTextAction(moveStr) {
                            EventBusUtils.post(MessageEventMoveTopConversation(!messageMove, obj))
                        }
                        addTextAction(
                            resources.getString(R.string.uc)
                        ) {
                            // The positive button deletes and then closes the dialog, and the
                            // negative button only closes it. The dialog is stored so the
                            // lifecycle methods can dismiss it if the activity goes away while it
                            // is open.
                            this@MessageConversationView.dialog = XDialogUtils.showConfirmDialog(
                                activity,
                                resources.getString(R.string.JA), "",
                                resources.getString(R.string.MG),
                                { dialog, _ ->
                                    deleteConversation(obj)
                                    dialog.dismiss()
                                },
                                resources.getString(R.string.LE),
                                { dialog, _ ->
                                    dialog.dismiss()
                                },
                            )
                        }
                    }
                    // Stored before show so that onDestroy or onStop can reach the sheet while it
                    // is visible.
                    sheetDialog = builder.create()
                    sheetDialog?.show()
                }
            }
        }
        // Also reached when nothing was shown, for example a pinned conversation, an unbound tag
        // or no top activity.
        return true
    }

    /**
     * Posts the delete event and an unread-change event at once, so listeners update before
     * storage is touched. It also tells the official-group helper when that type is deleted. The
     * stored message content is then removed in a coroutine on the shared app view model's scope,
     * not on any scope tied to this view.
     */
    fun deleteConversation(obj: HBMessageConversationDO) {
        EventBusUtils.post(MessageEventDeleteConversation(obj.conversationId))
        EventBusUtils.post(EventMessageUnReadChange())
        if ("official_group_msg" == obj.msgType) {
            OfficialGroupMsgHelper.onConversationDeleted(obj.conversationId, true)
        }
        launchSafely(
            ShareAppViewModel.getInstance().viewModelScope,
            {
                // Only the conversation id is passed. Removing the conversation entry itself is
                // left to whatever handles MessageEventDeleteConversation.
                MessageImDbUtil.deleteMessageContentOnly(obj.conversationId)
            },
            {
                true
            }
        )
    }

    /**
     * Tears down the dialogs only when the top activity is the given owner and that activity is
     * finishing. A plain stop, such as going to the background, leaves them open, as does a stop
     * from another owner or a null owner.
     */
    fun onStop(owner: LifecycleOwner?) {
        val activity = ActivityUtils.getTopActivity()
        if (activity != null && activity == owner && activity.isFinishing) {
            sheetDialog?.dismiss()
            sheetDialog = null
            dialog?.dismiss()
            dialog = null
        }
    }

    /**
     * 重置状态标签
     */
    fun resetStatusViews() {
        // Hides every per-user decoration and restores a black title, so a system or official row
        // does not keep a previous user's tags. The online dot becomes invisible rather than gone,
        // so it keeps its space; the other tags collapse.
        binding.online.isInvisible = true
        binding.userTag.showUserTag(false)
        binding.relationTag.showRelationTag(false)
        binding.intimateTag.isGone = true
        binding.badgeTag.showTag(false)
        binding.title.setTextColor(Color.BLACK)
        binding.vipTag.gone()
        binding.officialGroupView.gone()
        binding.extraTag.showTag(false)
    }

    /**
     * Returns null when there is no draft, and bindConversation uses that null to fall through to
     * the other previews. Otherwise, a colored draft prefix is followed by the draft text, which
     * keeps the default color.
     */
    fun buildDraftSpan(context: Context, obj: HBMessageConversationDO): SpannableStringBuilder? {
        return if (StringUtils.isNotEmpty(obj.draft)) {
            val spanUtils = SpanUtils()
            spanUtils.append(context.getString(R.string.EA))
                .setForegroundColor(
                    ContextCompat.getColor(
                        context,
                        com.pridatra.resource.R.color.g0
                    )
                )
                .append(obj.draft)
            spanUtils.create()
        } else {
            null
        }
    }
    /**
     * Builds the new-user preview: an inline image followed by a prompt string, with the color set
     * on the appended text.
     */
    fun buildNewUserBootSpan(context: Context): SpannableStringBuilder {
        val spanUtils = SpanUtils()
        spanUtils.appendImage(
            com.hb.base.R.drawable.c3,
            2
        )
            .append(context.resources.getString(R.string.VA))
            .setForegroundColor(ContextCompat.getColor(context, hb.xstyle.R.color.y0))
        return spanUtils.create()
    }

    fun bindAccountInfo(account: HBAccountInfoDO?) {
        // Reads the conversation saved by bindConversation. If called before that, msgType is
        // empty, the row is treated as a user chat, and the system-type overrides below are
        // skipped.
        val obj = getTag(com.pridatra.message.R.layout.T)
        val msgType = if (obj is HBMessageConversationDO) obj.msgType ?: "" else ""
        if (TextUtils.equals(msgType, "official_group_msg")) {
            // 公共账号
            val conversationId = if (obj is HBMessageConversationDO) obj.conversationId ?: "" else ""
            val bean = OfficialGroupMsgHelper.getGroupEnterBean(conversationId)
            // With no cached group, the title is blanked and the logo gets no URL, only the error
            // drawable.
            if (bean != null) {
                binding.title.text = bean.groupName ?: ""
                binding.logo.loadImage(
                    ChatWebpUtil.getImageUrl(
                        bean.showCoverUrl ?: "",
                        "COMMON_PUBLIC"
                    ),
                    radius = 24,
                    placeholder = ContextCompat.getDrawable(binding.logo.context, com.pridatra.message.R.drawable.S4)
                )
            } else {
                binding.title.text = ""
                binding.logo.loadImage(
                    radius = 24,
                    errorId = com.pridatra.message.R.drawable.S4
                )
            }
            // Must run before officialGroupView is made visible, because resetStatusViews hides
            // that icon.
            resetStatusViews()
            binding.officialGroupView.visible()
            // Picks one of two icons depending on whether the helper reports the group as muted.
            if (OfficialGroupMsgHelper.isMuted(if (obj is HBMessageConversationDO) obj.conversationId ?: "" else "")) {
                binding.officialGroupView.setImageResource(com.pridatra.message.R.drawable.d)
            } else {
                binding.officialGroupView.setImageResource(com.pridatra.message.R.drawable.Z4)
            }
        } else {
            binding.officialGroupView.gone()
            if (account != null) {
                // With no avatar URL, the logo loads without a URL, and the error drawable (chosen
                // by sexType) becomes the visible default.
                if (TextUtils.isEmpty(account.avatar)) {
                    if (AccountHelper.isMale(account.sexType)) {
                        binding.logo.loadImage(
                            radius = 24,
                            placeholder = null,
                            isCircle = true,
                            errorId = com.hb.base.R.drawable.B,
                            boy = true
                        )
                    } else if (AccountHelper.isFemale(account.sexType)) {
                        binding.logo.loadImage(
                            radius = 24,
                            placeholder = null,
                            isCircle = true,
                            errorId = com.hb.base.R.drawable.C,
                            boy = true
                        )
                    } else {
                        binding.logo.loadImage(
                            radius = 24,
                            placeholder = null,
                            isCircle = true,
                            errorId = com.hb.base.R.drawable.D
                        )
                    }
                } else {
                    // Loads the user's album-sized image, showing the generic default avatar while
                    // it loads.
                    binding.logo.loadImage(
                        ChatWebpUtil.getImageUrl(account.avatar, "USER_ALBUM"),
                        radius = 24,
                        placeholder = ContextCompat.getDrawable(binding.logo.context, com.hb.base.R.drawable.D),
                        boy = true
                    )
                }
                // A cached remark name wins, then the nickname, then an empty string.
                binding.title.text = RemarkNameCacheHelper.getRemark(account.accountUuid)
                    ?: (account.nickName ?: "")

                // Offline uses invisible rather than gone, so the title layout does not shift
                // between online and offline rows.
                if (UserInfoStatusDataHelper.isOnline(account.accountUuid)) {
                    binding.online.isVisible = true
                } else {
                    binding.online.isInvisible = true
                }

                // VIP rows get the VIP title color, and all others get plain black. Without the
                // else branch, a row reused from a VIP user would keep the colored title.
                if (UserInfoStatusDataHelper.isVip(account.accountUuid)) {
                    binding.vipTag.isVisible = true
                    binding.title.applyVipColor()
                } else {
                    binding.vipTag.isGone = true
                    binding.title.setTextColor(Color.BLACK)
                }
                binding.userTag.showUserTag(UserInfoStatusDataHelper.hasUserTag(account.accountUuid))
                binding.badgeTag.showTag(UserInfoStatusDataHelper.hasBadgeTag(account.accountUuid))
                binding.relationTag.showRelationTag(false)
                binding.intimateTag.isGone = true
                binding.relationTag.showRelationTag(
                    UserInfoStatusDataHelper.hasRelationTag(
                        account.accountUuid
                    )
                )
                // The intimacy value and level are looked up by account and conversation id. The
                // id is empty when the tag is not a conversation.
                binding.intimateTag.setIntimacy(
                    UserInfoStatusDataHelper.getIntimacyValue(
                        account.accountUuid,
                        if (obj is HBMessageConversationDO) obj.conversationId ?: "" else ""
                    ).toString(),
                    UserInfoStatusDataHelper.getIntimacyLevel(
                        account.accountUuid,
                        if (obj is HBMessageConversationDO) obj.conversationId ?: "" else ""
                    ),
                    account.sexType
                )
                binding.extraTag.showTag(UserInfoStatusDataHelper.hasExtraTag(account.accountUuid))
            }

            // Runs after the account block, so system-type rows override the title and logo even
            // when an account was passed. resetStatusViews then clears any user tags set above.
            // Other msgTypes keep the account-based display.
            if (obj is HBMessageConversationDO) {
                when {
                    TextUtils.equals(obj.msgType, "system_msg") -> {
                        binding.title.text = resources.getString(R.string.OD)
                        binding.logo.loadImage(
                            placeholder = null,
                            isCircle = true,
                            errorId = com.pridatra.message.R.drawable.M4
                        )
                        resetStatusViews()
                    }

                    TextUtils.equals(obj.msgType, "interactive_msg") -> { //互动助手
                        binding.title.text = resources.getString(R.string.YC)
                        binding.logo.loadImage(
                            placeholder = null,
                            isCircle = true,
                            errorId = com.pridatra.message.R.drawable.N2
                        )
                        resetStatusViews()
                    }

                    TextUtils.equals(obj.msgType, "activity_assistant_msg") -> { //活动助手
                        binding.title.text = resources.getString(R.string.Nz)
                        binding.logo.loadImage(
                            placeholder = null,
                            isCircle = true,
                            errorId = com.pridatra.message.R.drawable.c
                        )
                        resetStatusViews()
                    }

                    TextUtils.equals(obj.msgType, "family_system_msg") -> { //家族系统助手
                        binding.title.text = resources.getString(R.string.P6)
                        binding.logo.loadImage(
                            placeholder = null,
                            isCircle = true,
                            errorId = com.pridatra.message.R.drawable.u6
                        )
                        resetStatusViews()
                    }

                    TextUtils.equals(obj.msgType, "security_assistant_msg") -> { //安全助手
                        binding.title.text = resources.getString(R.string.L)
                        binding.logo.loadImage(
                            placeholder = null,
                            isCircle = true,
                            errorId = com.pridatra.message.R.drawable.T5
                        )
                        resetStatusViews()
                    }
                }
            }
        }
    }

    /**
     * Produces HH:mm for times after local midnight today, month/day for earlier times in the
     * current year, and the full month/day/year for older times. Both formatters use the default
     * time zone and Locale.ENGLISH, so digits stay Western regardless of the device language.
     */
    private fun formatConversationTime(conversation_time: Long): String {
        val formatTime: String
        val sdf: SimpleDateFormat
        val currentTime = TimeUtils.getNowMills()
        // 1000 × 24 × 60 × 60 = 86,400,000 ms in one day. The final L makes the last
        // multiplication Long.
        val oneDayMilliseconds = 1000 * 24 * 60 * 60L
        //保留天数
        val dayMilliseconds = (currentTime + TimeZone.getDefault().getOffset(currentTime)) / oneDayMilliseconds * oneDayMilliseconds
        //去掉服务器时区偏差的时间戳
        val localMill = dayMilliseconds - TimeZone.getDefault().getOffset(currentTime)
        // The cutoff is local midnight today: the current instant is shifted into local time by
        // the zone's offset, floored to a whole day, and shifted back. Example at UTC+8 with local
        // time 10:00: the shifted instant floors to 00:00, and subtracting 28,800,000 ms gives
        // 00:00 local. Later messages show as HH:mm and earlier ones as a date. The offset
        // includes daylight saving.
        if (localMill < conversation_time) {
            // Only times strictly after the cutoff are shown as a time of day. A message at
            // exactly local midnight falls through to the date branch.
            sdf = SimpleDateFormat("HH:mm", Locale.ENGLISH)
            formatTime = sdf.format(Date(conversation_time))
        } else {
            sdf = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
            formatTime = sdf.format(Date(conversation_time))
            try {
                // Splits the date string on '/' into month, day and year parts. When the year
                // equals Calendar's current year, only the month and day are returned. For
                // example, a time earlier this year yields just MM/dd, while any earlier year
                // keeps MM/dd/yyyy.
                val formatTimeStrList = formatTime.split("/")
                if (formatTimeStrList.size > 2) {
                    val year = formatTimeStrList[2].toSafeInt()
                    val currentYear = Calendar.getInstance()[Calendar.YEAR]
                    if (year == currentYear) {
                        val month = formatTimeStrList[0]
                        val day = formatTimeStrList[1]
                        return "$month/$day"
                    }
                }

            } catch (e: Throwable) {
                // Any failure in parsing the year leaves formatTime as the full date, which is
                // then returned.
                e.printStackTrace()
            }
        }
        return formatTime
    }

    fun bindConversation(conversation: HBMessageConversationDO?) {
        // The tag is set before anything else so that clicks and bindAccountInfo see this
        // conversation. A null conversation stores a null tag and only resets the background; the
        // text views keep their previous contents.
        setTag(com.pridatra.message.R.layout.T, conversation)
        if (conversation != null) {
            // priority > 0 marks an on-top row, using the same test onLongClick uses to label its
            // move action.
            if (conversation.priority > 0) {
                setBackgroundResource(com.pridatra.message.R.drawable.B0)
            } else {
                setBackgroundResource(com.pridatra.message.R.drawable.K4)
            }
            // A precomputed formatTimeStr takes precedence. Otherwise, lastTime is formatted here
            // on every bind.
            if (TextUtils.isEmpty(conversation.formatTimeStr)) {
                binding.time.text = formatConversationTime(conversation.lastTime)
            } else {
                binding.time.text = conversation.formatTimeStr ?: ""
            }

            // Both are hidden up front so each branch below only needs to show what it uses.
            binding.descLogo.gone()
            binding.tvBadge.gone()
            // The folding entrance gets fixed strings and icon, plus an unnumbered dot badge that
            // is visible only while unreadNum > 0.
            if (TextUtils.equals("FoldingEntrance_001", conversation.conversationId)) {
                // 折叠入口
                binding.title.setText(R.string.ff)
                binding.desc.setText(R.string.tS)
                binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
                binding.logo.loadImage(
                    placeholder = null,
                    isCircle = true,
                    errorId = com.pridatra.message.R.drawable.W1
                )
                resetStatusViews()
                binding.tvBadge.visibility = if (conversation.unreadNum > 0) VISIBLE else INVISIBLE
                binding.tvBadge.text = ""
                binding.tvBadge.setBackgroundResource(com.pridatra.message.R.drawable.L5)
            } else {
                if (TextUtils.equals(conversation.msgType, "official_group_msg")) {
                    // 公共账号
                    val level = OfficialGroupMsgHelper.getAtTypeMap()[conversation.conversationId]?.let {
                        when (it) {
                            10 -> {
                                atMeTip
                            }
                            else -> {
                                ""
                            }
                        }
                    } ?: ""
                    // The parsed content bean is null when the conversation has no content object,
                    // and every later use is null-safe.
                    val content = if (conversation.msgContentDOBean != null) {
                        conversation.msgContentDOBean!!.getHBMessageContentBean(HBMessageContentBeanDO::class.java)
                    } else {
                        null
                    }
                    val account_name = content?.officialGroupAccountBean?.accountName
                    // Preview precedence for official groups: the tips type shows the describe
                    // text; the notice type shows a bracketed label; otherwise, if an account name
                    // exists, the preview is "prefix name:" plus the content; failing that, the
                    // plain message or describe text is used.
                    if (TextUtils.equals("official_group_tips", conversation.msgContentDOBean?.contentType)) {
                        binding.desc.text = content?.describe ?: ""
                    } else if (TextUtils.equals("official_group_notice", conversation.msgContentDOBean?.contentType)) {
                        binding.desc.text = "[${resources.getString(R.string.dE)}]"
                    } else if (StringUtils.isNotEmpty(account_name)) {
                        // The first attempt sets the span with the SPANNABLE buffer type. If that
                        // throws, the catch assigns the same content through the text property. A
                        // withdraw message shows a fixed string in place of the content.
                        try {
                            if (TextUtils.equals(
                                    "withdraw",
                                    conversation.msgContentDOBean?.contentType
                                )
                            ) {
                                binding.desc.setText(SpanUtils().apply {
                                    append(level)
                                        .setForegroundColor(
                                            ContextCompat.getColor(
                                                binding.root.context,
                                                hb.xstyle.R.color.v1
                                            )
                                        )
                                    append(account_name ?: "")
                                    append(":")
                                    append(StringUtils.getString(R.string.nL))
                                }.create(), TextView.BufferType.SPANNABLE)
                            } else {
                                // For example, an at-type of 10, account name "A" and message "hi"
                                // give the at-me prefix in the highlight color followed by "A:hi".
                                // With no at entry, the result is just "A:hi".
                                binding.desc.setText(SpanUtils().apply {
                                    append(level)
                                        .setForegroundColor(
                                            ContextCompat.getColor(
                                                binding.root.context,
                                                hb.xstyle.R.color.v1
                                            )
                                        )
                                    append(account_name ?: "")
                                    append(":")
                                    if (StringUtils.isNotEmpty(conversation.msgContent)) {
                                        append(conversation.msgContent ?: "")
                                    } else {
                                        append(
                                            content?.describe ?: ""
                                        )
                                    }
                                }.create(), TextView.BufferType.SPANNABLE)
                            }
                        } catch (e: Exception) {
                            if (TextUtils.equals(
                                    "withdraw",
                                    conversation.msgContentDOBean?.contentType
                                )
                            ) {
                                binding.desc.text = SpanUtils().apply {
                                    append(level)
                                        .setForegroundColor(
                                            ContextCompat.getColor(
                                                binding.root.context,
                                                hb.xstyle.R.color.v1
                                            )
                                        )
                                    append(account_name ?: "")
                                    append(":")
                                    append(StringUtils.getString(R.string.nL))
                                }.create()
                            } else {
                                binding.desc.text = SpanUtils().apply {
                                    append(level)
                                        .setForegroundColor(
                                            ContextCompat.getColor(
                                                binding.root.context,
                                                hb.xstyle.R.color.v1
                                            )
                                        )
                                    append(account_name ?: "")
                                    append(":")
                                    if (StringUtils.isNotEmpty(conversation.msgContent)) {
                                        append(conversation.msgContent ?: "")
                                    } else {
                                        append(content?.describe ?: "")
                                    }
                                }.create()
                            }
                        }
                    } else {
                        // Falls back from msgContent to describe to an empty string.
                        try {
                            binding.desc.setText(
                                conversation.msgContent ?: content?.describe ?: "",
                                TextView.BufferType.SPANNABLE
                            )
                        } catch (e: Exception) {
                            binding.desc.text = conversation.msgContent ?: content?.describe ?: ""
                        }
                    }
                    // Official rows never show the read mark. The badge is a dot with no number,
                    // like the folding entrance.
                    binding.desc.setDrawableLeft(null, padding = 0)
                    binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
                    binding.tvBadge.visibility = if (conversation.unreadNum > 0) VISIBLE else INVISIBLE
                    binding.tvBadge.text = ""
                    binding.tvBadge.setBackgroundResource(com.pridatra.message.R.drawable.L5)
                } else {
                    // The badge text is set even while hidden. For example, 5 shows "5" and 120
                    // shows "99+"; at 0 the view is invisible.
                    binding.tvBadge.visibility = if (conversation.unreadNum > 0) VISIBLE else INVISIBLE
                    binding.tvBadge.text = if (conversation.unreadNum > 99) "99+" else conversation.unreadNum.toString()
                    binding.tvBadge.setShapeBackground(
                        radius = dpToPx(8),
                        bgColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.v1),
                        strokeColor = ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.X1),
                        strokeWidth = SizeUtils.dp2px(1f)
                    )
                    // Precedence for user rows: a draft wins, then the new-user boot span, then
                    // the gendered content binder.
                    val spannableStringBuilder = buildDraftSpan(context, conversation)
                    if (spannableStringBuilder != null) {
                        // 有草稿
                        binding.descLogo.gone()
                        binding.desc.setDrawableLeft(null, padding = 0)
                        binding.desc.text = spannableStringBuilder
                        binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
                    } else if (TextUtils.equals(conversation.msgContentType, "new_user_boot")) {
                        binding.desc.text = buildNewUserBootSpan(context)
                    } else {
                        if (AccountHelper.isSelfFemale()) {
                            bindContentDescription(conversation)
                        } else {
                            bindPayContentDescription(conversation)
                        }
                    }
                    // Applied after every branch above, so this type always ends in this color,
                    // even over a draft.
                    if (conversation.msgContentType == "koc_graduate_msg") {
                        binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.y0))
                    }
                }
            }
        } else {
            setBackgroundResource(com.pridatra.message.R.drawable.K4)
        }
    }

    /**
     * Picks the preview text in this order: the injected description, or msgContent when that
     * description is empty; the reward text replaces it for private_msg_reward; a non-empty hint
     * replaces everything. Example: an accost_text received by the current user with a configured
     * hint shows the hint, not the message body.
     */
    fun bindContentDescription(conversation: HBMessageConversationDO) {
        val msgContent = conversation.msgContentDOBean

        val contentStr =
            if (conversation.msgContentDOBean != null)
                ConversationDescInjectHelper.getInstance().getDescription(
                    conversation.msgContentDOBean!!
                )
            else ""
        val auto_content_2 = getHintText(msgContent)

        val isAccostText = getAccostContentTypes().contains(msgContent?.contentType)
        // 私聊红包
        val isGold =
            TextUtils.equals("private_msg_reward", msgContent?.contentType)

        // 第一条信息展示文本
        var auto_content_text =
            if (TextUtils.isEmpty(contentStr)) (conversation.msgContent ?: "") else (contentStr)

        val reward_content =
            if (isGold) (if (msgContent != null) (msgContent.getHBMessageContentBean() as MessageChatAwardBean?)?.customerDescribe
                ?: "" else "") else ""

        auto_content_text = if (isGold) reward_content else auto_content_text

        auto_content_text = if (StringUtils.isNotEmpty(auto_content_2)) (auto_content_2 ?: "") else auto_content_text

        // The read mark appears only for content that reports itself as read and has sendStatus 0.
        val is_read = if ((msgContent != null) && (msgContent.checkIsRead()) && (msgContent.sendStatus == 0)) 1 else 0

        // True when the unread count should be suppressed. It decides whether an accost preview
        // keeps its highlight color.
        val hideUnreadCount = isPayMessageActive(msgContent, conversation.unreadNum)

        val isIntromitInto =
            TextUtils.equals("chat_party_invite_into_room", msgContent?.contentType) ||
                    TextUtils.equals("chat_party_invite_in_mai", msgContent?.contentType)

        // 派对成员邀请
        val isPartyInvitation = TextUtils.equals("party_member_invite", msgContent?.contentType)

        // Left-icon precedence: party invites get their fixed icon. Accost rows with a hint and a
        // configured gift picture load that picture, and the two branches for this differ only in
        // hideUnreadCount while loading the same image. A sendStatus of -2 gets the failure icon.
        // Anything else hides the icon.
        if (isIntromitInto) {
            binding.descLogo.loadImage(placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.r0))
            binding.descLogo.visible()
        } else if (isAccostText && StringUtils.isNotEmpty(auto_content_2) && StringUtils.isNotEmpty(textConfigInfo.msgListGiftPicBright) && !hideUnreadCount) {
            binding.descLogo.loadImage(
                WebpUtils.getWebpUrl(textConfigInfo.msgListGiftPicBright, ChatHostHelper.getCommonPublicUrl()),
                placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.b)
            )
            binding.descLogo.visible()
        } else if (isAccostText && StringUtils.isNotEmpty(auto_content_2) && StringUtils.isNotEmpty(textConfigInfo.msgListGiftPicBright) && hideUnreadCount) {
            binding.descLogo.loadImage(
                WebpUtils.getWebpUrl(textConfigInfo.msgListGiftPicBright, ChatHostHelper.getCommonPublicUrl()),
                placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.b)
            )
            binding.descLogo.visible()
        } else if (msgContent != null && msgContent.sendStatus == -2) {
            binding.descLogo.loadImage(isCircle = true, errorId = com.pridatra.message.R.drawable.A0)
            binding.descLogo.visible()
        } else {
            binding.descLogo.gone()
        }

        if (is_read == 1) {
            // The read-mark drawable sits 2dp from the text. Clearing it in the else branch stops
            // a reused row from keeping an old mark.
            binding.desc.setDrawableLeft(
                com.pridatra.message.R.drawable.H2,
                padding = dp2
            )
        } else {
            binding.desc.setDrawableLeft(null, padding = 0)
        }

        val contentStrSpan =
            SpanUtils().apply {
                append(auto_content_text)
            }
        val contentSpan = contentStrSpan.create()

        try {
            // For this type, the text is written only while the account-scoped flag (key plus the
            // account uuid) is false. Once the flag is true, desc keeps whatever text it already
            // had.
            if (conversation.msgContentType == "koc_graduate_msg") {
                if (!KVCacheUtils.getBoolean("keyKocCertificate" + AccountHelper.getAccountUuid(), false)) {
                    binding.desc.setText(contentSpan, TextView.BufferType.SPANNABLE)
                }
            } else {
                binding.desc.setText(contentSpan, TextView.BufferType.SPANNABLE)
            }
        } catch (e: Exception) {
            // If setting with the SPANNABLE buffer type throws, the same span is assigned through
            // the text property instead.
            binding.desc.text = contentSpan
        }

        // Color precedence: party invites are highlighted; an expired or read accost row is plain;
        // a dice game from someone else is highlighted; any hint is highlighted; an exact match
        // with either configured keyword is highlighted; everything else is plain.
        if (isIntromitInto || isPartyInvitation) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (hideUnreadCount) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
        } else if (TextUtils.equals("game_of_dice", msgContent?.contentType) &&
            !TextUtils.equals(msgContent?.senderUuid, AccountHelper.getAccountUuid())
        ) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (StringUtils.isNotEmpty(auto_content_2)) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (!TextUtils.isEmpty(highlightKeywordOne) && TextUtils.equals(auto_content_text, highlightKeywordOne)) {
            // 高亮配置的关键词
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (!TextUtils.isEmpty(highlightKeywordTwo) && TextUtils.equals(auto_content_text, highlightKeywordTwo)) {
            // 高亮配置的关键词
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
        }
    }

    /**
     * Works like bindContentDescription, with these differences: a new-female first message can
     * replace the text when safe mode is off, and that case sets contentFrom to 1; there is no
     * reward text; there is no keyword highlight; there is no account-flag gate for
     * koc_graduate_msg.
     */
    fun bindPayContentDescription(conversation: HBMessageConversationDO) {

        val msgContent = conversation.msgContentDOBean

        val contentStr =
            if (conversation.msgContentDOBean != null)
                ConversationDescInjectHelper.getInstance().getDescription(
                    conversation.msgContentDOBean!!
                )
            else ""

        val chatBean = msgContent?.getHBMessageContentBean<MessageChatPayBean>(MessageChatPayBean::class.java)

        // Stays 0 unless the new-female first-message text was chosen. While 1, it forces the Y3
        // left icon and the highlight color.
        var contentFrom = 0

        // 第一条信息展示文本
        var auto_content_text =

            if (!SafeModeHelper.isSafeModeEnabled() && chatBean != null && chatBean.isNewFemaleFirstMsg) {
                contentFrom = 1
                getResString(R.string.Ea, context)
            } else contentStr
        // Covers both an empty injected description and an empty resource string.
        if (TextUtils.isEmpty(auto_content_text)) {
            auto_content_text = conversation.msgContent ?: ""
        }

        val is_read = if ((msgContent != null) && (msgContent.checkIsRead()) && (msgContent.sendStatus == 0)) 1 else 0

        val auto_content_2 = getHintText(msgContent)

        val isAccostText = getAccostContentTypes().contains(msgContent?.contentType)

        // A hint still replaces the new-female text, but contentFrom stays 1. Such a row shows the
        // hint with the Y3 icon rather than the gift picture.
        auto_content_text = if (StringUtils.isNotEmpty(auto_content_2)) (auto_content_2 ?: "") else auto_content_text

        val hideUnreadCount = isPayMessageActive(msgContent, conversation.unreadNum)

        val isIntromitInto =
            TextUtils.equals("chat_party_invite_into_room", msgContent?.contentType) ||
                    TextUtils.equals("chat_party_invite_in_mai", msgContent?.contentType)

        // 派对成员邀请
        val isPartyInvitation = TextUtils.equals("party_member_invite", msgContent?.contentType)

        // Same precedence as the other binder, with the contentFrom == 1 icon placed second, after
        // party invites.
        if (isIntromitInto) {
            binding.descLogo.loadImage(placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.r0))
            binding.descLogo.visible()
        } else if (contentFrom == 1) {
            binding.descLogo.loadImage(
                placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.Y3),
                boy = false
            )
            binding.descLogo.visible()
        } else if (isAccostText && StringUtils.isNotEmpty(auto_content_2) && StringUtils.isNotEmpty(textConfigInfo.msgListGiftPicBright) && !hideUnreadCount) {
            binding.descLogo.loadImage(
                WebpUtils.getWebpUrl(textConfigInfo.msgListGiftPicBright, ChatHostHelper.getCommonPublicUrl()),
                placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.b)
            )
            binding.descLogo.visible()
        } else if (isAccostText && StringUtils.isNotEmpty(auto_content_2) && StringUtils.isNotEmpty(textConfigInfo.msgListGiftPicBright) && hideUnreadCount) {
            binding.descLogo.loadImage(
                WebpUtils.getWebpUrl(textConfigInfo.msgListGiftPicBright, ChatHostHelper.getCommonPublicUrl()),
                placeholder = ContextCompat.getDrawable(context, com.pridatra.message.R.drawable.b)
            )
            binding.descLogo.visible()
        } else if (msgContent != null && msgContent.sendStatus == -2) {
            binding.descLogo.loadImage(isCircle = true, errorId = com.pridatra.message.R.drawable.A0)
            binding.descLogo.visible()
        } else {
            binding.descLogo.gone()
        }

        if (is_read == 1) {
            binding.desc.setDrawableLeft(
                com.pridatra.message.R.drawable.H2,
                padding = dp2
            )
        } else {
            binding.desc.setDrawableLeft(null, padding = 0)
        }
        val contentStrSpan =
            SpanUtils().apply {
                append(auto_content_text)
            }
        val contentSpan = contentStrSpan.create()

        // This variant always writes the text, even for koc_graduate_msg, and bindConversation
        // still applies that type's color afterwards.
        try {
            binding.desc.setText(contentSpan, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
            binding.desc.text = contentSpan
        }

        // Same order as bindContentDescription, but the contentFrom highlight comes before
        // hideUnreadCount, and there are no keyword checks.
        if (isIntromitInto || isPartyInvitation) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (contentFrom == 1) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (hideUnreadCount) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
        } else if (TextUtils.equals("game_of_dice", msgContent?.contentType) &&
            !TextUtils.equals(msgContent?.senderUuid, AccountHelper.getAccountUuid())
        ) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else if (StringUtils.isNotEmpty(auto_content_2)) {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.v1))
        } else {
            binding.desc.setTextColor(ContextCompat.getColor(context, hb.xstyle.R.color.B1))
        }
    }

    companion object {

        /**
         * The six content types treated as accost messages by the pay rule and by both binders'
         * gift-picture branches.
         */
        private val accostContentTypes = arrayListOf(
            "accost_text", "pretend_accost_text",
            "pretend_accost_img", "accost_card",
            "love_bell_msg",
            "male_robot_fake_accost_text"
        )

        // 是否满足付费消息条件
        fun isPayMessageActive(msgContent: HBMessageContentDO?, unreadNum: Int): Boolean {

            // For accost types, returns true only when there are no unread messages and a positive
            // expireTime is already past server time. Other types return true whenever unreadNum
            // is 0. Example: an accost with 0 unread and expiry one second ago gives true; with 1
            // unread, or with expireTime 0, it gives false.
            if (getAccostContentTypes().contains(msgContent?.contentType)) {

                // A missing content object or pay bean gives 0, which can never pass the expire >
                // 0 test.
                val expire =
                    if (msgContent != null) (msgContent.getHBMessageContentBean<MessageChatPayBean>(
                        MessageChatPayBean::class.java
                    )?.expireTime ?: 0L)
                    else 0L

                // 付费消息不展示未读:
                // 1.当前没有未读消息，并且expireTime(有效时间)已早于当前服务器时间
                if ((unreadNum == 0) && (expire > 0) && (expire < ServerTime.currentTimeMillis())) {
                    return true
                }
            } else if (unreadNum == 0) { // 不是付费消息 没有未读消息，依然不展示未读数
                return true
            }
            return false
        }


        /**
         * Returns a hint only when the current account is the receiver; sent messages always get
         * null. It fetches config on each call, so a null config also yields null.
         */
        fun getHintText(msgContent: HBMessageContentDO?): String? {

            val textConfigInfo = AppTextConfigHelper.getConfigInfo()

            var auto_content_2: String? = null
            if (TextUtils.equals(msgContent?.receiverUuid, AccountHelper.getAccountUuid())) {
                if (TextUtils.equals(msgContent?.contentType, "accost_text") || TextUtils.equals(
                        msgContent?.contentType,
                        "male_robot_fake_accost_text"
                    )
                ) {
                    // && binds tighter than ||, so the test reads (msgCode == 25) or
                    // male_robot_fake_accost_text. For example, accost_text with code 25 gets the
                    // chat-up hint, accost_text with any other code gets the initiative hint, and
                    // the robot type always gets the chat-up hint.
                    auto_content_2 =
                        if (msgContent != null && msgContent.msgCode == 25 || TextUtils.equals(
                                msgContent?.contentType,
                                "male_robot_fake_accost_text"
                            )
                        ) {
                            textConfigInfo?.msgListChatUpHint
                        } else {
                            textConfigInfo?.msgListInitiativeChatUpHint
                        }
                } else if (TextUtils.equals(
                        msgContent?.contentType,
                        "pretend_accost_text"
                    ) || TextUtils.equals(msgContent?.contentType, "pretend_accost_img") || TextUtils.equals(
                        msgContent?.contentType,
                        "accost_card"
                    )
                ) { // 伪搭讪、伪图文、搭讪卡
                    // Pretend text, pretend image and accost card all share one disguised-message
                    // hint. Any other content type leaves the hint null.
                    auto_content_2 = textConfigInfo?.msgListDisguisedMsgHint
                } else if (TextUtils.equals(msgContent?.contentType, "love_bell_msg")) {
                    auto_content_2 = textConfigInfo?.msgListLoveBellHint
                }
            }

            return auto_content_2

        }

        /**
         * Returns the shared list instance itself, so a caller that modifies it changes the accost
         * set for every row.
         */
        fun getAccostContentTypes(): ArrayList<String> {
            return accostContentTypes
        }
    }
}
