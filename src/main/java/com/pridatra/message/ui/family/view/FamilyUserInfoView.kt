package com.pridatra.message.ui.family.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import hb.message.bean.FamilyAccountBean

/** The sender's line above a message in the tribe chat: the sender's nickname in the tribe. */
class FamilyUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** The account [uuid] with its tribe profile [bean] (null: not known, the line is empty). */
    fun setFamilyAccount(uuid: String, bean: FamilyAccountBean?) {
        tag = uuid
        text = bean?.accountName.orEmpty()
    }
}
