/*
 * Each service getter in the object goes through ProtocolFactory on every call. Each page method
 * asks MessageRouterProtocol for an HbIntentBuilder, writes its extras and starts it with
 * startActivity2. Several page methods exist under two names that call one another, so a change to
 * the extras belongs in the method that builds the intent, not in its alias. The chat extras use
 * the constants below, while the tribe chat, assistant and official group pages take plain literal
 * keys instead.
 */
package com.pridatra.message.api.router

import com.hb.lib.base.utils.HbIntentBuilder
import com.pridatra.message.api.router.protocol.MessageRouterProtocol
import com.pridatra.message.api.router.service.MessageRelationService
import com.pridatra.message.api.router.service.MessageService
import com.protocol.core.ProtocolFactory
import hb.utils.ActivityUtils

/**
 * The message module's router facade: its services (looked up through ProtocolFactory) and the
 * ways into its pages. The chat pages read the intent_extra_* keys and MESSAGE_PAGE_FROM_WHERE_KEY
 * written here.
 */
object MessagePinsRouter {

    /**
     * KEY_SHARE_TYPE and KEY_PAGE_FROM don't follow the intent_extra_ prefix; their values are the
     * strings the pages look up, so they must stay exactly as written.
     */
    const val KEY_ACCOUNT_UUID = "intent_extra_account_uuid"
    const val KEY_CONVERSATION_ID = "intent_extra_conversation_id"
    const val KEY_ACTION = "intent_extra_action"
    const val KEY_NEXT_UNREAD = "intent_extra_next_unread"
    const val KEY_SHARE_TEXT = "intent_extra_share_text"
    const val KEY_SHARE_TYPE = "intent_share_type"
    const val KEY_PAGE_FROM = "MESSAGE_PAGE_FROM_WHERE_KEY"
    const val KEY_ROOM_ID = "intent_extra_room_id"
    const val KEY_PAGE_SOURCE = "intent_extra_page_source"

    /**
     * The chatRouter and messageService properties and the alias functions below all return this
     * same lookup.
     */
    @JvmStatic
    fun getMessageService(): MessageService = ProtocolFactory.getInstance().invoke(MessageService::class.java)

    @JvmStatic
    fun obtainMessageService(): MessageService = getMessageService()

    val messageService: MessageService
        @JvmName("messageServiceProperty") get() = getMessageService()

    /** The chat checks (is a chat page on top) are answered by the message service. */
    val chatRouter: MessageService
        get() = getMessageService()

    @JvmStatic
    fun getRouter(): MessageService = getMessageService()

    @JvmStatic
    fun Message(): MessageService = getMessageService()

    @JvmStatic
    fun messageService(): MessageService = getMessageService()

    val instance: MessagePinsRouter
        get() = this

    fun messageProvider(): MessageService = getMessageService()

    @JvmStatic
    fun getChatService(): MessageService = getMessageService()

    @JvmStatic
    fun getTranslateService(): MessageService = getMessageService()

    @JvmStatic
    fun getMiniWindowService(): MessageService = getMessageService()

    @JvmStatic
    fun getMinimizeWindowService(): MessageService = getMessageService()

    @JvmStatic
    fun getMinimizeWindowProtocol(): MessageService = getMessageService()

    /**
     * Unlike the aliases above, this resolves a different protocol.
     */
    @JvmStatic
    fun getMessageRelationService(): MessageRelationService =
        ProtocolFactory.getInstance().invoke(MessageRelationService::class.java)

    @JvmStatic
    fun getRouterProtocol(): MessageRouterProtocol =
        ProtocolFactory.getInstance().invoke(MessageRouterProtocol::class.java)

    /**
     * Opens the chat with [toUid]: the half-screen page when [isHalf], with [partyId] as its room.
     * [source] is the page it comes from (10000 when unknown).
     */
    @JvmStatic
    fun toMessageChatActivity(
        toUid: String,
        source: Int,
        shareText: String,
        nextUnread: Boolean,
        action: String,
        conversationId: String,
        isHalf: Boolean,
        partyId: String,
        shareType: String
    ) {
        // An empty conversationId is written as a null extra, so the page gets no id rather than
        // an empty string. For example, launchChat(uid, 1, "", false, "", "") puts
        // KEY_CONVERSATION_ID as null and KEY_ROOM_ID as "".
        getRouterProtocol().go2MessageChatActivity(isHalf)
            .putString(KEY_ACCOUNT_UUID, toUid)
            .putInt(KEY_PAGE_FROM, source)
            .putString(KEY_SHARE_TEXT, shareText)
            .putBoolean(KEY_NEXT_UNREAD, nextUnread)
            .putString(KEY_ACTION, action)
            .putString(KEY_CONVERSATION_ID, conversationId.ifEmpty { null })
            .putString(KEY_ROOM_ID, partyId)
            .putString(KEY_SHARE_TYPE, shareType)
            .startActivity2()
    }

    @JvmStatic
    @JvmOverloads
    fun openChat(
        uuid: String?,
        userType: Int = 10000,
        shareText: String = "",
        conversationId: String = "",
        isHalfScreen: Boolean = false,
        source: String = ""
    ) {
        // A null or empty uuid opens nothing, and the caller gets no signal.
        if (uuid.isNullOrEmpty()) return
        // Unlike toMessageChatActivity, this writes KEY_PAGE_SOURCE and leaves the action,
        // next-unread, room and share-type extras unset.
        getRouterProtocol().go2MessageChatActivity(isHalfScreen)
            .putString(KEY_ACCOUNT_UUID, uuid)
            .putInt(KEY_PAGE_FROM, userType)
            .putString(KEY_SHARE_TEXT, shareText)
            .putString(KEY_CONVERSATION_ID, conversationId.ifEmpty { null })
            .putString(KEY_PAGE_SOURCE, source)
            .startActivity2()
    }

    /**
     * Only three arguments are passed on, so the conversation id, half-screen flag and source keep
     * openChat's defaults.
     */
    @JvmStatic
    fun openPrivateChat(uuid: String?, source: Int, shareText: String) = openChat(uuid, source, shareText)

    @JvmStatic
    fun startChat(uuid: String?, source: Int) = openChat(uuid, source)

    /** Opens the chat again from a chat page that gets a new intent. */
    @JvmStatic
    fun launchChat(
        accountUuid: String,
        source: Int,
        shareText: String,
        nextUnread: Boolean,
        action: String,
        conversationId: String
    ) = toMessageChatActivity(accountUuid, source, shareText, nextUnread, action, conversationId, false, "", "")

    /**
     * The conversation id is written as given, an empty string included, unlike the chat methods
     * that turn an empty one into null.
     */
    @JvmStatic
    fun toChatSetting(accountUuid: String, conversationId: String) {
        getRouterProtocol().go2MessageSettingActivity()
            .putString(KEY_ACCOUNT_UUID, accountUuid)
            .putString(KEY_CONVERSATION_ID, conversationId)
            .startActivity2()
    }

    @JvmStatic
    fun openChatSetting(accountUuid: String, conversationId: String) = toChatSetting(accountUuid, conversationId)

    /** The tribe chat of [familyUuid]; [sayHi] and [welcomeUserUuid] ask it to greet. */
    @JvmStatic
    @JvmOverloads
    fun openTribeChat(familyUuid: Long, sayHi: Boolean = false, welcomeUserUuid: String = "") {
        // The tribe chat reads its own literal keys, not the KEY_ constants, and familyUuid is
        // written as a Long extra.
        getRouterProtocol().go2TribeChatActivity()
            .putLong("roomUuid", familyUuid)
            .putBoolean("sayHi", sayHi)
            .putString("welcomeUserUuid", welcomeUserUuid)
            .startActivity2()
    }

    @JvmStatic
    fun toHalfMessageConversationPage(partyId: String) {
        // Only the room id is passed; no account or conversation extra is written.
        getRouterProtocol().go2NewSimpleConversationActivity()
            .putString(KEY_ROOM_ID, partyId)
            .startActivity2()
    }

    @JvmStatic
    fun toActivityAssistActivity(isHalf: Boolean) =
        getRouterProtocol().go2H5ActivityAssistantsMessageActivity(isHalf).startActivity2()

    @JvmStatic
    fun openActivityAssistant(isHalf: Boolean) = toActivityAssistActivity(isHalf)

    @JvmStatic
    fun toOfficeAssistActivity(isHalf: Boolean) =
        getRouterProtocol().go2MessageOfficeMsgActivity(isHalf).startActivity2()

    @JvmStatic
    fun openSystemMessage(isHalf: Boolean) = toOfficeAssistActivity(isHalf)

    @JvmStatic
    fun openInteractiveMessage(isHalf: Boolean) =
        getRouterProtocol().go2MessageInteractiveMsgActivity(isHalf).startActivity2()

    @JvmStatic
    fun openFamilySystem(isHalf: Boolean) =
        getRouterProtocol().go2TribeAssistantActivity(isHalf).startActivity2()

    /**
     * msgType reaches the protocol and is also written again as the MSG_TYPE extra on the builder
     * it returns.
     */
    @JvmStatic
    fun openAssistant(msgType: String, isHalf: Boolean) =
        getRouterProtocol().go2SecretaryMessageActivity(msgType, isHalf)
            .putString("MSG_TYPE", msgType)
            .startActivity2()

    @JvmStatic
    fun openFoldConversationList(isHalf: Boolean) =
        getRouterProtocol().go2FoldEntranceMessageActivity(isHalf).startActivity2()

    @JvmStatic
    fun toOfficialGroupChatActivity(groupId: String) =
        getRouterProtocol().go2OfficialGroupChatActivity().putString("roomId", groupId).startActivity2()

    /**
     * A null conversation id becomes an empty roomId extra; the page is still opened.
     */
    @JvmStatic
    fun openOfficialGroup(conversationId: String?) = toOfficialGroupChatActivity(conversationId.orEmpty())

    @JvmStatic
    fun openSearch() = getRouterProtocol().go2UserSearchActivity().startActivity2()

    /** The search page, opened from a conversation's settings. */
    @JvmStatic
    fun openSearchMessage(accountUuid: String) =
        getRouterProtocol().go2UserSearchActivity().putString(KEY_ACCOUNT_UUID, accountUuid).startActivity2()

    @JvmStatic
    fun openWordManagerPage(accountUuid: String) =
        getRouterProtocol().go2WordManagerActivity().putString(KEY_ACCOUNT_UUID, accountUuid).startActivity2()

    /** The intimacy detail of the chat with [accountUuid], over the page on top. */
    @JvmStatic
    fun openIntimacy(accountUuid: String, experience: Double) {
        // With no activity on top there is nothing to show the detail over, so the call returns
        // without doing anything.
        val activity = ActivityUtils.getTopActivity() ?: return
        getMessageService().showIntimacyDetailView(activity, accountUuid, "chatSetting", false)
    }
}
