package com.pridatra.message.bean.koc

import androidx.annotation.Keep

/** What the server answers when a new member enters a KOC group: the study card shown to them. */
@Keep
data class KocIntoGroupReportBean(
    var studyPicUrl: String? = null,
    var studyH5Url: String? = null,
)
