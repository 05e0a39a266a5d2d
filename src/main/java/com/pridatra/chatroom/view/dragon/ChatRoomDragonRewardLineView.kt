/*
 * Draws a titled divider: it inflates a layout with two line views around a title text and fills
 * the title from the view's XML attribute. Outside the layout editor the binding is used, and both
 * lines get layout-direction handling. In the editor the title is set through findViewById, and
 * the lines are left as inflated. setTitle replaces the text afterwards.
 */
package com.pridatra.chatroom.view.dragon

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.widget.DynamicTextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomDragonRewardLineViewBinding

/**
 * 横线和标题文本的封装 控件
 *
 * @property mBinding ChatroomDragonRewardLineViewBinding
 */
class ChatRoomDragonRewardLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Created lazily; its first use in init comes after the inflate call, so the inflated children
     * are already attached.
     */
    private val mBinding by lazy { ChatroomDragonRewardLineViewBinding.bindViews(this) }

    init {
        val mainView = LayoutInflater.from(context)
            .inflate(R.layout.chatroom_dragon_reward_line_view, this, true)

        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ChatRoomDragonRewardLineViewStyle)
        val title = typedArray.getString(R.styleable.ChatRoomDragonRewardLineViewStyle_title)
        typedArray.recycle()
        if (!isInEditMode) {
            LayoutDirectionUtil.adaptLayoutDirection(mBinding.lineLeft)
            LayoutDirectionUtil.adaptLayoutDirection(mBinding.lineRight)

            mBinding.titleText.text = title
        } else {
            mainView.findViewById<DynamicTextView>(R.id.title_text).text = title
        }
    }

    fun setTitle(title:String){
        mBinding.titleText.text = title
    }
}
