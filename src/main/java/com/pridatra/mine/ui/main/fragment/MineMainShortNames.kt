package com.pridatra.mine.ui.main.fragment

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

// The short names the Me page's code calls library members by (the shrunk names of the build it
// came from), mapped onto the library's own names.

/** [FragmentTransaction.remove]. */
internal fun FragmentTransaction.y(fragment: Fragment): FragmentTransaction = remove(fragment)

/** [FragmentTransaction.add] into a container with a tag. */
internal fun FragmentTransaction.g(containerViewId: Int, fragment: Fragment, tag: String?): FragmentTransaction =
    add(containerViewId, fragment, tag)

/** [FragmentTransaction.commitAllowingStateLoss]. */
internal fun FragmentTransaction.t(): Int = commitAllowingStateLoss()

/** [ConstraintLayout.LayoutParams.startToStart]. */
internal var ConstraintLayout.LayoutParams.t: Int
    get() = startToStart
    set(value) {
        startToStart = value
    }

/** [ConstraintLayout.LayoutParams.endToEnd]. */
internal var ConstraintLayout.LayoutParams.v: Int
    get() = endToEnd
    set(value) {
        endToEnd = value
    }

/** [ConstraintLayout.LayoutParams.bottomToBottom]. */
internal var ConstraintLayout.LayoutParams.l: Int
    get() = bottomToBottom
    set(value) {
        bottomToBottom = value
    }
