/*
 * Shows a tribe medal picture. setData hides the view for a missing medal or a blank URL;
 * otherwise it shows the view, labels it with the medal name and loads the URL built on the common
 * public host.
 */
package com.pridatra.tribe.api.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.tribe.api.bean.TribeMedalBean

/** A tribe's medal picture; no medal hides it. */
class TribeMedalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setData(medal: TribeMedalBean?) {
        val url = medal?.medalUrl
        // A whitespace-only URL also counts as missing.
        if (url.isNullOrBlank()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        contentDescription = medal?.name
        loadImage(ChatWebpUtil.buildUrl(url, ChatHostHelper.getCommonPublicUrl2()))
    }
}
