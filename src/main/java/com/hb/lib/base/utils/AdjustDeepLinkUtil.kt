package com.hb.lib.base.utils

import android.net.Uri
import hb.utils.kvcache.KVCacheUtils

/**
 * Adjust 深链：链接里的邀请码（code）与带给注册页的参数（param），存到处理完为止。
 * A deferred link (from Adjust after install) is handled the same way as one the splash opened.
 */
object AdjustDeepLinkUtil {

    private const val KEY_CODE = "adjust_deep_link_code"
    private const val KEY_PARAM = "adjust_deep_link_param"

    /** The splash's intent data: keeps its code and param for later. */
    @JvmStatic
    fun parseDeepLink(uri: Uri?) {
        handleDeepLink(uri, false)
    }

    /** [deferred]: the link came from Adjust after install rather than from the intent. */
    @JvmStatic
    fun handleDeepLink(uri: Uri?, deferred: Boolean) {
        uri ?: return
        val code = runCatching { uri.getQueryParameter("code") }.getOrNull()
        val param = runCatching { uri.getQueryParameter("param") }.getOrNull()
        if (!code.isNullOrEmpty()) KVCacheUtils.putString(KEY_CODE, code)
        if (!param.isNullOrEmpty()) KVCacheUtils.putString(KEY_PARAM, param)
    }

    /** The splash routed the link itself; the code and param stay for the home page and the register page. */
    @JvmStatic
    fun onDeepLinkHandled() {
    }

    @JvmStatic
    fun getDeepLinkCode(): String? = KVCacheUtils.getString(KEY_CODE, "")

    @JvmStatic
    fun getDeepLinkParam(): String? = KVCacheUtils.getString(KEY_PARAM, "")?.takeUnless { it.isEmpty() } ?: getDeepLinkCode()

    @JvmStatic
    fun clearDeepLinkCode() {
        KVCacheUtils.putString(KEY_CODE, "")
        KVCacheUtils.putString(KEY_PARAM, "")
    }
}
