/*
 * Lays out medal icons in a horizontal RecyclerView. setMedalList replaces the list the adapter
 * reads, refreshes it and centers short lists with equal left and right padding. The adapter's
 * holder listener copies itemWidth into each MedalViewHolder, which binds one medal's icon URL and
 * effect id to its medal view.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.bean.MineMedalItemBean
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomMedalItemBinding
import hb.xadapter.XBaseAdapter
import hb.xadapter.XBaseViewHolder

class MedalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * itemWidth also feeds the padding math, so change it before calling setMedalList.
     */
    var itemWidth: Int = 32.dpToPx(context)
    private val medals = ArrayList<MineMedalItemBean>()
    private val adapter = XBaseAdapter(context, medals).apply {
        register(MineMedalItemBean::class.java, MedalViewHolder::class.java)
        setOnItemClickListener { _, _ ->
        }
        setViewHolderListener { holder ->
            (holder as? MedalViewHolder)?.itemSize = itemWidth
        }
    }

    init {
        this.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        setAdapter(adapter)
        // When this config flag is on, no off-screen item views are cached, so items scrolled back
        // into view are rebound.
        if (AppConfigHelper.getConfig().avatarEffectAndroidOptListPlay) {
            setItemViewCacheSize(0)
        }
    }

    fun setMedalList(datas: List<MineMedalItemBean>, containerWidth: Int, widthLimit: Int = 5) {
        medals.clear()
        medals.addAll(datas)
        adapter.notifyDataSetChanged()
        val size = datas.size
        // Lists with widthLimit or more medals get zero horizontal padding.
        if (size >= widthLimit) {
            setPadding(0, paddingTop, 0, paddingBottom)
            return
        }
        // Example: containerWidth 600px, itemWidth 96px, 6dp equal to 18px, three medals gives 600
        // - 288 - 54 = 258, so 129px of padding on each side. An empty list pads by half the
        // container width.
        val w = containerWidth - itemWidth * size - 6.dp2px() * size
        val margin = w / 2
        if (margin > 0) {
            setPadding(margin, paddingTop, margin, paddingBottom)
        } else {
            setPadding(0, paddingTop, 0, paddingBottom)
        }
    }


    class MedalViewHolder(parent: ViewGroup) :
        XBaseViewHolder<MineMedalItemBean>(parent, R.layout.p3) {
        private val binding: ChatroomMedalItemBinding =
            ChatroomMedalItemBinding.bind(this.itemView)

        var itemSize: Int = 32.dp2px()

        init {
            // Makes the medal view square, using itemSize as it stands when the holder is built.
            binding.medalView.layoutParams = binding.medalView.layoutParams.apply {
                height = itemSize
                width = itemSize
            }
        }

        override fun onBindView(medal: MineMedalItemBean?) {
            // A null medal or null fields are passed as empty strings.
            binding.medalView.showMedal(
                ChatWebpUtil.formatIconUrl(medal?.medalIcon ?: "", "COMMON_PUBLIC"),
                medal?.dressEffectsId ?: ""
            )
        }

    }


}
