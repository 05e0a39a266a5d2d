package com.hb.lib.base.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Adds a panel fragment over a screen and takes it away again (the room's input bar). */
object FragmentUtils {

    @JvmStatic
    fun addFragment(activity: FragmentActivity, containerViewId: Int, fragment: Fragment) {
        // An add still pending from an earlier call runs first, so the check sees it.
        activity.supportFragmentManager.executePendingTransactions()
        if (fragment.isAdded) return
        activity.supportFragmentManager.beginTransaction()
            .add(containerViewId, fragment, fragment.javaClass.name)
            .commitAllowingStateLoss()
    }

    @JvmStatic
    fun removeFragment(activity: FragmentActivity, fragment: Fragment) {
        if (!fragment.isAdded) return
        activity.supportFragmentManager.beginTransaction()
            .remove(fragment)
            .commitAllowingStateLoss()
    }
}
