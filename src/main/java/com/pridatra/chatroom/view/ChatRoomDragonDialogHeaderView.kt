/*
 * A dialog header whose title comes from the dragonDialogHeaderTitle XML attribute and can be
 * replaced later through setTitle. The layout is inflated during property initialization into
 * root, before the init block reads attributes. At runtime the two side icons are adapted for RTL
 * and the title is set through the lazy binding. In layout-editor mode, RTL adaptation is skipped
 * and the title is set through findViewById on root.
 */
package com.pridatra.chatroom.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.utils.LayoutDirectionUtil
import com.hb.lib.widget.DynamicTextView
import com.pridatra.chatroom.R
import com.pridatra.chatroom.databinding.ChatroomWidgetDragonHeaderLayoutBinding

class ChatRoomDragonDialogHeaderView @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null
) :
    ConstraintLayout(context, attr) {

    private val binding: Lazy<ChatroomWidgetDragonHeaderLayoutBinding> =
        lazy {
            ChatroomWidgetDragonHeaderLayoutBinding.bind(this)
        }

    private val mBinding: ChatroomWidgetDragonHeaderLayoutBinding get() = binding.value
    /**
     * Declared before init, so inflation runs first; both the binding and findViewById in init
     * rely on the children already existing.
     */
    private val root: View =
        LayoutInflater.from(context).inflate(R.layout.chatroom_widget_dragon_header_layout, this,
            true)

    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ChatRoomDragonDialogHeaderView)
        val mTitle = typedArray.getString(R.styleable.ChatRoomDragonDialogHeaderView_dragonDialogHeaderTitle)
        // The TypedArray is recycled once the single value is read; mTitle is null when the
        // attribute is absent.
        typedArray.recycle()
        if(!isInEditMode){
            LayoutDirectionUtil.adaptRtl(mBinding.mIvLeftIcon)
            LayoutDirectionUtil.adaptRtl(mBinding.mIvRightIcon)
            mBinding.tvTitle.text = mTitle
        }else{
            // The edit-mode path finds the title view directly instead of using the binding.
            val titleTv = root.findViewById<DynamicTextView>(R.id.tvTitle)
            titleTv!!.text = mTitle
        }

    }

    /**
     * Replaces whatever title the XML attribute provided.
     */
    fun setTitle(title:String) {
        mBinding.tvTitle.text = title
    }
}
