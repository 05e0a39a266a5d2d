/*
 * Shows three ranking panels (bottom, top and middle), each with three avatars, and opens a stored
 * link when a panel's frame image is tapped. setData picks one entry per panel from
 * partyAreaRankList by type (2 bottom, 1 top, 3 middle) and writes that entry's redirectUrl into
 * the frame image's tag. The click listeners set up in init read the tag back, so a tap before
 * setData, or on a panel whose type is absent, finds no link and does nothing.
 */
package com.pridatra.chatroom.view.hall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.router.RouterLaunch
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomPartyRankingTribeBean
import com.pridatra.chatroom.databinding.ChatroomNewHallRankViewBinding
import hb.kotlin_extension.gone
import hb.kotlin_extension.visible
import hb.utils.SizeUtils
import hb.utils.StringUtils
import kotlin.jvm.JvmOverloads

class ChatRoomHallRankView@JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
) : ConstraintLayout(context, attr) {

    // Binds to the views this layout inflates into itself in init
    private val bindingLazy = lazy { bindBinding(this) }
    /**
     * The first read happens in init, after the inflate call, so bind can already find the child
     * views.
     */
    private val binding by bindingLazy

    init {
        // attachToRoot is true, so the layout's views become direct children of this view, which
        // is the shape bind(this) expects.
        LayoutInflater.from(context).inflate(R.layout.w4,this,true)
        // 17.5 dp is turned into pixels and used as start and end padding, so the two sides swap
        // in right-to-left layouts.
        val x = SizeUtils.dpToPx(17.5F)
        setPaddingRelative(x,0,x,0)

        binding.bottomFrameImage.setOnClickListener {
            // A null or non-String tag becomes an empty string, and the emptiness check below then
            // skips the launch.
            val lnk = (binding.bottomFrameImage.tag as? String) ?: ""

            if (StringUtils.isNotEmpty(lnk)) RouterLaunch.launch(context, lnk)
        }

        binding.topFrameImage.setOnClickListener {
            val lnk = (binding.topFrameImage.tag as? String) ?: ""

            if (StringUtils.isNotEmpty(lnk)) RouterLaunch.launch(context, lnk)
        }

        binding.middleFrameImage.setOnClickListener {
            val lnk = (binding.middleFrameImage.tag as? String) ?: ""

            if (StringUtils.isNotEmpty(lnk)) RouterLaunch.launch(context, lnk)
        }
    }

    private fun bindBinding(view: ChatRoomHallRankView): ChatroomNewHallRankViewBinding {
        return ChatroomNewHallRankViewBinding.bind(view)
    }

    fun setData(bean: ChatRoomPartyRankingTribeBean?) {
        // A null bean only hides the view; tags and avatars from the previous call stay in place.
        if (bean == null) {
            gone()
            return
        } else {
            visible()
        }

        // Only the first entry with this type is used. If none matches, the tag is reset to null
        // and all three avatars get an empty URL.
        val bean1 = bean.partyAreaRankList?.firstOrNull {
            it.type == 2
        }
        binding.bottomFrameImage.tag = bean1?.redirectUrl
        // getOrNull means a rank list with fewer than three users does not throw; with two users,
        // the third avatar is given an empty URL.
        binding.bottomAvatarOne.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean1?.rankList?.getOrNull(0)?.userAvatar ?: "", "USER_ALBUM")
        )
        // Frames T, U and V go to positions one, two and three, and every panel uses them in the
        // same order.
        binding.bottomAvatarOne.setAvatarFrame(R.drawable.T)

        binding.bottomAvatarTwo.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean1?.rankList?.getOrNull(1)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.bottomAvatarTwo.setAvatarFrame(R.drawable.U)

        binding.bottomAvatarThree.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean1?.rankList?.getOrNull(2)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.bottomAvatarThree.setAvatarFrame(R.drawable.V)

        val bean5 = bean.partyAreaRankList?.firstOrNull {
            it.type == 1
        }
        binding.topFrameImage.tag = bean5?.redirectUrl
        binding.topAvatarOne.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean5?.rankList?.getOrNull(0)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.topAvatarOne.setAvatarFrame(R.drawable.T)

        binding.topAvatarTwo.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean5?.rankList?.getOrNull(1)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.topAvatarTwo.setAvatarFrame(R.drawable.U)

        binding.topAvatarThree.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean5?.rankList?.getOrNull(2)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.topAvatarThree.setAvatarFrame(R.drawable.V)

        val bean9 = bean.partyAreaRankList?.firstOrNull {
            it.type == 3
        }
        binding.middleFrameImage.tag = bean9?.redirectUrl
        binding.middleAvatarOne.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean9?.rankList?.getOrNull(0)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.middleAvatarOne.setAvatarFrame(R.drawable.T)

        binding.middleAvatarTwo.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean9?.rankList?.getOrNull(1)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.middleAvatarTwo.setAvatarFrame(R.drawable.U)

        binding.middleAvatarThree.setAvatarWithDefaultAvatar(
            ChatWebpUtil.getWebpUrl(bean9?.rankList?.getOrNull(2)?.userAvatar ?: "", "USER_ALBUM")
        )
        binding.middleAvatarThree.setAvatarFrame(R.drawable.V)
    }
}
