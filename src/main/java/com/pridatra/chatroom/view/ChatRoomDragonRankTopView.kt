/*
 * The strip at the top of the dragon rank that shows one user's entry. bindRankUser picks one of
 * three states from the bean and the loaded flag: the user's info, a join prompt, or a no-data
 * text. setOnJoinClick hands the join button's tap to a caller-supplied action.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.extension.asColor
import com.hb.lib.base.extension.loadImage
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.bean.ChatRoomDragonRankUserBean
import com.pridatra.chatroom.databinding.ChatroomWidgetDragonRankTopLayoutBinding
import hb.kotlin_extension.hide
import hb.kotlin_extension.show

class ChatRoomDragonRankTopView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val binding : Lazy<ChatroomWidgetDragonRankTopLayoutBinding> = lazy {
        ChatroomWidgetDragonRankTopLayoutBinding.bind(this)
    }

    private val mBinding : ChatroomWidgetDragonRankTopLayoutBinding get() = binding.value

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_widget_dragon_rank_top_layout,this,true)
        setBackgroundColor(com.pridatra.resource.R.color.colorSlots1.asColor(context))
    }
    /**
     * The states are exclusive: each branch shows exactly one of infoGroup, noJoinGroup and
     * mTvNoData and hides the other two.
     */
    fun bindRankUser(bean: ChatRoomDragonRankUserBean?,loaded : Boolean){
        // Loaded with no bean means no data. This case is checked first so that a loaded null does
        // not fall through to the join prompt.
        if(loaded && bean == null){
            mBinding.infoGroup.hide()
            mBinding.noJoinGroup.hide()
            mBinding.mTvNoData.show()
            return
        }
        // A null bean while not loaded shows the join prompt.
        if(bean == null){
            mBinding.infoGroup.hide()
            mBinding.noJoinGroup.show()
            mBinding.mTvNoData.hide()
            return
        }
        mBinding.infoGroup.show()
        mBinding.noJoinGroup.hide()
        mBinding.mTvNoData.hide()
        mBinding.ivVectorStroke.setImageDrawable(bean.getRankAvatarStorke(context))
        mBinding.mIvAvatar.apply {
            loadImage(ChatWebpUtil.iconWebpUrl(bean.avatar ?: "", "USER_ALBUM"))
        }
        mBinding.tvUserName.text = bean.nickName
        // reset is called before each bindTaillight on this reused view.
        mBinding.tvTribeName.reset()
        mBinding.tvTribeName.bindTaillight(bean.tribeTaillightInfo)
        mBinding.tvRank.apply {
            // A null rank shows as an empty string.
            text = bean.rank ?: ""
        }
        mBinding.tvRank.setTextColor(bean.getRankTextColor(context))
        // point is shown through toString; for example, 1200 displays as "1200".
        mBinding.tvJoinNum.text = bean.point.toString()
    }
    /**
     * setOnClickListener replaces any earlier listener, so only the latest action runs.
     */
    fun setOnJoinClick(action: () -> Unit) {
        mBinding.llJoinBtn.setOnClickListener {
            action.invoke()
        }

    }

}
