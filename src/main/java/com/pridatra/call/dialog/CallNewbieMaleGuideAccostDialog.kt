package com.pridatra.call.dialog

import android.os.Bundle
import android.view.View

/**
 * The new male user's guide to greeting (accost) the people of the nearby list, shown once per
 * user while the list has someone to greet ([OnMaleGuideAccostListener.getAccostCount]).
 */
class CallNewbieMaleGuideAccostDialog : CallGuideDialogFragment() {

    var listener: OnMaleGuideAccostListener? = null

    override fun shownKey() = KEY

    override fun initViews(view: View?) {
        super.initViews(view)
        addButton(hb.hwsj.module_str.R.string.go) { dismissDialog() }
    }

    companion object {
        const val KEY = "call_newbie_male_accost_guide"

        @JvmStatic
        fun canShow(): Boolean = !wasShown(KEY)

        @JvmStatic
        fun newInstance(listener: OnMaleGuideAccostListener): CallNewbieMaleGuideAccostDialog =
            CallNewbieMaleGuideAccostDialog().apply {
                arguments = Bundle()
                this.listener = listener
            }
    }
}
