package com.hb.lib.base.extension

import androidx.constraintlayout.widget.ConstraintLayout

// The short names the modules' code calls ConstraintLayout.LayoutParams' constraints by (the shrunk
// names of the build it came from), mapped onto the library's own names.

/** [ConstraintLayout.LayoutParams.bottomToBottom]. */
var ConstraintLayout.LayoutParams.l: Int
    get() = bottomToBottom
    set(value) {
        bottomToBottom = value
    }

/** [ConstraintLayout.LayoutParams.bottomToTop]. */
var ConstraintLayout.LayoutParams.k: Int
    get() = bottomToTop
    set(value) {
        bottomToTop = value
    }

/** [ConstraintLayout.LayoutParams.startToStart]. */
var ConstraintLayout.LayoutParams.t: Int
    get() = startToStart
    set(value) {
        startToStart = value
    }

/** [ConstraintLayout.LayoutParams.endToEnd]. */
var ConstraintLayout.LayoutParams.v: Int
    get() = endToEnd
    set(value) {
        endToEnd = value
    }
