package com.pridatra.call.bean

/**
 * What a video call's face check found for this user, compared with the check before: the
 * call page shows a tip for some of them (CallingBaseUi.showFaceCheckTip).
 */
enum class CalUserFaceInfoBean {
    /** First check of the call: a face is in the picture. */
    firstCheckUserFace,
    /** First check: no face. */
    firstUnCheckUserFace,
    /** A face now, and at the check before. */
    checkFaceLastTimeHave,
    /** A face now, none before. */
    checkFaceLastTimeNo,
    /** No face now, none before. */
    uncheckFaceLastTimeNo,
    /** No face now, one before. */
    uncheckFaceLastTimeHave,
}
