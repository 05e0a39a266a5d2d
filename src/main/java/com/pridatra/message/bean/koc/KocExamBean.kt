/*
 * Nullable holder for two KocExamRewards lists and two page URLs.
 */
package com.pridatra.message.bean.koc

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * Parcelize generates writeToParcel and the CREATOR, letting the bean travel in a Bundle.
 */
@Keep
@Parcelize
data class KocExamBean(
    var memberCompleteRewardList: List<KocExamRewards>?,
    var memberPassRewardList: List<KocExamRewards>?,
    //学习资料链接
    var learningMaterialH5Url: String?,
    //考试链接
    var examinationH5Url: String?,
) : Parcelable
