/*
 * Runs the given translate callback only while TranslateTextHelper reports translation as enabled,
 * and otherwise does nothing.
 */
package com.pridatra.message.ui.chat.vm

import com.pridatra.message.helper.pm.TranslateTextHelper

internal fun ChatPageViewModel.invokeTranslateCallbackIfEnabled(translateCallback: () -> Unit) {
    if (TranslateTextHelper.isTranslateEnabled()) {
        translateCallback.invoke()
    }
}
