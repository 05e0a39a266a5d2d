package com.hb.lib.base.constants

/**
 * SOURCE retention means the annotation is dropped at compile time; only the companion constants
 * and functions exist at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ShareTypeScene {
    companion object {
        /**
         * 分享帖子
         */
        const val POST_TYPE = "POST_TYPE"// 1

        /**
         * 分享聊天房
         */
        const val PARTY_TYPE = "PARTY_TYPE"// 3

        /**
         * 邀请好友link
         */
        const val INVITE_TYPE = "INVITE_TYPE"// 7

        /**
         * 分享平台h5连接
         */
        const val H5_TYPE = "H5_TYPE"// 6

        /**
         * 直播房主题分享
         */
        const val PARTY_THEME_TYPE = "PARTY_THEME_TYPE"// 8

        /**
         * 所有的类型
         */
        val allTypes = arrayListOf(POST_TYPE, INVITE_TYPE, H5_TYPE, PARTY_TYPE, PARTY_THEME_TYPE)

        /**
         * 是否是已知的类型
         */
        fun isKnownType(type: String): Boolean {
            return allTypes.contains(type)
        }

        /** Whether a chat can share [type] (a known type). */
        fun isSupportedType(type: String): Boolean = isKnownType(type)

        /** Whether [type] can be shared into a chat (a known type). */
        fun isShareToChat(type: String): Boolean = isKnownType(type)

        /** Whether [type] is a share type (a known type). */
        fun isValid(type: String): Boolean = isKnownType(type)
        /**
         * 转换code
         */
        fun toCode(type: String): String {
            // Any unknown type, including "", maps to "7", so toType(toCode(x)) gives INVITE_TYPE
            // for an unknown x.
            return when (type) {
                POST_TYPE -> "1"
                PARTY_TYPE -> "3"
                H5_TYPE -> "6"
                INVITE_TYPE -> "7"
                PARTY_THEME_TYPE -> "8"
                else -> "7"
            }
        }
        /** The server's code of the share type [type] (see [toCode]). */
        fun getServerType(type: String): String = toCode(type)

        /** The share scene of a page's share type (a type name or its code); unknown ones are INVITE_TYPE. */
        fun toShareScene(type: String): String {
            if (isKnownType(type)) return type
            val byCode = toType(type)
            return if (byCode.isEmpty()) INVITE_TYPE else byCode
        }

        /**
         * 根据code转换type
         */
        fun toType(code: String): String {
            // Unknown codes give "", which isKnownType rejects. Keep both when blocks matching the
            // code beside each constant.
            return when (code) {
                "1" -> POST_TYPE
                "3" -> PARTY_TYPE
                "6" -> H5_TYPE
                "7" -> INVITE_TYPE
                "8" -> PARTY_THEME_TYPE
                else -> ""
            }
        }
    }
}
