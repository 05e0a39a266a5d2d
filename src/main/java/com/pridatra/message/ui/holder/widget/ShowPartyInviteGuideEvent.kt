package com.pridatra.message.ui.holder.widget

import android.view.View

/**
 * Asks for the party invitation guide (NewPartyInviteWindow) over [view]; [type] places its arrow
 * (0 and 4 near the start, 1, 2, 5 and 6 in the middle, 3 and 7 near the end).
 */
class ShowPartyInviteGuideEvent(val view: View, val type: Int)
