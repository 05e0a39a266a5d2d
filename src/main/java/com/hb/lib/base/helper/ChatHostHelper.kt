/*
 * Resolves the base URLs of the media hosts that post, user, chat and common pictures and media
 * load from. Each getter reads its own field from the app config on every call and uses it when
 * the config exists and the field is non-empty. Otherwise release builds get a fixed host per kind
 * and all other builds share one test host. The aliases and properties at the end all forward to
 * the common-public or user-album getter, so changing those two changes every alias.
 */
package com.hb.lib.base.helper

import android.text.TextUtils
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.utils.isReleaseEnv

object ChatHostHelper {
    /**
     * Fallback for every kind outside release builds, so there all kinds resolve to the same host.
     */
    private const val DEFAULT_URL = "https://test.media-host.example/"

    fun getPostAlbumUrl2(): String{
        // Example: config present but postAlbumUrl empty gives the fixed host below in a release
        // build and DEFAULT_URL otherwise; a non-empty config value wins in both.
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().postAlbumUrl)){
            AppConfigHelper.getAppConfig().postAlbumUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://i3-cdn.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    /**
     * User-album host; the avatar and user-image aliases below forward here.
     */
    fun getUserAlbumUrl2(): String{
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().userAlbumUrl)){
            AppConfigHelper.getAppConfig().userAlbumUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://i1-cdn.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    fun getCommonPrivateUrl2(): String{
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().commonPrivateUrl)){
            AppConfigHelper.getAppConfig().commonPrivateUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://c2-cdn.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    /**
     * Kept as a plain forward so both names resolve identically.
     */
    fun getCommonPublicUrl(): String = getCommonPublicUrl2()

    /**
     * Common-public host; most aliases below, including the image, CDN, OSS and common hosts,
     * forward here.
     */
    fun getCommonPublicUrl2(): String{
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().commonPublicUrl)){
            AppConfigHelper.getAppConfig().commonPublicUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://c1-cdn.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    fun getChatMediaUrl2(): String{
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().chatMediaUrl)){
            AppConfigHelper.getAppConfig().chatMediaUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://v2-cdn.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    fun getUserMediaUrl2(): String{
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().userMediaUrl)){
            AppConfigHelper.getAppConfig().userMediaUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://v1-cdn.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    fun getChatAlbumUrl2(): String{
        return if(AppConfigHelper.getAppConfig() != null &&
            !TextUtils.isEmpty(AppConfigHelper.getAppConfig().chatAlbumUrl)){
            AppConfigHelper.getAppConfig().chatAlbumUrl!!
        }else{
            if (isReleaseEnv()) {
                "https://i2-cdn-v2.media-host.example/"
            }else{
                DEFAULT_URL
            }
        }
    }

    /** The host of the app's public images (banners, icons): the common public one. */
    fun getImageHost(): String = getCommonPublicUrl2()

    fun getCdnHost(): String = getCommonPublicUrl2()

    /** The host of users' pictures (avatars). */
    fun getBaseUserImageUrl(): String = getUserAlbumUrl2()

    /** The host of pictures kept in object storage (tribe covers and the like). */
    @JvmStatic
    fun getOssHost(): String = getCommonPublicUrl2()

    /**
     * The JvmName is needed because the default JVM getter, getImageHost(), would clash with the
     * function of that name; Java callers use imageHost().
     */
    val imageHost: String
        @JvmName("imageHost") get() = getCommonPublicUrl2()

    /**
     * Same clash: the default getter would collide with getCommonPublicUrl2().
     */
    val commonPublicUrl2: String
        @JvmName("commonPublicUrl2") get() = getCommonPublicUrl2()

    /**
     * Same clash with getUserAlbumUrl2().
     */
    val userAlbumUrl2: String
        @JvmName("userAlbumUrl2") get() = getUserAlbumUrl2()

    /** The host of users' avatars (the user album). */
    fun getAvatarHost(): String = getUserAlbumUrl2()

    /** [getAvatarHost] under the chat card's name. */
    fun getAvatarHostUrl(): String = getAvatarHost()

    /** The host of the app's common public pictures. */
    fun getCommonHost(): String = getCommonPublicUrl2()

    /** The host that the limited-time gift views load gift pictures from. */
    fun getImageSize(): String = getCommonPublicUrl2()
}
