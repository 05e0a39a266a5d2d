package com.hb.hichat.utils

import android.content.ComponentName

/** One launcher activity-alias: the string id naming it and its component. */
data class AppIconComponent(val id: Int, val componentName: ComponentName)
