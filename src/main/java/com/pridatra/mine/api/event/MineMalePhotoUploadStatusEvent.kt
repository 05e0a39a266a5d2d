package com.pridatra.mine.api.event

/** A photo page's album changed: [status] (0: the list was shown again) and the [photoCount] it holds now. */
data class MineMalePhotoUploadStatusEvent(val status: Int, val photoCount: Int)
