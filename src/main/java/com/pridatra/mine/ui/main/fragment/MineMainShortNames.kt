package com.pridatra.mine.ui.main.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

// The short names the Me page's code calls library members by (the shrunk names of the build it
// came from), mapped onto the library's own names (ConstraintLayout.LayoutParams' in
// com.hb.lib.base.extension.ConstraintLayoutShortNames).

/** [FragmentTransaction.remove]. */
internal fun FragmentTransaction.y(fragment: Fragment): FragmentTransaction = remove(fragment)

/** [FragmentTransaction.add] into a container with a tag. */
internal fun FragmentTransaction.g(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    add(containerViewId, fragment, tag)

/** [FragmentTransaction.commitAllowingStateLoss]. */
internal fun FragmentTransaction.t(): Int = commitAllowingStateLoss()
