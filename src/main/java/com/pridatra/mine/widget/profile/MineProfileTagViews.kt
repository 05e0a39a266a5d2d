package com.pridatra.mine.widget.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.pridatra.mine.R

/** The VIP badge of the profile header: the VIP mark while the user is a member, gone otherwise. */
class MineVipTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    fun setVip(vip: Boolean) {
        if (vip) setImageResource(R.drawable.mine_ic_profile_vip_tag)
        visibility = if (vip) View.VISIBLE else View.GONE
    }
}

/** The official-account badge of the profile header: shown only for official accounts. */
class MineOfficialTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    fun setOfficial(official: Boolean) {
        if (official) setImageResource(R.drawable.mine_ic_profile_official_tag)
        visibility = if (official) View.VISIBLE else View.GONE
    }
}

/** The fun-chat commando flag of a female user's profile header. */
class MineCommandoFlagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    fun setFlagVisible(show: Boolean) {
        if (show) setImageResource(R.drawable.mine_ic_profile_commando_flag)
        visibility = if (show) View.VISIBLE else View.GONE
    }
}

/** The tribe badge of the profile header; it stays hidden until the user's tribe is known. */
class MineTribeTagView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    /** The badge's first state, when the config turns it on: no tribe yet, so nothing shows. */
    fun initTag() {
        setImageDrawable(null)
        visibility = View.GONE
    }
}
