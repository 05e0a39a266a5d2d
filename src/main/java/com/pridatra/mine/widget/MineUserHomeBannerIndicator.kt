/*
 * Draws a horizontal strip of photo thumbnails that acts as a banner's page indicator. setData
 * replaces the list, marks the first photo selected and recomputes the start padding. It then
 * appends a footer: an add-photo tile when the add button is wanted and there are fewer than six
 * photos, otherwise a narrow spacer. The banner calls onPageSelected to move the selection
 * highlight and scroll to it. Taps on a thumbnail reach the listener from setClickListener with
 * the adapter position and its bean.
 */
package com.pridatra.mine.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.extension.loadImage
import com.pridatra.mine.R
import com.pridatra.mine.bean.MineUserHomeBannerIndicatorBean
import com.pridatra.mine.databinding.MineProfileAddPhotoMeBinding
import com.pridatra.mine.databinding.MineUserHomeAvatarIndicatorItemBinding
import com.sunyuan.debounce.lib.MethodHookParam
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.Indicator
import hb.drawable.shape.extend.setShapeBackground
import hb.kotlin_extension.hide
import hb.utils.SizeUtils
import hb.xadapter.XBaseAdapter
import hb.xadapter.XBaseViewHolder

class MineUserHomeBannerIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), Indicator {

    var choosePhotoBlock: Runnable? = null
    private val items = ArrayList<MineUserHomeBannerIndicatorBean>()
    private val adapter = XBaseAdapter(context, items)
    private var itemWidth = 36.dp()
    private var clickListener: ((pos: Int, bean: MineUserHomeBannerIndicatorBean) -> Unit)? = null

    /** 是否显示 添加照片缩略图 */
    private var showAddButton: Boolean = false

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter.register(
            MineUserHomeBannerIndicatorBean::class.java,
            AvatarIndicatorViewHolder::class.java
        )
        setAdapter(adapter)
        adapter.setOnItemClickListener { v, pos -> onItemClick(v, pos) }
    }

    private fun onItemClick(v: View, pos: Int) {
        if (clickListener != null) {
            // The adapter position includes header rows, so the header count is subtracted to
            // index the bean, while the listener still gets the raw position.
            clickListener?.invoke(
                pos, adapter.getItem(
                    pos - adapter.getHeaderLayoutCount()
                ) as MineUserHomeBannerIndicatorBean
            )
        }
    }

    fun setClickListener(onClicked: ((pos: Int, bean: MineUserHomeBannerIndicatorBean) -> Unit)) {
        this.clickListener = onClicked
    }


    fun setData(data: List<MineUserHomeBannerIndicatorBean>?, showAddButton: Boolean) {
        this.showAddButton = showAddButton
        val oldSize = items.size
        items.clear()
        adapter.notifyItemRangeRemoved(0, oldSize)
        val lst = ArrayList<MineUserHomeBannerIndicatorBean>()
        if (data?.isNotEmpty() == true) {
            lst.addAll(data)
        }
        // With no data and no add button, the method stops after clearing, and visibility, padding
        // and the existing footer stay as they were.
        if (showAddButton || lst.isNotEmpty()) {
            // 没有照片时 "添加" 按钮显示
            if (!showAddButton) {
                // Without the add button a single photo gets no indicator, so the strip is hidden
                // below two items; with the button, visibility is not touched here.
                visibility = if (lst.size < 2) View.GONE else View.VISIBLE
            }
            lst.firstOrNull()?.apply {
                // Only the first bean is marked here; the others keep whatever isSelect they came
                // with until onPageSelected resets them.
                isSelect = true
            }
            items.addAll(lst)
            adapter.notifyDataSetChanged()
            // Runs before the footer is attached and counts the add tile through showAddButton,
            // not through the footer view.
            updatePadding()
            if (showAddButton && lst.size < 6) {
                // The previous footer is removed first so that repeated setData calls do not stack
                // footers.
                if (addView != null) {
                    adapter.removeFooterView(addView)
                }
                val binding =
                    MineProfileAddPhotoMeBinding.inflate(LayoutInflater.from(context), this, false)
                binding.addPhotoView.setOnClickListener {
                    // The proxy lives in the companion object, so it is created on the first tap
                    // and then used by every instance; a true from shouldIntercept drops the tap
                    // before choosePhotoBlock runs.
                    if (clickProxy == null) {
                        clickProxy = ClickMethodProxy()
                    }
                    if (clickProxy!!.shouldIntercept(
                            MethodHookParam.b(
                                "com/pridatra/mine/widget/MineUserHomeBannerIndicator",
                                "setData\$lambda\$2",
                                arrayOf<Any?>(it)
                            )
                        )
                    ) return@setOnClickListener
                    choosePhotoBlock?.run()
                }
                addView = binding.root as FrameLayout
                adapter.addFooterView(addView)
            } else {
                if (addView != null) {
                    adapter.removeFooterView(addView)
                }
                // Without the add tile, a blank footer 6dp wide keeps a small gap after the last
                // thumbnail.
                addView = View(context).apply {
                    minimumWidth = 6.dp()
                }
                adapter.addFooterView(addView)
            }

        }
    }

    /**
     * 添加按钮 view
     */
    private var addView: View? = null

    override fun getIndicatorConfig(): IndicatorConfig {
        val config = IndicatorConfig()
        // Tells the banner not to attach this view; the banner gets it through getIndicatorView
        // instead.
        config.setAttachToBanner(false)
        return config
    }

    override fun getIndicatorView(): View {
        return this
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(pos: Int) {
        // Returns early when empty, so a page event before setData neither touches the adapter nor
        // scrolls.
        if (items.isEmpty()) return
        // pos is used directly as an item index, so at most one bean, the one at the page
        // position, ends up selected.
        items.forEachIndexed { index, item ->
            item.isSelect = index == pos
        }
        adapter.notifyDataSetChanged()
        smoothScrollToPosition(pos)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageChanged(currentPosition: Int, currentPositionOffset: Int) {

    }

    fun clearClickListener() {
        this.clickListener = null
    }

    /**
     * With 36dp items this is 4 × 36 + 4 × 4 + 2 + 4 = 166dp, the width of four thumbnails with
     * their gaps.
     */
    private val totalWidth: Int = itemWidth * 4 + 4.dp() * 4 +
            2.dp() +
            4.dp()

    /**
     * 更新间距,使图样一直靠右
     */
    fun updatePadding() {
        // Start padding shrinks by one item plus a 4dp gap per thumbnail, which keeps the row to
        // the right. For example, two photos without the add tile give 166 − 72 − 8 = 86dp, and
        // five or more items fall back to 2dp.
        var childCount = items.size
        if (!showAddButton) {
            if (childCount >= 5) {
                setPaddingRelative(2.dp(), paddingTop, paddingEnd, paddingBottom)
                return
            }
            setPaddingRelative(
                totalWidth - itemWidth * childCount - 4.dp() * childCount,
                paddingTop,
                paddingEnd,
                paddingBottom
            )
        } else {
            // The add tile counts as one more item, so three photos plus the tile leave 166 − 144
            // − 16 = 6dp.
            childCount++
            if (childCount >= 5) {
                setPaddingRelative(2.dp(), paddingTop, paddingEnd, paddingBottom)
                return
            }
            setPaddingRelative(
                totalWidth - itemWidth * childCount - 4.dp() * childCount,
                paddingTop,
                paddingEnd,
                paddingBottom
            )
        }
    }

    /**
     * 用户主页 照片indicator item
     */
    class AvatarIndicatorViewHolder(viewGroup: ViewGroup) :
        XBaseViewHolder<MineUserHomeBannerIndicatorBean>(viewGroup, R.layout.K2) {

        val itemBinding: MineUserHomeAvatarIndicatorItemBinding by lazy {
            MineUserHomeAvatarIndicatorItemBinding.bind(itemView)
        }
        val avatarSize: Int by lazy { 36.dp() }

        override fun onBind(bean: MineUserHomeBannerIndicatorBean?) {
            if (bean == null) return
            // Beans flagged for avatar upload call loadImage with no URL and the error drawable
            // set. They also hide the real badge and clear the cover to color 0, which is
            // transparent, so no selection stroke is drawn.
            if (bean.needUploadAvatar) {
                itemBinding.ivAvatar.loadImage(
                    useResize = true,
                    gradualChangeAni = false,
                    errorImgId = R.drawable.K2
                )
                itemBinding.tvReal.hide()
                itemBinding.coverBgView.setBackgroundColor(0)

            } else {
                itemBinding.ivAvatar.setImageUrl(
                    bean.avatarFullUrl, avatarSize, avatarSize
                )
                // Only isReal equal to 1 shows the badge, which gets 8dp rounding on its top-left
                // and bottom-right corners.
                val isReal = bean.isReal == 1
                itemBinding.tvReal.visibility = if (isReal) View.VISIBLE else View.GONE

                itemBinding.tvReal.setShapeBackground(
                    topLeftCorner = 8.dp2px(itemView.context).toFloat(),
                    bottomRightCorner = 8.dp2px(itemView.context).toFloat(),
                    solidColor = ContextCompat.getColor(
                        itemBinding.tvReal.context,
                        com.pridatra.resource.R.color.t0
                    )
                )

                // Selection shows only through this stroke color, so onPageSelected has to rebind
                // the items with notifyDataSetChanged for the highlight to move.
                itemBinding.coverBgView.setShapeBackground(
                    radius = SizeUtils.dp2px(8f).toFloat(),
                    strokeColor =
                    if (bean.isSelect)
                        ContextCompat.getColor(
                            itemView.context,
                            hb.xstyle.R.color.X1
                        )
                    else ContextCompat.getColor(
                        itemView.context, hb.xstyle.R.color.e2
                    ),
                    strokeWidth = 1.dp2px(itemView.context)
                )
            }
        }
    }

    companion object {
        private var clickProxy: ClickMethodProxy? = null
    }

}
