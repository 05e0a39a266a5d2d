/*
 * Shows up to seven participant avatars for a weekly tribe task. Up to four participants fill the
 * large item views; five to seven use three large views, one small image per participant above
 * four, and the fourth large view last. bindParticipants first resets every avatar, then asks
 * buildAvatarViews which views to use. It shows each chosen view and fills it from the participant
 * at the same index. The view lists are filled only in init, outside edit mode, and both other
 * methods depend on them.
 */
package com.pridatra.tribe.view.weekly

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.hb.lib.base.extension.drawable
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.tribe.R
import com.pridatra.tribe.api.bean.TribeWeeklyTaskParticipantItemInfoBean
import com.pridatra.tribe.databinding.TribeWeeklyTaskParticipantsViewLayoutBinding
import hb.kotlin_extension.gone
import hb.kotlin_extension.show

/**
 * 部落-周任务-参与者View
 */
class TribeWeeklyTaskParticipantsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    private val binding: TribeWeeklyTaskParticipantsViewLayoutBinding by lazy {
        TribeWeeklyTaskParticipantsViewLayoutBinding.bind(this)
    }

    private val largeList: MutableList<TribeWeeklyTaskParticipantsItemView> by lazy {
        mutableListOf()
    }

    private val smallList: MutableList<ShapeableImageView> by lazy {
        mutableListOf()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.tribe_weekly_task_participants_view_layout, this, true)
        // In the layout editor the lists stay empty and no reset runs, so the views keep their
        // layout defaults.
        if (isInEditMode.not()) {
            largeList.add(binding.mLargeAvatar1)
            largeList.add(binding.mLargeAvatar2)
            largeList.add(binding.mLargeAvatar3)
            largeList.add(binding.mLargeAvatar4)
            smallList.add(binding.mSmallAvatar1)
            smallList.add(binding.mSmallAvatar2)
            smallList.add(binding.mSmallAvatar3)

            resetAvatars()
        }
    }

    private fun resetAvatars() {
        largeList.forEach {
            it.gone()
            it.clearData()
        }
        // buildAvatarViews turns this style on for five to seven participants, so each rebind must
        // turn it off first.
        binding.mLargeAvatar3.setMoreStyle(false)
        smallList.forEach {
            // The default drawable is set before hiding so that a reused image does not keep a
            // previous participant's picture.
            it.setImageDrawable(R.drawable.tribe_default_avatar.drawable())
            it.gone()
        }
        binding.mSpace.gone()
        binding.mSmallSpace.gone()
        binding.mSmallAvatarLayout.gone()
    }

    fun buildAvatarViews(
        attendCounts: Int,
    ): List<View> {
        // 布局逻辑
        val avatarViews: MutableList<View> = mutableListOf()
        // Any count above seven matches neither branch and returns an empty list, which is why
        // bindParticipants caps the count first.
        if (attendCounts <= 4) {
            avatarViews.addAll(largeList.take(attendCounts))
        } else if (attendCounts in 5..7) {
            avatarViews.addAll(largeList.take(3))
            binding.mLargeAvatar3.setMoreStyle(true)

            binding.mSpace.show()
            binding.mSmallSpace.show()
            binding.mSmallAvatarLayout.show()

            val smallViewCount = attendCounts - 4
            repeat(smallViewCount) {
                avatarViews.add(smallList[it])
            }
            // For 6 the order is large 1 to 3, small 1 and 2, then large 4, so participant index 5
            // lands in the fourth large view.
            avatarViews.add(largeList.last())
        }
        return avatarViews
    }

    fun bindParticipants(
        participantCount: Int,
        participantInfoList: List<TribeWeeklyTaskParticipantItemInfoBean>,
    ) {
        resetAvatars()
        buildAvatarViews(participantCount.coerceAtMost(7)).forEachIndexed { avatarIndex, avatarView ->
            avatarView.show()
            if (avatarView is TribeWeeklyTaskParticipantsItemView) {
                // getOrNull passes null when the bean list is shorter than the count.
                avatarView.setData(participantInfoList.getOrNull(avatarIndex))
            }

            if (avatarView is ShapeableImageView) {
                loadAvatar(
                    avatarIv = avatarView,
                    avatarUrl = participantInfoList.getOrNull(avatarIndex)?.avatar,
                )
            }
        }
    }

    fun loadAvatar(
        avatarIv: ShapeableImageView,
        avatarUrl: String?,
    ) {
        // A null URL leaves the default avatar that resetAvatars set.
        if (avatarUrl == null) return
        avatarIv.loadImage(
            url = ChatWebpUtil.getWebpUrl(avatarUrl, "USER_ALBUM"),
            placeholderRes = R.drawable.tribe_default_avatar
                .drawable(),
        )
    }

}
