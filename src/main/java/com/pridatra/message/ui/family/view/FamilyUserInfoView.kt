package com.pridatra.message.ui.family.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import hb.message.bean.FamilyAccountBean

/** The sender's line above a message in the tribe chat: the sender's nickname in the tribe. */
class FamilyUserInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /** [tribe]: the row is in the tribe chat, where the sender's tribe name shows; elsewhere the line is hidden. */
    fun setTribeMode(tribe: Boolean) {
        visibility = if (tribe) VISIBLE else GONE
    }

    /** [fromMe]: the line sits over a message the signed-in user sent (aligned to the end). */
    fun setFromMe(fromMe: Boolean) {
        gravity = if (fromMe) Gravity.END else Gravity.START
    }

    /** The account [uuid] with its tribe profile [bean] (null: not known, the line is empty). */
    fun setFamilyAccount(uuid: String, bean: FamilyAccountBean?) {
        tag = uuid
        text = bean?.accountName.orEmpty()
    }
}
