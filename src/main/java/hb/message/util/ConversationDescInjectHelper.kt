package hb.message.util

import hb.message.db.entity.HBMessageContentDO

/**
 * The one-line text of a message shown in the conversation list and notifications. An app may
 * inject its own describer ([injector]); without one a message reads as its content's
 * description, else its content text.
 */
class ConversationDescInjectHelper private constructor() {

    /** Describes a message for the conversation list and notifications. */
    interface Injector {
        fun getConversationDesc(message: HBMessageContentDO): String?
    }

    companion object {
        private val helper = ConversationDescInjectHelper()

        var injector: Injector? = null

        val hasInjector: Boolean
            get() = injector != null

        val isInjected: Boolean
            get() = injector != null

        @JvmStatic
        fun getInstance(): ConversationDescInjectHelper = helper

        @JvmStatic
        fun getInjector(): ConversationDescInjectHelper = helper
    }

    fun getConversationDesc(message: HBMessageContentDO): String? =
        injector?.getConversationDesc(message) ?: getDescription(message)

    fun getDescription(message: HBMessageContentDO): String {
        injector?.getConversationDesc(message)?.let { return it }
        val bean = message.getHBMessageContentBean() ?: return ""
        val describe = bean.describe
        return if (!describe.isNullOrEmpty()) describe else bean.content.orEmpty()
    }
}
