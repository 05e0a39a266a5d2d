/*
 * Shows the recommended countries as RecyclerView rows, each with a flag, a name, a check mark and
 * a highlight for the chosen country. onCreateViewHolder inflates a row and passes only its root
 * view and the optional click callback to the holder, which binds the same layout again.
 * onBindViewHolder hands the bean at each position to setCountryData. A tap passes that bean to
 * the callback and then records a tracking event with the country name.
 */
package com.pridatra.call.api.dialog.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hb.base.R
import com.pridatra.call.api.bean.CallRecommendCountryBean
import com.pridatra.call.api.track.CallShuTrackUtil
import com.pridatra.common.api.databinding.ChooseItemCountryLayoutBinding

/**
 * The list is used as given and never changed here, so item count and positions follow it
 * directly. A null callback means taps only record tracking.
 */
class ChooseCountryAdapter(
    private val countryData: List<CallRecommendCountryBean>,
    private val onCountryClick: ((CallRecommendCountryBean) -> Unit)?
) : RecyclerView.Adapter<ChooseCountryAdapter.ChooseCountryViewHolder>() {

    override fun getItemCount(): Int = countryData.size

    override fun onBindViewHolder(holder: ChooseCountryViewHolder, position: Int) {
        holder.setCountryData(countryData[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseCountryViewHolder {
        // attachToParent is false because RecyclerView attaches rows itself, while passing parent
        // still gives the root layout params suited to it.
        val binding = ChooseItemCountryLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChooseCountryViewHolder(binding.root, onCountryClick)
    }

    class ChooseCountryViewHolder(
        itemView: View,
        private val onClick: ((CallRecommendCountryBean) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView) {

        /**
         * bind finds the views inside itemView, so itemView must come from the same layout, as
         * onCreateViewHolder ensures.
         */
        private val binding = ChooseItemCountryLayoutBinding.bind(itemView)

        fun setCountryData(item: CallRecommendCountryBean) {
            // 设置国家图标
            if (!item.pic.isNullOrBlank()) {
                // The blank check above has already ruled out null, so the empty-string fallback
                // is never reached here.
                binding.ivCountryIv.setFlag(item.pic ?: "")
            } else {
                // A null or blank pic shows the default drawable with a transparent background and
                // zero padding.
                binding.ivCountryIv.setImageResource(R.drawable.ic_country_default)
                val layoutParams = binding.ivCountryIv.layoutParams as ViewGroup.LayoutParams
                binding.ivCountryIv.layoutParams = layoutParams
                binding.ivCountryIv.background = ColorDrawable(Color.TRANSPARENT)
                binding.ivCountryIv.setPadding(0, 0, 0, 0)
            }

            // 设置国家名称
            binding.tvCountryName.text = item.name

            // 设置点击事件
            binding.root.setOnClickListener {
                // The callback runs first, then tracking; a null name is tracked as an empty
                // string.
                onClick?.invoke(item)
                CallShuTrackUtil.trackRoamCountryChooseClick(item.name ?: "")
            }
            // Visibility and background are set in both branches, so a recycled row keeps no
            // selection state from its previous item.
            binding.countryChooseIv.visibility = if (item.chooseCountry) View.VISIBLE else View.GONE
            if (item.chooseCountry) {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, com.pridatra.resource.R.color.colorSloth))
            } else {
                binding.root.setBackgroundColor(ContextCompat.getColor(binding.root.context, hb.xstyle.R.color.color_item_normal))
            }
        }
    }
}
