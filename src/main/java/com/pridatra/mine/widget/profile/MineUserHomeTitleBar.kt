package com.pridatra.mine.widget.profile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.appbar.AppBarLayout
import com.hb.lib.base.extension.dpInt
import com.pridatra.mine.R
import com.pridatra.mine.ui.home.vm.MineUserHomeViewModel
import hb.common.data.AccountHelper
import kotlin.math.abs

/**
 * The profile page's title bar over its header: back, the user's name (once the header has
 * scrolled away), more actions, and edit on the user's own page. Its buttons report to one
 * listener by their ids (back R.id.b3, more R.id.d4, edit R.id.bd).
 */
class MineUserHomeTitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val backView = icon(R.id.b3, R.drawable.mine_ic_profile_back)
    private val moreView = icon(R.id.d4, R.drawable.mine_ic_profile_more)
    private val editView = icon(R.id.bd, R.drawable.mine_ic_profile_edit)
    private val titleView = TextView(context).apply {
        gravity = Gravity.CENTER
        alpha = 0f
    }
    private var viewModel: MineUserHomeViewModel? = null
    private var listener: ((View) -> Unit)? = null

    init {
        addView(backView, LayoutParams(44.dpInt, 44.dpInt, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(LinearLayout(context).apply {
            addView(editView, LinearLayout.LayoutParams(44.dpInt, 44.dpInt))
            addView(moreView, LinearLayout.LayoutParams(44.dpInt, 44.dpInt))
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
        editView.visibility = View.GONE
    }

    private fun icon(id: Int, res: Int) = ImageView(context).apply {
        this.id = id
        setImageResource(res)
        setOnClickListener { v -> listener?.invoke(v) }
    }

    /** The user shown: editing is offered on the user's own page, more actions on the others'. */
    fun setUserUuid(uuid: String) {
        val mine = uuid == AccountHelper.getAccountUuid()
        editView.visibility = if (mine) View.VISIBLE else View.GONE
        moreView.visibility = if (mine) View.GONE else View.VISIBLE
    }

    /** The page's model, whose user name the bar shows once the header is scrolled away. */
    fun bindViewModel(vm: MineUserHomeViewModel) {
        viewModel = vm
    }

    /** Follows the app bar: the bar takes a white backdrop and the name as the header collapses. */
    fun bindAppBarLayout(appBarLayout: AppBarLayout) {
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { bar, offset ->
            val range = bar.totalScrollRange
            val fraction = if (range == 0) 0f else abs(offset).toFloat() / range
            titleView.text = viewModel?.nickName ?: ""
            titleView.alpha = fraction
            setBackgroundColor(Color.argb((fraction * 255).toInt(), 255, 255, 255))
        })
    }

    fun setOnActionClickListener(l: (View) -> Unit) {
        listener = l
    }
}
