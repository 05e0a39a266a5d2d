package com.pridatra.forum.event

import com.pridatra.forum.bean.ForumDynamicBean

/**
 * Posted when the images of dynamicBean are opened from a list of listType.
 */
class LaunchImagePreviewEvent(val dynamicBean: ForumDynamicBean, val listType: Int)
