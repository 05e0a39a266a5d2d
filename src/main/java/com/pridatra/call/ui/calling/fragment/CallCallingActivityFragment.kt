package com.pridatra.call.ui.calling.fragment

import androidx.fragment.app.Fragment

/** The call page's corner for running events (banners of activities during a call). */
class CallCallingActivityFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(): CallCallingActivityFragment = CallCallingActivityFragment()
    }
}
