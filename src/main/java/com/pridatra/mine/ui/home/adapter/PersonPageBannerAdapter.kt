/*
 * Fills banner pages from MinePersonPageBannerBean items. onCreateHolder inflates a page that
 * fills the banner, and onBindView shows the second view only for video entries and picks an image
 * source from the bean's url. Two literal url values map to bundled drawables. Any other url is
 * loaded over the network, through Glide with cached variant thumbnails on API 24 and above or
 * through loadUrl below that. Both network paths request square images of bannerSize, which is
 * computed once per adapter.
 */
package com.pridatra.mine.ui.home.adapter

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.hb.lib.base.extension.findActivity
import com.hb.lib.base.extension.loadUrl
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.extension.toColor
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.mine.bean.MinePersonPageBannerBean
import com.pridatra.resource.R
import com.youth.banner.adapter.BannerAdapter

import hb.utils.ScreenUtils
import hb.utils.WebpUtils

import kotlin.math.min

class PersonPageBannerAdapter :
    BannerAdapter<MinePersonPageBannerBean, PersonPageBannerAdapter.VH>(emptyList()) {

    override fun onBindView(
        holder: VH,
        data: MinePersonPageBannerBean,
        position: Int,
        size: Int
    ) {
        holder.run {
            val img = itemView.findViewById<ImageView>(com.pridatra.mine.R.id.c3)!!
            val play = itemView.findViewById<ImageView>(com.pridatra.mine.R.id.f4)!!
            // Visibility is set on every bind, so a recycled page that showed the indicator for a
            // video entry loses it for an image entry; GONE also frees its space.
            play.visibility = if (data.isVideo) View.VISIBLE else View.GONE
            // Only the exact url values "1" and "2" use local drawables with no network load;
            // every other value takes the network branch.
            when (data.url) {
                "1" -> {
                    img.setImageResource(com.hb.base.R.drawable.C)
                }
                "2" -> {
                    img.setImageResource(com.hb.base.R.drawable.B)
                }
                else -> {
                    // API 24 and above go through runIfActivityActive on the activity found from
                    // the image's context, and the activity it hands in is passed on as the
                    // context argument. Older versions call loadUrl directly with the same size
                    // cap.
                    if (Build.VERSION.SDK_INT >= 24) {
                        img.context.findActivity().runIfActivityActive {
                            loadBannerImage(data, img, this@PersonPageBannerAdapter, it)
                        }
                    } else {
                        img.loadUrl(data.url, placeholder = R.color.X8, useOverride = true,
                            width = bannerSize, height = bannerSize)
                    }
                }
            }

        }

    }

    /**
     * Lazy, so the screen is measured on first access and the value then stays fixed for this
     * adapter instance.
     */
    val bannerSize: Int by lazy { computeBannerSize() }

    companion object {

        private fun computeBannerSize(): Int {
            val w = ScreenUtils.getScreenWidth()
            val h = ScreenUtils.getScreenHeight()
            // Takes the smallest of screen width, screen height and 720: a 1080 by 2400 screen
            // gives 720, and a 600 by 1024 screen gives 600.
            return min(w, min(h, 720))
        }

        fun loadBannerImage(
            data: MinePersonPageBannerBean,
            img: ImageView,
            mPageBannerAdapter: PersonPageBannerAdapter,
            context: Activity
        ) {
            val url: String? = data.url
            val colorList: ArrayList<String> = ArrayList()
            colorList.clear()
            // The !! makes a null result from getOriginUrl throw here. Its result is the base from
            // which all four variant urls are built.
            val originImageUrl = WebpUtils.getOriginUrl(url)!!
            val blackUrl: String = ChatWebpUtil.getBlackUrl(
                originImageUrl,
                "EMPTY"
            )

            val whiteUrl: String = ChatWebpUtil.getWhiteUrl(
                originImageUrl,
                "EMPTY"
            )

            val redUrl: String =
                ChatWebpUtil.getRedUrl(originImageUrl, "EMPTY")

            val blueUrl: String =
                ChatWebpUtil.getBlueUrl(originImageUrl, "EMPTY")

            // The order of this list is the order in which the variant requests are handed to
            // thumbnail.
            colorList.add(blackUrl)
            colorList.add(whiteUrl)
            colorList.add(redUrl)
            colorList.add(blueUrl)

            // 缩略图只从缓存中读取
            val requests: ArrayList<RequestBuilder<Drawable>> = ArrayList(
                colorList.size
            )
            for (url in colorList) {
                val request = Glide.with(img)
                    .load(url)
                    .onlyRetrieveFromCache(true)
                requests.add(request)
            }

            // The main request loads the bean's own url, not a variant, because the loop variable
            // url is scoped to the loop. The X8 colour is shown until a cached thumbnail or the
            // full image arrives, and the size is capped at bannerSize on each side.
            Glide.with(img)
                .load(url)
                .placeholder(ColorDrawable(R.color.X8.toColor(img.context)))
                .thumbnail(requests)
                .override(mPageBannerAdapter.bannerSize, mPageBannerAdapter.bannerSize)
                .into(img)
        }

    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): VH {
        val inflate: View = LayoutInflater.from(parent.context).inflate(com.pridatra.mine.R.layout.j2, parent, false)
        // Replacing the inflated params with MATCH_PARENT in both directions makes each page fill
        // the banner, whatever size the layout root declares.
        inflate.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return VH(inflate)
    }


    class VH(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Returns the list held by the BannerAdapter base class, which starts as the empty list passed
     * to the constructor.
     */
    fun getBannerDatas(): List<MinePersonPageBannerBean> {
        return this.mDatas
    }
}
