package com.hb.lib.base.utils

import com.hb.lib.base.helper.ChatHostHelper
import hb.utils.WebpUtils

/**
 * Image urls of the app's CDN. The second argument names the bucket the image lives in
 * ("USER_ALBUM", "COMMON_PUBLIC", "POST_ALBUM"…) or is itself a host; a path is joined to the
 * bucket's host (ChatHostHelper) as a webp url, a full url is kept.
 */
object ChatWebpUtil {

    /** The host of a bucket name; anything else is taken as a host already. */
    @JvmStatic
    fun resolveHost(bucket: String): String = when (bucket) {
        "USER_ALBUM" -> ChatHostHelper.getUserAlbumUrl2()
        "COMMON_PUBLIC" -> ChatHostHelper.getCommonPublicUrl2()
        "POST_ALBUM" -> ChatHostHelper.getPostAlbumUrl2()
        "CHAT_ALBUM" -> ChatHostHelper.getChatAlbumUrl2()
        "COMMON_PRIVATE" -> ChatHostHelper.getCommonPrivateUrl2()
        "CHAT_MEDIA" -> ChatHostHelper.getChatMediaUrl2()
        "USER_MEDIA" -> ChatHostHelper.getUserMediaUrl2()
        else -> bucket
    }

    @JvmStatic
    fun getWebpUrl(url: String?, bucket: String): String = WebpUtils.getWebpUrl(url ?: "", resolveHost(bucket))

    @JvmStatic
    fun formatImageUrl(url: String, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun toWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun avatarWebp(url: String?, bucket: String): String = getWebpUrl(url, bucket)


    /** The thumbnail form, for small pictures such as the list rows' album strip. */
    @JvmStatic
    fun toSmallWebpUrl(url: String?, bucket: String): String = WebpUtils.toThumbnailUrl(url ?: "", resolveHost(bucket))

    @JvmStatic
    fun url(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** The full url of [url] on [bucket]'s host (as [getWebpUrl]). */
    @JvmStatic
    fun buildCompleteUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun buildUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun buildAvatarUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getBackgroundUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getPreviewUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun convertUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** The cards' name for [convertUrl]. */
    @JvmStatic
    fun cdn2Webp(url: String?, bucket: String): String = convertUrl(url, bucket)

    @JvmStatic
    fun buildWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** The relationship seats' names for [getWebpUrl] (a dress decoration, a seat's avatar). */
    @JvmStatic
    fun getCommonImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getStyleUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A webp url of [url] on [bucket] (a bucket name or a host). */
    @JvmStatic
    fun wrapUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun toHostWebpUrl(url: String?, host: String): String = getWebpUrl(url, host)

    /** The room user card's names: a picture of [bucket]'s kind, or on [host]. */
    fun getTypedUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getTypedImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getHostUrl(url: String?, host: String): String = getWebpUrl(url, host)

    fun getHostImageUrl(url: String?, host: String): String = getWebpUrl(url, host)

    /** A picture of an album bucket (a post's, a public one) as webp. */
    @JvmStatic
    fun getAlbumWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun converOSSWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getIconUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A picture's webp address in the bucket named by its type (the gift cell's naming avatar). */
    fun typedUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A shared card's icon (the theme share rows). */
    fun buildIconUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getWhiteUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** The colour-variant thumbnails the profile banner reads from the image cache: the same webp. */
    fun getBlackUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getRedUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getBlueUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A picture at full size for the image preview (the original, not the webp). */
    fun getFullUrl(url: String?, bucket: String): String = formatOriginalUrl(url, bucket)

    fun getOriginalUrl(url: String?, bucket: String): String = formatOriginalUrl(url, bucket)

    /** An animated picture: the original file (a webp conversion would drop its frames). */
    fun getAnimImageUrl(url: String?, bucket: String): String = formatOriginalUrl(url, bucket)

    fun getThumbnailUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** An avatar's webp address. */
    fun getAvatarUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    fun getThumbUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun formatUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** The image at its original size and format (no webp conversion): a path joined to the bucket's host. */
    @JvmStatic
    fun formatOriginalUrl(url: String?, bucket: String): String {
        val u = url.orEmpty()
        if (u.isEmpty() || u.startsWith("http")) return u
        val host = resolveHost(bucket)
        return if (host.endsWith("/") && u.startsWith("/")) host + u.substring(1)
        else if (host.endsWith("/") || u.startsWith("/")) host + u else "$host/$u"
    }

    @JvmStatic
    fun imageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun iconUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun webpFormat(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A still picture (backgrounds) as webp. */
    @JvmStatic
    fun webpStatic(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** An animated picture (dress icons) as webp. */
    @JvmStatic
    fun webpGif(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** An animated picture as animated webp. */
    @JvmStatic
    fun getAnimWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun fillPics(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** The party lists' forms of [getWebpUrl] (thumb, user/public/full images, icons). */
    @JvmStatic
    fun getThumb(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getUserImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getPublicImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getFullImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun webpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun iconWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun toImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun getResizedWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** An avatar picture's webp address (the chat page's background falls back to the partner's avatar). */
    @JvmStatic
    fun getAvatarWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A picture's webp address in [bucket] (room entrance car, chat background, activity notice icon). */
    @JvmStatic
    fun buildImageUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A room cover's / user avatar's webp address (the room recommendation cards). */
    @JvmStatic
    fun toCoverWebp(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun toAvatarWebp(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun toWebpWithHost(url: String?, host: String): String = getWebpUrl(url, host)

    /** The tribe cards' cover, level and background pictures. */
    @JvmStatic
    fun coverWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun levelWebpUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun formatCoverUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    @JvmStatic
    fun formatBackgroundUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)

    /** A medal icon's webp address. */
    @JvmStatic
    fun formatIconUrl(url: String?, bucket: String): String = getWebpUrl(url, bucket)
}
