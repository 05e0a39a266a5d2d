package com.hb.lib.base.bean

import androidx.annotation.Keep

/**
 * The contents of a downloaded skin package (its info.json); parentPath is the folder it was
 * unpacked in, homePageLink and uuid come from the server's skin answer.
 */
@Keep
class AppSkinJsonBean {
    var parentPath: String? = null
    var homePageLink: String? = null
    var uuid: String? = null

    /** The Me page's top background in the package. */
    var mineBg: AppSkinBgBean? = null

    var homeBg: AppSkinBgBean? = null
}

/** A background of a skin: a PAG file and/or an image file, named relative to parentPath. */
@Keep
class AppSkinBgBean {
    var pagName: String? = null
    var imageName: String? = null
}
