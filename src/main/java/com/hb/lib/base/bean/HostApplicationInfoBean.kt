package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * The host application's documents; HostFileInfo is one document photo, the answer of the
 * save/delete photo requests.
 */
@Keep
class HostApplicationInfoBean {

    @Keep
    class HostFileInfo
}
