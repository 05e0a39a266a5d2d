/*
 * Binds a translation language row, showing the item's display name and a trailing check icon only
 * when its lang equals the activity's shared currentLanguage value.
 */
package com.pridatra.mine.ui.setting.holder

import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.pridatra.mine.R
import com.pridatra.mine.bean.TranslateLangBean
import com.pridatra.mine.databinding.MineLanguageListItemBinding
import com.pridatra.mine.ui.setting.activity.MineTranslateLanguageActivity
import hb.xadapter.XBaseViewHolder

class MineTranslateLanguageInfoViewHolder(parent: ViewGroup) :
    XBaseViewHolder<TranslateLangBean>(parent, R.layout.mine_language_list_item) {
    private val binding by lazy {
        MineLanguageListItemBinding.bind(itemView)
    }
    override fun onBindView(data: TranslateLangBean?) {
        data?.let {
            val drawable = if (TextUtils.equals(MineTranslateLanguageActivity.currentLanguage, data.lang)) {
                ContextCompat.getDrawable(binding.tvLanguage.context, R.drawable.livepay_selected)
            } else {
                // Passing null below removes an icon set by an earlier bind of this holder.
                null
            }
            binding.tvLanguage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
            binding.tvLanguage.text = data.showName
        }?: run{
            binding.tvLanguage.text = ""
        }
    }
}
