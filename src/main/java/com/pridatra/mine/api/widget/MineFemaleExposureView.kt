/*
 * Shows an icon taken from a MineFemaleExposureConfigBean. setData keeps the bean, builds a URL
 * from its icon and the common public URL with WebpUtils, and passes it to loadImage. Glide then
 * loads into a custom target that hides the placeholder view and shows the drawable once it
 * arrives.
 */
package com.pridatra.mine.api.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.helper.ChatHostHelper
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.MineWidgetFemaleExposureViewLayoutBinding
import com.pridatra.mine.api.bean.MineFemaleExposureConfigBean
import hb.utils.WebpUtils

class MineFemaleExposureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(
    context, attrs
) {

    /**
     * Inflates the layout with this view as parent and attaches it at once, so the binding's views
     * are children of this ConstraintLayout from construction.
     */
    private val binding =
        MineWidgetFemaleExposureViewLayoutBinding.bind(
            LayoutInflater.from(
                context
            ).inflate(R.layout.mine_widget_female_exposure_view_layout, this, true)
        )

    private var config: MineFemaleExposureConfigBean? = null

    fun loadImage(url: String?) {
        Glide.with(this)
            .load(url)
            .into(object :
                CustomTarget<Drawable?>() {
                // Runs only on success, so a failed load leaves the placeholder view showing.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    // Hide the placeholder once the image is ready
                    binding.placeholderView.visibility = View.GONE
                    binding.ivIcon.setImageDrawable(resource)
                }

                // Glide calls this when the request is cleared. The icon is then set to the
                // drawable passed in, so it stops showing the released image.
                override fun onLoadCleared(placeholder: Drawable?) {
                    binding.ivIcon.setImageDrawable(placeholder)
                }
            })
    }


    fun setData(data: MineFemaleExposureConfigBean) {
        this.config = data
        val imageUrl: String = WebpUtils.getWebpUrl_4_1(
            data.icon, ChatHostHelper.getCommonPublicUrl2())
        loadImage(imageUrl)
    }
}
