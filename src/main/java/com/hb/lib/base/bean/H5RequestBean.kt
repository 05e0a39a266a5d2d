package com.hb.lib.base.bean

/** A request a page asks the app to make (goRequest): url, GET/POST, params as Base64 JSON. */
class H5RequestBean {
    var url: String? = null
    var method: String? = null
    var param: String? = null
}
