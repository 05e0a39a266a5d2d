/*
 * Shows a user's avatar next to a relationship label and avatar, with setData choosing one of
 * three states from ChatRoomRelationshipData: hidden, existing relationship, or none. Each state
 * installs its own root click handler, which tracks the card click before any navigation. Profile
 * navigation posts an EventChatRoomMinimize carrying a route string, while a click on another user
 * with no relationship shows a ChatRoomRelationApplyInfoDialog on the top FragmentActivity.
 * setData resets the label style first because the relationship state may have made it bold and
 * colored on an earlier call.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.bean.UserSquareInfoBean
import com.hb.lib.base.extension.runIfActivityActive
import com.hb.lib.base.track.helper.ChatRoomTrackHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.api.bean.ChatRoomRelationshipData
import com.pridatra.chatroom.api.bean.EventChatRoomMinimize
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomUserInfoRelationViewBinding
import com.pridatra.chatroom.ui.room.dialog.relation.ChatRoomRelationApplyInfoDialog
import com.pridatra.common.api.R
import hb.kotlin_extension.gone
import hb.utils.ActivityUtils
import hb.xstatic.tools.XEventBus
import kotlin.jvm.JvmOverloads

class ChatRoomUserRelationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(com.pridatra.chatroom.R.layout.v5, this, true)
    }

    private val mBinding by lazy { ChatroomUserInfoRelationViewBinding.bind(this) }
    /**
     * Set by setData, empty when the uuid is null; read by the dialog path in onProfileClick.
     */
    private var userUuid = ""

    /**
     * Captured lazily on first access, which setData makes before changing the style, so these
     * hold the layout's original look for resetting.
     */
    private val defaultRelationTypeface by lazy { mBinding.tvRelation.typeface }
    private val defaultRelationColors by lazy { mBinding.tvRelation.textColors }

    /**
     * 设置数据
     */
    fun setData(isSelf: Boolean, userData: UserSquareInfoBean, relationData: ChatRoomRelationshipData?) {
        userUuid = userData.uuid.orEmpty()
        mBinding.tvRelation.typeface = defaultRelationTypeface
        mBinding.tvRelation.setTextColor(defaultRelationColors)
        // A null avatar becomes an empty string before conversion.
        mBinding.ivUserAvatar.loadImage(ChatWebpUtil.toWebpUrl(userData.avatar ?: "", "USER_ALBUM"))

        // A null relationData fails both checks, since they compare against true, and lands in the
        // stranger branch.
        if (relationData?.isHide == true) {
            // hidden relationship: only tracks the click
            mBinding.ivRelationAvatar.setImageFromResource(R.drawable.o)
            mBinding.tvRelation.setDynamicText(hb.hwsj.module_str.R.string.u20)
            mBinding.root.setOnClickListener {
                ChatRoomShuTrackUtils.trackInformationCardClick(userData.uuid.orEmpty())
            }
        } else if (relationData?.isHasRelationship == true) {
            mBinding.root.setOnClickListener {
                ChatRoomShuTrackUtils.trackInformationCardClick(userData.uuid.orEmpty())
                openRelationProfile(userData.uuid)
            }
            setupRelationState(relationData)
        } else {
            setupStrangerState()
            mBinding.root.setOnClickListener {
                ChatRoomShuTrackUtils.trackInformationCardClick(userData.uuid.orEmpty())
                onProfileClick(isSelf, userData.uuid)
            }
        }
    }

    private fun setupStrangerState() {
        mBinding.ivRelationAvatar.setImageFromResource(R.drawable.o)
        mBinding.tvRelation.setDynamicText(hb.hwsj.module_str.R.string.x20)
    }

    private fun setupRelationState(relationData: ChatRoomRelationshipData) {
        // With soulmateInfo, shows that user's nickname in bold resource color with their avatar;
        // without it, falls back to fixed text and the default image.
        relationData.soulmateInfo?.let { info ->
            mBinding.tvRelation.text = info.nickName
            // Passing the current typeface keeps its family and only adds bold.
            mBinding.tvRelation.setTypeface(mBinding.tvRelation.typeface, Typeface.BOLD)
            mBinding.tvRelation.setTextColor(ContextCompat.getColor(mBinding.tvRelation.context, com.pridatra.resource.R.color.I8))
            mBinding.ivRelationAvatar.loadImage(ChatWebpUtil.toWebpUrl(info.avatar ?: "", "USER_ALBUM"))
            mBinding.ivSoulmate.gone()
        } ?: run {
            mBinding.tvRelation.setDynamicText(hb.hwsj.module_str.R.string.D20)
            mBinding.ivRelationAvatar.setImageFromResource(R.drawable.o)
        }
    }

    fun navigateToProfile(userUuid: String?) {
        ChatRoomTrackHelper.trackBindRelationshipClick()
        // For uuid "abc" the route is
        // "m=personal&a=profilePage&id=abc&source=8&relationShipTab=1"; a null uuid is
        // interpolated as the text "null".
        XEventBus.post(EventChatRoomMinimize("m=personal&a=profilePage&id=$userUuid&source=8&relationShipTab=1"))
    }

    fun onProfileClick(isSelf: Boolean, userUuid: String?) {
        if (isSelf) {
            navigateToProfile(userUuid)
        } else {
            // If the top activity is not a FragmentActivity, nothing is shown.
            ActivityUtils.getTopActivity().runIfActivityActive { act ->
                if (act is FragmentActivity) {
                    // the dialog uses the uuid stored by setData
                    ChatRoomRelationApplyInfoDialog.newInstance(this.userUuid, "3").show(act.supportFragmentManager.beginTransaction())
                }
            }
        }
    }

    /**
     * Same as navigateToProfile, including its bind-relationship tracking.
     */
    fun openRelationProfile(userUuid: String?) {
        navigateToProfile(userUuid)
    }
}
