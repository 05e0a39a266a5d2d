package com.pridatra.chatroom.api.ext

import androidx.fragment.app.Fragment

/**
 * The room screen shows its business panels (hat result, bless bag …) as child fragments of the
 * panel host: a panel closes itself through its host.
 */
fun Fragment.removeDialog(dialog: Fragment) {
    if (dialog.isAdded) childFragmentManager.beginTransaction().remove(dialog).commitAllowingStateLoss()
}

/** Hides [dialog] (kept, to be shown again by the host). */
fun Fragment.hideBusinessDialog(dialog: Fragment) {
    if (dialog.isAdded) childFragmentManager.beginTransaction().hide(dialog).commitAllowingStateLoss()
}

/** Closes [dialog], a business panel of this host (same as [removeDialog]). */
fun Fragment.dismissBusinessDialog(dialog: Fragment) = removeDialog(dialog)

/** Shows [dialog] as a business panel of this host, in its container [containerId]. */
fun Fragment.showBusinessDialog(containerId: Int, dialog: Fragment) {
    if (isAdded) childFragmentManager.beginTransaction().add(containerId, dialog).commitAllowingStateLoss()
}

/** Closes [dialog], a business panel of this host (same as [removeDialog]). */
fun Fragment.removeBusinessDialog(dialog: Fragment) = removeDialog(dialog)

/** Closes [dialog], a business panel of this host (same as [removeDialog]). */
fun Fragment.closeBusinessDialog(dialog: Fragment) = removeDialog(dialog)
