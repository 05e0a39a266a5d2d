/*
 * Shows the view with id k on the current tab only when the bean is unread; a null bean hides it,
 * and errors are swallowed.
 */
package com.hb.hichat.app

import android.view.View
import com.hb.hichat.R
import com.hb.lib.base.bean.NoticeMessageCenterReadInfoBean

fun MainActivity.applyNoticeReadVisibility(bean: NoticeMessageCenterReadInfoBean?) {
    runCatching {
        tabViews.getOrNull(mTabPostion)?.findViewById<View?>(R.id.k)?.visibility =
            if (bean?.isRead == false) View.VISIBLE else View.GONE
    }
}
