/*
 * Centered dialog where the user types a minute count that must fall between a minimum and a
 * maximum given to newInstance. initViews sets close actions on the backdrop and the close icon,
 * shows the range tip and a "min~max" hint, and prefills the current value. It then focuses the
 * field and opens the keyboard after a short delay. On confirm, a numeric value inside the
 * inclusive bounds goes to the listener and the dialog closes. An out-of-range value shows the
 * range tip as a toast instead. The keyboard is hidden on each close path.
 */
package com.pridatra.chatroom.sub.ui.hat

import android.view.View

import com.hb.lib.base.dialog.ChatCenterStyleDialogFragment
import com.hb.lib.base.extension.formatArgs
import com.hb.lib.base.utils.TimoToast
import com.pridatra.chatroom.sub.databinding.ChatroomHatCustomTimeDialogBinding

import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.kotlin_extension.orZero
import hb.utils.KeyboardUtils
import hb.utils.StringUtils

class ChatRoomHatCustomTimeDialog : ChatCenterStyleDialogFragment() {

    companion object {

        /**
         * Passing -1 as minute leaves the input field empty rather than prefilled.
         */
        fun newInstance(minHatMinute: Int, maxHatMinute: Int, minute: Int): ChatRoomHatCustomTimeDialog {
            val fragment = ChatRoomHatCustomTimeDialog()
            fragment.mMinHatMinute = minHatMinute
            fragment.mMaxHatMinute = maxHatMinute
            fragment.mMinute = minute
            return fragment
        }
    }

    interface ITimeListener {

        fun onTimeSelected(second: Int)
    }

    private val binding by lazy {
        ChatroomHatCustomTimeDialogBinding.inflate(layoutInflater)
    }

    private var mMinHatMinute: Int? by argumentNullable()
    private var mMaxHatMinute: Int? by argumentNullable()
    private var mMinute: Int? by argumentNullable()

    /**
     * Held only in memory; if it is null, a valid confirm still dismisses the dialog without
     * reporting the value.
     */
    private var timeListener: ITimeListener? = null

    private var rangeTip = ""

    fun setTimeListener(timeListener: ITimeListener) {
        this.timeListener = timeListener
    }

    override fun initViews(view: View?) {
        super.initViews(view)
        dialogBinding.root.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.etMinute)
            dismissWithAnim()
        }
        binding.ivClose.setOnClickListener {
            KeyboardUtils.hideSoftInput(binding.etMinute)
            dismissWithAnim()
        }
        // Built once and reused, both as the visible tip and as the toast text for out-of-range
        // input.
        rangeTip = getString(R.string.chatroom_hat_custom_time_range_tip).formatArgs(mMinHatMinute, mMaxHatMinute)
        binding.tvTip.text = rangeTip

        val hbEditText = binding.etMinute
        hbEditText.hint = "${mMinHatMinute}~${mMaxHatMinute}"
        if (mMinute != -1) {
            hbEditText.setText(mMinute.toString())
        }
        hbEditText.requestFocus()
        // The keyboard is opened 200 ms after the focus request instead of straight away.
        hbEditText.postDelayed({
            KeyboardUtils.showSoftInput(hbEditText)
        }, 200)
        binding.tvConfirm.setOnClickListener {
            // Text that is not numeric, including empty input, is ignored with no message.
            val hour = binding.etMinute.text?.trim().toString()
            if (StringUtils.isNumeric(hour)) {
                val minute = hour.toIntOrNull()
                // With bounds 1 and 60, "60" is accepted and "61" shows the tip. A null bound
                // counts as 0, so a missing max rejects anything above 0. Digits too long for an
                // Int give a null minute and also show the tip.
                if (minute != null && minute >= mMinHatMinute.orZero() && minute <= mMaxHatMinute.orZero()) {
                    KeyboardUtils.hideSoftInput(binding.etMinute)
                    timeListener?.onTimeSelected(minute)
                    dismiss()
                } else TimoToast.show(rangeTip)
            }
        }
    }

    /**
     * Hides the keyboard on every dismissal, whether or not a button started it.
     */
    override fun onDialogDismiss() {
        super.onDialogDismiss()
        KeyboardUtils.hideSoftInput(binding.etMinute)
    }

    override fun getContentView(): View = binding.root
}
