package com.pridatra.forum.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** The details of a post's main image ("mainImageDetails"); the list reads none of them yet. */
@Keep
@Parcelize
class ForumMainImageDetailRespBean : Parcelable
