package com.pridatra.mine.api.event

/** The user tapped a photo page's add button while the album held [photoCount] photos. */
data class MineMalePhotoAddClickEvent(val photoCount: Int)
