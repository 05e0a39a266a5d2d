/*
 * Holds guide text for raising intimacy; isValid needs all three fields non-null and non-blank
 * after trimming, and splitText rewrites content in place.
 */
package com.pridatra.message.api.bean

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * 亲密度提升引导文案
 */
@Keep
data class IntimacyUpgradeGuideBean(
    var button: String?,
    var content: String?,
    var title: String?
) {
    /**
     * 是否可用
     */
    fun isValid(): Boolean {
        if (TextUtils.isEmpty(button?.trim())) return false
        if (TextUtils.isEmpty(content?.trim())) return false
        if (TextUtils.isEmpty(title?.trim())) return false
        return true
    }

    /**
     * 转换文本
     */
    fun splitText() {
        content?.let {
            if (it.contains("\\n")) {
                // Each two-character sequence of backslash then n becomes one newline character,
                // so a\nb written literally turns into a, line break, b.
                content = it.replace("\\n", "\n")
            }
        }
    }
}
