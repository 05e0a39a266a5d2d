package com.pridatra.call.ui.calling.fragment

import androidx.fragment.app.Fragment

/** The call page's strip of chat messages exchanged during the call. */
class CallCallingMsgContentFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): CallCallingMsgContentFragment = CallCallingMsgContentFragment()
    }
}
