/*
 * Shows toasts through XToastUtils, either from a string resource resolved by
 * StringResourceManager against the application context or from ready text. Every other name leads
 * to showToast(id), showText or showTextWithDuration. The text paths skip null or empty messages.
 */
package com.hb.lib.base.utils

import android.text.TextUtils
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.widget.utils.StringResourceManager
import hb.xtoast.XToastUtils

class TimoToast {
    companion object {
        /** The callers that reach the toasts as an instance. */
        val instance get() = this

        fun showToast(id: Int) {
            val str = StringResourceManager.getLocalizedString(
                BaseOptApplication.getContext(), id
            )
            XToastUtils.show(str)
        }
        fun showToastWithDuration(id: Int,duration:Int) {
            val str = StringResourceManager.getLocalizedString(
                BaseOptApplication.getContext(), id
            )
            XToastUtils.showWithDuration(str,duration)
        }

        fun showText(msg:CharSequence?){
            if(!TextUtils.isEmpty(msg)){
                XToastUtils.show(msg)
            }
        }
        /** The callers' other names for [showText], [showTextWithDuration] and [showToast]. */
        fun show(msg: CharSequence?) = showText(msg)

        fun showToast(msg: CharSequence?) = showText(msg)

        fun show(msg: CharSequence?, duration: Int) {
            // TextUtils.isEmpty returns true for null, so once past the check msg is non-null and
            // the !! cannot throw.
            if (!TextUtils.isEmpty(msg)) showTextWithDuration(msg!!, duration)
        }

        /**
         * An Int argument picks these resource overloads and a CharSequence picks the text ones,
         * so show(id) looks up and shows the resource string.
         */
        fun show(id: Int) = showToast(id)

        fun toastTimo(id: Int) = showToast(id)

        fun showMessage(msg: CharSequence?) = showText(msg)

        fun showMessageRes(id: Int) = showToast(id)

        fun showRes(id: Int) = showToast(id)

        fun showTextRes(id: Int) = showToast(id)

        fun showTextDuration(msg: CharSequence?, duration: Int) = show(msg, duration)

        fun showResMessage(id: Int) = showToast(id)

        fun showShortToast(id: Int) = showToast(id)

        fun showTextWithDuration(msg:CharSequence,duration:Int){
            if(!TextUtils.isEmpty(msg)) {
                XToastUtils.showWithDuration(msg,duration)
            }
        }
    }
}
