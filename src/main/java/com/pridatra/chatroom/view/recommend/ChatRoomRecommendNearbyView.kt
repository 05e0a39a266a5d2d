/*
 * Shows a nearby recommended user. The view inflates its layout on construction. setData sets the
 * avatar and nickname, styles the distance badge, and picks the badge text from the band that
 * bean.distance falls into.
 */
package com.pridatra.chatroom.view.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleObserver
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.utils.ChatWebpUtil
import com.hb.lib.widget.utils.LayoutDirectionUtil
import com.pridatra.chatroom.api.bean.ChatRoomRecommendBean
import com.pridatra.chatroom.databinding.ChatroomViewRecommendNearbyBinding
import hb.drawable.shape.extend.setShapeBackground
import hb.xstyle.R

class ChatRoomRecommendNearbyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), LifecycleObserver {

    private val bindingLazy = lazy {
        ChatroomViewRecommendNearbyBinding.bind(this)
    }

    private val binding: ChatroomViewRecommendNearbyBinding by bindingLazy

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.chatroom_view_recommend_nearby, this, true)
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }

    fun setData(bean: ChatRoomRecommendBean) {
        with(binding) {
            LayoutDirectionUtil.adaptRtl(ivTag)

            ivAvatar.loadUrl(ChatWebpUtil.toAvatarWebp(bean.avatar ?: "", "USER_ALBUM"))
            tvNickName.text = bean.nickName
            // Rounds only the two right-hand corners, each by 2 dp, and fills the badge with the
            // distance colour from hb.xstyle.R.
            tvDistance.setShapeBackground(
                topRightRadius = 2.dpToPx(),
                bottomRightRadius = 2.dpToPx(),
                solidColor = ContextCompat.getColor(context, R.color.color_recommend_distance_bg)
            )

            // A null distance counts as 0.0 and so shows "<0.01km". Other values under 5 print the
            // raw double: 3.0 gives "<3.0km" and 0.005 gives "<0.01km".
            val distance = bean.distance ?: 0.0
            // The ranges are tested in order, so exactly 50.0 matches the 5–50 branch and shows
            // the near string. Everything above 50 shows the far string from either of the last
            // two branches.
            if (distance < 5) {
                //小于5公里 显示<x公里
                tvDistance.text = if (distance < 0.01) "<0.01km" else "<${distance}km"
            } else if (distance in 5.0..50.0) {
                //5-50公里
                tvDistance.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_distance_near)
            } else if (distance in 50.0..200.0) {
                //50-200公里
                tvDistance.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_distance_far)
            } else {
                //200公里以上
                tvDistance.text = context.getString(hb.hwsj.module_str.R.string.chatroom_recommend_distance_far)
            }
        }
    }

}
