package com.pridatra.call.ui.match.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The random-match page (a male user waiting for a match). The match itself shows on the call
 * page (RtcCallingWindowContainer's Matching state); this page is finished when a call takes
 * over (the call page or its floating window opens).
 */
class CallMaleMatchActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        /** The match's call type (CallType.value as text), as CallPinsRouter.launchCallMatchingActivity puts it. */
        const val KEY_CALL_TYPE = "intent_call_type"
    }
}
