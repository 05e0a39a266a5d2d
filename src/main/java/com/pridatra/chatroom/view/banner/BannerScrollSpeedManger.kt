package com.pridatra.chatroom.view.banner

import com.youth.banner.Banner
import com.youth.banner.util.ScrollSpeedManger

/**
 * Makes a banner's page turns take the banner's scroll time: the banner library's speed manager is
 * put on the banner's pager (its layout manager, by reflection).
 */
object BannerScrollSpeedManger {

    fun reflectLayoutManager(banner: Banner<*, *>?) {
        if (banner == null) return
        ScrollSpeedManger.reflectLayoutManager(banner)
    }
}
