package com.hb.hichat.app

/** 处理 init_views 字符串 */
fun MainActivity.handleInitViewsString(initViews: String) {
    // Thin wrapper; the string goes to onInitViewsValue unchanged.
    onInitViewsValue(initViews)
}
