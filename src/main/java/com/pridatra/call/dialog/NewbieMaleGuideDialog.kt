package com.pridatra.call.dialog

import android.os.Bundle
import android.view.View

/** The new male user's guide to the find-people tab, shown once per user. */
class NewbieMaleGuideDialog : CallGuideDialogFragment() {

    override fun shownKey() = KEY

    override fun initViews(view: View?) {
        super.initViews(view)
        addButton(hb.hwsj.module_str.R.string.ok) { dismissDialog() }
    }

    companion object {
        const val KEY = "call_newbie_male_guide"

        @JvmStatic
        fun canShow(): Boolean = !wasShown(KEY)

        @JvmStatic
        fun newInstance(): NewbieMaleGuideDialog = NewbieMaleGuideDialog().apply { arguments = Bundle() }
    }
}
