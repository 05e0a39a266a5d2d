/*
 * Shows a user's avatar with a role badge from an inflated layout. Construction reads three sizes
 * from XML attributes, sizes both images and leaves the badge invisible. Each updateRoleAndAvatar
 * call then picks a badge from the role type, or hides it and may set a role label, and loads the
 * avatar.
 */
package com.pridatra.tribe.api.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.common.api.R
import com.pridatra.common.api.databinding.TribeUserIdentityAvatarLayoutBinding
import hb.kotlin_extension.gone
import hb.kotlin_extension.invisible
import hb.kotlin_extension.visible
import hb.utils.StringUtils

/**
 *@Description: 头像与角色图标的组合展示
 */
class TribeUserAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the bind runs on first access, which in init comes after the inflate call has added
     * the layout's children to this view.
     */
    private val binding by lazy { TribeUserIdentityAvatarLayoutBinding.bind(this) }

    init {
        LayoutInflater.from(context).inflate(R.layout.tribe_user_identity_avatar_layout, this, true)

        // Unset attributes fall back to 40, 16 and 8 dp for avatar size, badge size and avatar
        // bottom margin.
        context.obtainStyledAttributes(attrs, com.pridatra.common.api.R.styleable.TribeUserAvatarView).apply {
            val avatarSize =
                getDimensionPixelSize(R.styleable.TribeUserAvatarView_avatarSize, 40.dp2px(context))

            val identitySize =
                getDimensionPixelSize(R.styleable.TribeUserAvatarView_identitySize, 16.dp2px(context))

            val avatarMarginBottom =
                getDimensionPixelSize(R.styleable.TribeUserAvatarView_avatarMarginBottom, 8.dp2px(context))

            // All three values are already copied into locals, so the TypedArray can be returned
            // before they are applied.
            recycle()

            setViewSizeAndMargin(binding.ivAvatar, avatarSize,avatarMarginBottom)
            // No margin argument is passed, so the badge's bottom margin is set to 0.
            setViewSizeAndMargin(binding.ivRole, identitySize)

            binding.ivRole.invisible()
        }
    }

    /**
     * @param type 角色类型
     */
    fun updateRoleAndAvatar(
        avatar: String?,
        type: Int,
        name: String? = "",
    ) {
        // Types 1 to 3 each show their own badge drawable; any other value hides the badge with
        // gone rather than the invisible used in init.
        when (type) {
            1 -> {
                binding.ivRole.visible()
                binding.ivRole.setImageResource(R.drawable.tribe_role_type_1)
            }

            2 -> {
                binding.ivRole.visible()
                binding.ivRole.setImageResource(R.drawable.tribe_role_type_2)
            }

            3 -> {
                binding.ivRole.visible()
                binding.ivRole.setImageResource(R.drawable.tribe_role_type_3)
            }
            else -> {
                binding.ivRole.gone()
                // A null or empty name leaves tvRole's text as it was after any earlier call.
                if (StringUtils.isNotEmpty(name)) {
                    binding.tvRole.setText(name)
                }
            }
        }

        // A null avatar is passed on as an empty string.
        binding.ivAvatar.loadImage(
            ChatWebpUtil.buildWebpUrl(avatar ?: "", ChatHostHelper.getUserAlbumUrl2()),
        )
    }

    /**
     * Width and height both take size, so the view is square; its layout params must be
     * MarginLayoutParams.
     */
    fun setViewSizeAndMargin(view: View,size: Int,marginBottom: Int = 0){
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            width = size
            height = size
            bottomMargin = marginBottom
        }
    }
}
