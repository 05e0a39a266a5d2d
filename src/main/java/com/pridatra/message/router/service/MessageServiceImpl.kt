/*
 * Implements the service registered under the protocol name MessageService. Most methods forward
 * to a repository, router or helper object. Several first resolve the top activity, check that it
 * is alive and of the right type, and then start a request in its lifecycleScope, so the work is
 * tied to that page. Three fields cache server configuration: lucky bag, message entrance and
 * female chat config. Request methods fill them on the shared app view model's scope, and the
 * getters return null until a request has succeeded. Other methods keep local account and
 * conversation data in step, and decide whether in-app notify views may appear over the current
 * page.
 */
package com.pridatra.message.router.service

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.hb.lib.base.ShareAppViewModel
import com.hb.lib.base.bean.PartyShareInfoBean
import com.hb.lib.base.config.MessageAppConfigInfo
import com.hb.lib.base.dialog.ChatTipDialog
import com.hb.lib.base.dialog.TipDialogConfig
import com.hb.lib.base.event.EventUserDataChange
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.launchViewModelRequest
import com.hb.lib.base.kt.postValueSafely
import com.hb.lib.base.message.db.MessageImDbUtil
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.router.ARouterManager
import com.pridatra.api.bean.GiftBean
import com.pridatra.call.api.router.CallPinsRouter
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.tribe.api.router.TribePinsRouter
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.api.bean.GirlChatConfigInfoBean
import com.pridatra.message.api.bean.IntimacyPermissionGroupBean
import com.pridatra.message.api.bean.SquareListBean
import com.pridatra.message.api.bean.TribeNewbieJoinInfoBean
import com.pridatra.message.api.bean.TribeTaskCompleteInfoBean
import com.pridatra.message.api.event.TribeLeaveEvent
import com.pridatra.message.base.NewMessageHelper
import com.pridatra.message.bean.MessageChatGiftBean
import com.pridatra.message.bean.MessageEnterConfigBean
import com.pridatra.message.bean.luckybag.LuckyBagConfigBean
import com.pridatra.message.helper.ChatAppInnerNotifyShowUtils
import com.pridatra.message.helper.RemarkNameCacheHelper
import com.pridatra.message.helper.pm.GirlIncomeUpdateHelper
import com.pridatra.message.helper.pm.TranslateTextHelper
import com.pridatra.message.repository.MessageRepository
import com.pridatra.message.repository.TribeMessageRepository
import com.pridatra.message.ui.chat.dialog.FemaleReplyMsgForIncomeDialog
import com.pridatra.message.ui.chat.page.MessageChatActivity
import com.pridatra.message.ui.chat.page.half.HalfScreenMessageChatActivity
import com.pridatra.message.ui.conversation.full.FoldConversationListActivity
import com.pridatra.message.ui.main.MessageMainFragment
import com.pridatra.message.ui.main.dialog.GuideNotificationDialog
import com.pridatra.message.ui.officialgroup.im.OfficialGroupMsgHelper
import com.pridatra.message.ui.tribe.TribeChatActivity
import com.pridatra.message.ui.tribe.dialog.TribeUserInfoDialogFragment
import com.pridatra.message.ui.tribe.im.TribeMsgHelper
import com.pridatra.message.util.MessageKVUtils
import com.pridatra.message.widget.ChatAppInnerNotifyView
import com.pridatra.mine.api.router.MinePinsRouter
import com.protocol.annotation.ProtocolImpl
import hb.common.data.AccountHelper
import hb.common.helper.ServerTime
import hb.kotlin_extension.isAlive
import hb.kotlin_extension.removeFromParent
import hb.message.core.helper.HBMessageAccountHelper
import hb.message.db.entity.HBAccountInfoDO
import hb.message.db.entity.HBMessageContentDO
import hb.message.expand.HBMessageConstantsV2
import hb.message.expand.UserInfoStatusDataHelper
import hb.utils.ActivityUtils
import hb.utils.GsonUtils
import hb.utils.NotificationUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xrequest.launchRequest
import hb.xstatic.core.XBaseActivity
import hb.xstatic.tools.XEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope

@Keep
@ProtocolImpl("MessageService")
class MessageServiceImpl {
  companion object {
    const val TAG = "MessageService"
    /**
     * Key for the cached keyboard height; setKeyboardHeightToCache writes it and getKeyboardHeight
     * reads it.
     */
    const val KV_KEYBOARD_HEIGHT = "kvKeyboardHeight"
  }

  /**
   * Repositories are created lazily on first use, so an instance that never makes a request builds
   * none of them.
   */
  private val mMessageRepository by lazy { MessageRepository() }
  private val mBaseApiRepository by lazy { BaseRepository() }
  private val mTribeMessageRepository by lazy { TribeMessageRepository() }


  // <editor-fold desc="内部存储">

  /**
   * 幸运袋配置
   */
  private var mLuckyBagConfigBean: LuckyBagConfigBean? = null

  /**
   * Filled only when requestMessageEntranceConfig runs for a female account. It stays null for
   * other accounts and keeps its previous value when the request fails.
   */
  private var mGirlChatConfigInfo: GirlChatConfigInfoBean? = null

  /**
   * Replaced as a whole by each successful entrance-config request; getMessageEntranceConfig
   * exposes it with element type Any.
   */
  private var messageEntranceConfig: List<MessageEnterConfigBean>? = null

  // </editor-fold>

  // <editor-fold desc="MessageForBaseService (the base library's calls)">

  /** The IM start (QimHelper.initIm): message types, the receive dispatch and the account's connect URL. */
  fun initMessage() {
    NewMessageHelper.setupAccountHelper()
  }

  /** The unread messages of all the account's conversations. */
  fun getUnreadCount(): Int {
    // Sums unreadNum over the rows returned for an empty type list. A null DAO or a null result
    // gives 0 rather than an exception.
    return MessageImDbUtil.conversationDao?.queryConversationList(emptyList())?.sumOf { it.unreadNum } ?: 0
  }

  fun launchPartyShareActivity(shareData: JsonObject, shareTypeScene: String) {
    // The share payload reaches the router as JSON text, not as the JsonObject itself.
    ChatRoomPinsRouter.go2SharePartyActivity(shareData.toString(), shareTypeScene)
  }

  fun launchShareFriendsActivity(shareData: JsonObject, shareTypeScene: String, bean: PartyShareInfoBean?) {
    TribePinsRouter.openShareFriends(shareData.toString(), shareTypeScene, bean)
  }

  // </editor-fold>

  fun getPrivateMsgType(): String {
    // getPrivateMsgType and getPrivacyMsgType return the same type string, which
    // queryRecentConversationAccountInfo also uses as its filter.
    return "private_msg"
  }

  fun getPrivacyMsgType(): String {
    return "private_msg"
  }

  // <editor-fold desc="获取消息相关界面">

  fun getMessageMainFragment(): Fragment {
    return MessageMainFragment.newInstance()
  }

  // </editor-fold>

  // <editor-fold desc="判断消息相关界面">
  fun isFamilyChatActivity(context: Context): Boolean {
    // Always false, as is isMinimizeWindow; the family-chat and small-window methods in this class
    // have empty bodies.
    return false
  }

  fun isTribeChatActivity(context: Context?): Boolean {
    // A null context is not a TribeChatActivity, so null gives false.
    return context is TribeChatActivity
  }

  fun isMinimizeWindow(): Boolean {
    return false
  }

  fun isHalfChatPage(context: Context): Boolean {
    return context is HalfScreenMessageChatActivity
  }
  // </editor-fold>

  // <editor-fold desc="小窗相关">
  fun init(context: Context?) {
  }

  fun isVisibleMinimizeWindow(isVisible: Boolean) {
  }

  fun stopMinimizeWindow() {
  }

  fun closeFamilyChatActivity() {
  }
  // </editor-fold>

  fun closeTribeChatActivity() {
    // The tribe page is asked to finish before the tribe helper is reset and TribeLeaveEvent is
    // posted.
    ActivityUtils.finishActivity(TribeChatActivity::class.java)
    TribeMsgHelper.reset()
    XEventBus.post(TribeLeaveEvent())
  }

  fun showTribeChatUserDialog(familyUuid: Long, userUuid: String) {
    // Only an alive FragmentActivity on top can host the dialog; in every other case nothing
    // happens.
    val context = ActivityUtils.getTopActivity()
    if ((context != null) && (context is FragmentActivity) && ActivityUtils.isActivityAlive(context)) {
      launchRequest(context.lifecycleScope, {
        // The result of the user-info request is discarded here. The code only goes on to the
        // branch below once that suspend call has returned.
        mTribeMessageRepository.requestTribeUserInfo(userUuid, familyUuid)
        // When the tapped user is the signed-in account, that account's own home page opens with
        // 10000, instead of the tribe user dialog.
        if (TextUtils.equals(AccountHelper.getAccountUuid(), userUuid)) {
          MinePinsRouter.openUserHomeByAccount(userUuid, 10000)
        } else {
          TribeUserInfoDialogFragment.newInstance(userUuid, familyUuid)
            .showDialog(context.supportFragmentManager.beginTransaction())
        }
      }, {
        true
      })
    }

  }

  fun showFamilyChatUserDialog(familyId: Long, userUuid: String) {
  }

  fun share2MyTribe(shareData: JsonObject, shareTypeScene: String, bean: PartyShareInfoBean?) {
    // runCatching turns a failing top-activity lookup into null, which runIfActivityActive then
    // receives.
    val context = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
    runIfActivityActive(context) {
      // An XBaseActivity is required because the error path calls dismissLoading on it.
      if (context is XBaseActivity) {
        launchRequest(context.lifecycleScope, {
          this@MessageServiceImpl.share2MyTribeInner(context, shareTypeScene, bean, shareData)
        }, {
          context.dismissLoading()
          // Only post shares report a failure to the forum service. Status
          // st_1101_share_reached_limit sends state "2"; any other failure sends "3"; both send
          // "12" as the first argument.
          if (shareTypeScene == "POST_TYPE") {
            if (TextUtils.equals("st_1101_share_reached_limit", it.responseStatus)) {
              ForumPinsRouter.getPinsService().sharePostState("12", "2")
            } else {
              ForumPinsRouter.getPinsService().sharePostState("12", "3")
            }
          }
          false
        })
      }
    }
  }


  fun sendPartyInviteUMsg(uuid: String, contentJson: String, isAnonymous: Boolean): LiveData<Result<List<HBMessageContentDO>>> {
    return mMessageRepository.sendPartyInviteMsg(
      uuid, contentJson, isAnonymous
    )
  }

  fun sendPartyShareToTribeChat(
    uuid: String,
    sessionId: Long,
    isMale: Boolean,
    success: () -> Unit,
  ) {
    val context = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
    runIfActivityActive(context) {
      // Same pattern as share2MyTribe: an active XBaseActivity on top, with its loading indicator
      // dismissed on failure.
      if (context is XBaseActivity) {
        launchRequest(context.lifecycleScope, {
          shareToTribeChat(context, uuid, isMale, success, sessionId)
        }, {
          context.dismissLoading()
          // A failed tribe share is tracked as an unsuccessful invite.
          ChatRoomShuTrackUtils.trackShareTribeInvite(false)
          false
        })
      }
    }
  }

  fun sendMatchUMsg(uuid: String): LiveData<Result<List<HBMessageContentDO>>> {
    return mMessageRepository.sendMatchMsg(uuid)
  }

  fun sendTribeInviteUMsg(uuid: String, contentJson: String): LiveData<Result<HBMessageContentDO>> {
    return mMessageRepository.sendTribeInviteMsg(
      uuid, contentJson
    )
  }

  suspend fun sendTribeInviteUMsgSuspend(uuid: String, content: String): HBMessageContentDO? {
    return mMessageRepository.sendTribeInviteMsgSuspend(uuid, content)
  }

  fun sendPrivateThankMessage(chatUuid: String, content: String, successBlock: () -> Unit) {
    // 用于赠送礼物 后面 私信发送 感谢语
    val context = runCatching { ActivityUtils.getTopActivity() }.getOrNull()
    runIfActivityActive(context) {
      // Failures are ignored. success is handed only to sendPrivateThankMessageInner, so it runs
      // only if that call invokes it.
      if (context is FragmentActivity) {
        launchRequest(context.lifecycleScope, {
          this@MessageServiceImpl.sendPrivateThankMessageInner(
            chatUuid, content, this@MessageServiceImpl, successBlock
          )
        }, {
          // 忽略
          false
        })
      }
    }
  }

  /**
   * Clears state held in the official group, tribe, user-status and translate helpers when the
   * account logs out.
   */
  fun clearMessageStateByLogout() {
    // 清理 群聊相关
    OfficialGroupMsgHelper.reset()
    TribeMsgHelper.reset()
    UserInfoStatusDataHelper.clear()
    TranslateTextHelper.clear()
  }

  /**
   * 获取改缓存的对方头像
   */
  fun getTargetUserAvatarPath(uuid: String): String {
    // A blank uuid returns an empty string without touching the account helper. A missing helper
    // or account record also gives an empty string.
    return if (StringUtils.isNotEmpty(uuid)) {
      HBMessageAccountHelper.getInstance()?.getAccountInfo(uuid)?.avatar ?: ""
    } else ""
  }

  fun requestLuckBagConfig() {
    // Runs on the shared app view model's scope rather than a page scope. A failed request leaves
    // the previously cached config in place.
    launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
      mLuckyBagConfigBean = mMessageRepository.requestLuckyBagConfig()
    }, {
      // 忽略
      true
    })
  }

  fun requestTranslateConfig() {
    launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
      val bean = mMessageRepository.checkTranslateInfo()
      // needTranslate is true only when a non-null bean reports it. A null bean turns translation
      // off and sets an empty language code.
      val needTranslate = bean?.needTranslate() == true
      val langCode = bean?.translateLang ?: ""
      TranslateTextHelper.setTranslateConfig(needTranslate, langCode)
    }, {
      // 忽略
      true
    })
  }

  fun initFoldMessageConfig() {
    val appConfig = MessageAppConfigInfo.getAppConfig()
    // The five collapse settings are copied into HBMessageConstantsV2 globals, so later app config
    // changes apply only after this method runs again.
    HBMessageConstantsV2.conversationCollapseSwitch = appConfig.getConversationCollapseSwitch()
    HBMessageConstantsV2.conversationCollapseMaleTime = appConfig.getConversationCollapseMaleTime()
    HBMessageConstantsV2.conversationCollapseFemaleTime = appConfig.getConversationCollapseFemaleTime()
    HBMessageConstantsV2.conversationCollapseFemaleSelfTime = appConfig.getConversationCollapseFemaleSelfTime()
    HBMessageConstantsV2.conversationCollapseIntimacy = appConfig.getConversationCollapseIntimacy()
  }

  /**
   * Returns the bean typed as Any; it is null until requestLuckBagConfig has succeeded once.
   */
  fun getLuckBagConfig(): Any? {
    return mLuckyBagConfigBean
  }

  fun requestMessageEntranceConfig() {
    // One shared scope serves every request started here: entrance config, income refresh,
    // translate config and, for female accounts only, the girl chat config.
    val viewModelScope = ShareAppViewModel.getInstance().viewModelScope
    launchRequest(viewModelScope, {
      messageEntranceConfig = mMessageRepository.requestMessageEntranceConfig()
    }, {
      // 忽略
      true
    })
    GirlIncomeUpdateHelper.refreshIncome(viewModelScope, true)
    this@MessageServiceImpl.requestTranslateConfig()
    if (AccountHelper.isFemale()) {
      launchRequest(viewModelScope, {
        mGirlChatConfigInfo = mMessageRepository.requestGirlChatConfigInfo()
      }, {
        // 忽略
        true
      })
    }
  }

  suspend fun requestSquareListAsync(scope: CoroutineScope): Deferred<SquareListBean?> {
    // Starts the square list request in the caller's scope and returns the Deferred at once. The
    // caller awaits it, and cancelling that scope cancels the request.
    return scope.async {
      mMessageRepository.requestSquareList()
    }
  }

  fun getMessageEntranceConfig(): List<Any>? {
    return messageEntranceConfig
  }

  fun getNewbieUserBootMsgType(): String {
    return "new_user_boot"
  }

  fun queryRecentConversationAccountInfo(limit: Int): LiveData<Result<List<HBAccountInfoDO>>> {
    val liveData = MutableLiveData<Result<List<HBAccountInfoDO>>>()
    // Asks the DB helper for private_msg conversations, passing the current server time in seconds
    // and 1000. The result reaches the caller only through the listener built from liveData and
    // limit, so the returned LiveData starts empty.
    NewMessageHelper.getDbHelper().queryConversationList(
      listOf("private_msg"), ServerTime.currentTimeMillis() / 1000, 1000, queryRecentConversationAccountInfoListener(liveData, limit), null
    )
    return liveData
  }

  fun isShowTribeTaskCompletedTipView(viewGroup: ViewGroup): Boolean {
    return viewGroup.children.any {
      // A child counts only if it is a visible ChatAppInnerNotifyView whose tag under the
      // view_chat_app_inner_notify layout id equals 1000. Any other tag, or no tag, gives false
      // for that child.
      it is ChatAppInnerNotifyView && it.isVisible && it.getTag(R.layout.view_chat_app_inner_notify) == 1000
    }
  }

  fun removeChatAppInnerNotifyView(viewGroup: ViewGroup) {
    // Iterates a copy made by toList, because removeFromParent changes the children while the loop
    // runs. onDestroy runs before each view is detached.
    viewGroup.children.toList().forEach { view ->
      if (view is ChatAppInnerNotifyView && view.isVisible) {
        view.onDestroy()
        view.removeFromParent()
      }
    }
  }

  /**
   * Resolves the conversation id for a chat partner. A single local row with a non-empty id is
   * used directly; every other case falls back to the HTTP request.
   */
  fun getConversationInfoByChatUuid(chatUuid: String): LiveData<String> {
    val liveData = MutableLiveData<String>()

    // A local helper lets all three fallback branches share one request. A failed request still
    // ends with an empty string posted to the LiveData.
    fun getConversationInfoByHttp(impl: MessageServiceImpl, uuid: String, data: MutableLiveData<String>) {
      launchRequest(ShareAppViewModel.getInstance().viewModelScope, {
        impl.requestConversationIdByHttp(uuid, data)
      }, {
        data.postValueSafely("")
        true
      })
    }

    // 首先先查询本地是否有 对应信息
    MessageImDbUtil.getConversationByTargetId(chatUuid) { list, error ->
      if (error == null) {
        // Zero or several matching rows are treated like a missing row, and the id comes from the
        // server instead.
        if (list != null && list.size == 1) {
          val conversatoinDo = list.firstOrNull()
          if (StringUtils.isEmpty(conversatoinDo?.conversationId)) {
            // 说明没有有效对话ID
            getConversationInfoByHttp(this@MessageServiceImpl, chatUuid, liveData)
          } else {
            val conversationId = list.firstOrNull()?.conversationId ?: ""
            liveData.postValueSafely(conversationId)
          }
        } else {
          getConversationInfoByHttp(this@MessageServiceImpl, chatUuid, liveData)
        }
      } else {
        getConversationInfoByHttp(this@MessageServiceImpl, chatUuid, liveData)
      }
    }
    return liveData
  }

  /**
   * context is unused. The height is stored globally, so every page reads the last value written.
   */
  fun setKeyboardHeightToCache(context: Context, height: Int) {
    KVCacheUtils.putInt(KV_KEYBOARD_HEIGHT, height)
  }

  fun getKeyboardHeight(): Int {
    // Returns 0 until a height has been cached.
    return KVCacheUtils.getInt(KV_KEYBOARD_HEIGHT, 0)
  }

  fun updateUserCache(
    uuid: String, avatar: String?,
    nickName: String?, sex: String, age: Int,
    countryFlagUrl: String, countryName: String,
    wealthLevel: String, wealthLevelIcon: String,
    isRealPerson: Boolean
  ) {
    // Read before the write below, so the change check compares against the row as it was stored.
    val dbAccountInfo = HBMessageAccountHelper.getInstance()?.getAccountInfo(uuid)

    // 更新本地 用户缓存 同时发送 用户缓存信息更新的广播
    val hbAccountInfoDO = HBAccountInfoDO()
    // Null avatar and nick name are stored as empty strings, so the comparison below treats a null
    // input the same as a stored empty string.
    hbAccountInfoDO.avatar = avatar ?: ""
    hbAccountInfoDO.accountUuid = uuid
    hbAccountInfoDO.nickName = nickName ?: ""
    hbAccountInfoDO.sexType = sex
    hbAccountInfoDO.age = age
    hbAccountInfoDO.nationalFlag = countryFlagUrl
    hbAccountInfoDO.countryName = countryName
    hbAccountInfoDO.wealthLevel = wealthLevel
    hbAccountInfoDO.wealthLevelIcon = wealthLevelIcon
    hbAccountInfoDO.isRealPerson = isRealPerson
    // The row is replaced when none exists, or its updateTime is 0 or earlier than the current
    // server time; a row stamped in the future is left untouched.
    if (dbAccountInfo == null ||
      dbAccountInfo.updateTime == 0L || dbAccountInfo.updateTime < ServerTime.currentTimeMillis()
    ) {
      // Delete then save replaces any stored row for this account with the new object.
      HBMessageAccountHelper.getInstance()?.deleteAccountInfo(hbAccountInfoDO)
      HBMessageAccountHelper.getInstance()?.saveAccountInfo(hbAccountInfoDO)
    }
    // 判断差异
    if (dbAccountInfo == null || (!TextUtils.equals(hbAccountInfoDO.avatar, dbAccountInfo.avatar)
          || !TextUtils.equals(hbAccountInfoDO.accountUuid, dbAccountInfo.accountUuid) || !TextUtils.equals(hbAccountInfoDO.nickName, dbAccountInfo.nickName)
          || !TextUtils.equals(hbAccountInfoDO.sexType, dbAccountInfo.sexType) || hbAccountInfoDO.age != dbAccountInfo.age
          || !TextUtils.equals(hbAccountInfoDO.nationalFlag, dbAccountInfo.nationalFlag) || !TextUtils.equals(hbAccountInfoDO.countryName, dbAccountInfo.countryName)
          || !TextUtils.equals(hbAccountInfoDO.wealthLevel, dbAccountInfo.wealthLevel) || !TextUtils.equals(hbAccountInfoDO.wealthLevelIcon, dbAccountInfo.wealthLevelIcon)
          || hbAccountInfoDO.isRealPerson != dbAccountInfo.isRealPerson)
    ) {
      // Posted when there was no stored row or any of the ten compared fields differs, whether or
      // not the row was rewritten. For example, a row with a future updateTime and a new nick name
      // is not rewritten, but the event is still posted.
      XEventBus.post(EventUserDataChange())
    }
  }

  fun setBackgroundRunningSuccess() {
    MessageKVUtils.markBackgroundRunningCloseCountMax()
  }

  fun isChatActivity(context: Context?): Boolean {
    return context is MessageChatActivity || context is HalfScreenMessageChatActivity
  }

  fun uploadMatchMsgReceived(conversationId: String?, msgId: String?) {
    // Both ids must be non-empty before anything is sent; the ?: "" fallbacks below only satisfy
    // the non-null parameter types.
    if (StringUtils.isNotEmpty(conversationId) && StringUtils.isNotEmpty(msgId)) {
      launchViewModelRequest(ShareAppViewModel.getInstance(), {
        mMessageRepository.uploadMatchMsgReceived(conversationId ?: "", msgId ?: "")
      }, {
        // 忽略
        true
      })
    }
  }

  fun showTribeNewbieJoinTop(bean: TribeNewbieJoinInfoBean) {
    // Each check returns early. The banner shows only while the app is in the foreground and the
    // top page is not a call, match-call or isAdmobActivity page, the tribe chat, the fold list or
    // a chat page, and isNavToTopTabMessage is not true.
    val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull() ?: return
    if (CallPinsRouter.getCallService().isCallActivity(activity)) {
      return
    }
    if (CallPinsRouter.getCallService().isMatchCallActivity(activity)) {
      return
    }
    if (CallPinsRouter.getCallService().isAdmobActivity(activity)) {
      return
    }
    if (isTribeChatActivity(activity)) {
      return
    }
    // An exception from isNavToTopTabMessage is ignored, and the checks go on as if it had
    // returned false.
    try {
      if (ARouterManager.getAppService().isNavToTopTabMessage()) {
        return
      }
    } catch (ignore: Exception) {
    }
    if (activity is FoldConversationListActivity) {
      return
    }
    if (isChatActivity(activity)) {
      return
    }
    if (ARouterManager.getAppService().isAppInForeground()) {
      runIfActivityActive(activity) {
        ChatAppInnerNotifyShowUtils.showTribeNewbieJoin(it, bean)
      }
    }
  }

  fun showTribeTaskCompleteTop(bean: TribeTaskCompleteInfoBean) {
    // Fewer exclusions than the newbie banner: tribe chat, the fold list and the message-tab check
    // do not block this banner.
    val activity = runCatching { ActivityUtils.getTopActivity() }.getOrNull() ?: return
    if (CallPinsRouter.getCallService().isCallActivity(activity)) {
      return
    }
    if (CallPinsRouter.getCallService().isMatchCallActivity(activity)) {
      return
    }
    if (CallPinsRouter.getCallService().isAdmobActivity(activity)) {
      return
    }
    if (isChatActivity(activity)) {
      return
    }
    if (ARouterManager.getAppService().isAppInForeground()) {
      runIfActivityActive(activity) {
        ChatAppInnerNotifyShowUtils.showTribeTaskComplete(it, bean)
      }
    }
  }

  fun isPlayEffect(): Boolean {
    // Effects play only while the shared view model reports RTC as enabled.
    return ShareAppViewModel.getInstance().isRtcEnabled()
  }

  fun getRemarkName(uuid: String): String? {
    return RemarkNameCacheHelper.getRemark(uuid)
  }

  fun initRemarkNameHelper() {
    RemarkNameCacheHelper.init()
  }

  fun showFemaleReplyMsgForIncomeDialog(isMaleFlower: Boolean, showGuide: Boolean) {
    // runCatching swallows exceptions thrown on the calling thread. runOnUiThread makes the dialog
    // show on the main thread.
    runCatching {
      val currentActivity = ActivityUtils.getTopActivity()
      if (currentActivity != null) {
        runIfActivityActive(currentActivity) {
          if (it is FragmentActivity) {
            it.runOnUiThread {
              val dialog = FemaleReplyMsgForIncomeDialog.newInstance(isMaleFlower, showGuide)
              dialog.showDialog(it.supportFragmentManager.beginTransaction())
            }
          }
        }
      }
    }
  }

  fun showCreateCallIntimacyUnLockDialog(targetUuid: String, isCallVideo: Boolean, defaultTip: String, intimacyPermissionGroupBean: IntimacyPermissionGroupBean?) {
    val currentActivity = ActivityUtils.getTopActivity()
    // Needs a live XBaseActivity on top; on failure its loading indicator is dismissed.
    if (currentActivity is XBaseActivity && currentActivity.isAlive()) {
      launchRequest(currentActivity.lifecycleScope, {
        createCallIntimacyUnLockDialogInner(intimacyPermissionGroupBean, this@MessageServiceImpl, targetUuid, isCallVideo, currentActivity)
      }, {
        // 忽略
        currentActivity.dismissLoading()
        true
      })
    }
  }

  fun showIntimacyUpgrade() {
    val currentActivity = ActivityUtils.getTopActivity()
    if (currentActivity is FragmentActivity && currentActivity.isAlive()) {
      launchRequest(currentActivity.lifecycleScope, {
        val guideBean = mMessageRepository.requestIntimacyUpgradeGuide()
        // The tip dialog opens only for a non-null, valid guide bean; a null title, content or
        // button text becomes an empty string.
        if ( guideBean?.isValid() == true) {
          val config = TipDialogConfig(guideBean.title ?: "", guideBean.content ?: "", guideBean.button ?: "", showCLoseIcon = false)
          ChatTipDialog.newInstance(config).showDialog(currentActivity.supportFragmentManager.beginTransaction())
        }
      }, {
        // 忽略
        true
      })

    }
  }

  fun showIntimacyDetailView(context: Context, chatUuid: String, chatAvatarUrl: String, intimacyOpen: Boolean) {
    // ignore
  }

  fun addGiftMessage(uuid: String, giftInfo: GiftBean, content: String?) {
    // Adding the gift happens in the subscribed listener, once the message list for uuid arrives.
    mMessageRepository.queryMessageList(uuid).subscribe(addGiftMessageListener(uuid, giftInfo, content))
  }

  fun getAccostGiftInfo(tribeGreetGiftList: List<HBMessageContentDO>?): GiftBean? {
    // Returns null for a null or empty list, when no item has contentType accost_gift, or when the
    // first such item's msgContent fails to parse. Only the first match is used.
    return if (tribeGreetGiftList.isNullOrEmpty()) null else {
      val bean = tribeGreetGiftList.firstOrNull {
        it.contentType == "accost_gift"
      } ?: return null
      runCatching {
        val merge = GsonUtils.fromJson(bean.msgContent, MessageChatGiftBean::class.java)
        GiftBean(id = merge.giftId, name = merge.name, thumbnail = merge.picUrl)
      }.getOrNull()
    }
  }

  fun checkShowNotificationGuideDialog(): Boolean {
    // True only when notifications are off and the guide dialog allows showing. Enabled
    // notifications skip the canShow call.
    return !NotificationUtils.areNotificationsEnabled() && GuideNotificationDialog.canShow()
  }

  // <editor-fold desc="the call page's chat (calls)">
  /** The call page's avatar tap: the chat with [uuid] opens as the half-screen page over the call. */
  fun openChatRoom(activity: android.app.Activity, uuid: String, avatarUrl: String) {
    // activity and avatarUrl are unused; only uuid reaches the router.
    com.pridatra.message.api.router.MessagePinsRouter.openChat(uuid, isHalfScreen = true)
  }

  /** The video call page's chat button: the same half-screen chat as openChatRoom. */
  fun startChat(activity: android.app.Activity, uuid: String, avatarUrl: String) {
    openChatRoom(activity, uuid, avatarUrl)
  }
  // </editor-fold>

  // <editor-fold desc="获取女性聊天配置信息">
  fun getGirlChatConfigInfoBean(): GirlChatConfigInfoBean? {
    return mGirlChatConfigInfo
  }

  // </editor-fold>
}
