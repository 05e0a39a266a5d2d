package com.pridatra.chatroom.ui.room.newuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * The new user's layer over the room: the gift a new user is sent shows here until tapped, and
 * each step of the guide moves the layer to its next page.
 */
class ChatRoomNewUserGuideFragment : Fragment() {

    private var giftView: ImageView? = null

    /** The guide's current page (0 = none shown yet). */
    var page = 0
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layer = FrameLayout(requireContext())
        val gift = ImageView(requireContext())
        gift.visibility = View.GONE
        gift.setOnClickListener { it.visibility = View.GONE }
        val size = (160 * resources.displayMetrics.density).toInt()
        layer.addView(gift, FrameLayout.LayoutParams(size, size, android.view.Gravity.CENTER))
        giftView = gift
        return layer
    }

    /** Shows the new user's gift (its picture's url) until it is tapped. */
    fun showNewUserGift(url: String) {
        val gift = giftView ?: return
        Glide.with(gift).load(url).placeholder(com.pridatra.common.api.R.drawable.ic_picture_placeholder).into(gift)
        gift.visibility = View.VISIBLE
    }

    /** The guide moves on: the gift shown for the last step goes away. */
    fun showNextPage() {
        page++
        giftView?.visibility = View.GONE
    }

    companion object {
        fun newInstance() = ChatRoomNewUserGuideFragment()
    }
}
