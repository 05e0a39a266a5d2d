package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * An activity notice shown at the top of the page (ActivityNoticeView): icon, link, and two lines of text
 * whose keywords are replaced by their contents and highlighted.
 */
@Keep
data class ActivityRewardMsgBean(
    var pic: String? = null,
    var linkUrl: String? = null,
    var sourceType: Int? = null,
    var upwardContent: String? = null,
    var downwardContent: String? = null,
    var upwardContentHighlightParam: List<HighlightParam>? = null,
    var downwardContentHighlightParam: List<HighlightParam>? = null,
) {
    @Keep
    data class HighlightParam(var keyword: String? = null, var content: String? = null)
}
