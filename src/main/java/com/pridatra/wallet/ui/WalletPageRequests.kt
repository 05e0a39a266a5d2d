package com.pridatra.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import hb.xrequest.RequestException
import hb.xrequest.requestWithLoading
import hb.xstatic.core.XBaseActivity
import kotlinx.coroutines.CoroutineScope

/** Runs a wallet page's request with the page's loading shown until it ends; [onError] true: the error is handled. */
internal fun XBaseActivity.requestShowingLoading(
    block: suspend CoroutineScope.() -> Unit,
    onError: (RequestException) -> Boolean = { false }
) {
    showLoading()
    lifecycleScope.requestWithLoading(callBack = {
        block()
        hideLoading()
    }, onError = {
        hideLoading()
        onError(it)
    })
}

/** Opens a wallet page from [context] (in a new task from outside an activity). */
internal fun startWalletPage(context: Context, intent: Intent) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
