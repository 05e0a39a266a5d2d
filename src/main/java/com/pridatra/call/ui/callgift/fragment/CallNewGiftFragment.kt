package com.pridatra.call.ui.callgift.fragment

import androidx.fragment.app.Fragment

/** The call page's gift corner (gifts received during the call); [refresh] reloads it. */
class CallNewGiftFragment : Fragment() {

    /** How often the corner was asked to reload (a gift arrived). */
    var refreshCount = 0
        private set

    fun refresh() {
        refreshCount++
    }

    companion object {
        @JvmStatic
        fun newInstance(): CallNewGiftFragment = CallNewGiftFragment()
    }
}
