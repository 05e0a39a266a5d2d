package com.hb.lib.base.utils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Changes the constraints of a ConstraintLayout's children: begin() copies the layout's current
 * constraints, the calls change the copy, commit() applies it to the layout.
 */
class ConstraintUtils(private val layout: ConstraintLayout) {

    private var set: ConstraintSet? = null

    fun begin(): ConstraintUtils? {
        set = ConstraintSet().also { it.clone(layout) }
        return this
    }

    fun clear(vararg ids: Int): ConstraintUtils {
        ids.forEach { set?.clear(it) }
        return this
    }

    fun leftToLeftOf(id: Int, anchor: Int): ConstraintUtils {
        set?.connect(id, ConstraintSet.LEFT, anchor, ConstraintSet.LEFT)
        return this
    }

    fun rightToRightOf(id: Int, anchor: Int): ConstraintUtils {
        set?.connect(id, ConstraintSet.RIGHT, anchor, ConstraintSet.RIGHT)
        return this
    }

    fun topToBottomOf(id: Int, anchor: Int): ConstraintUtils {
        set?.connect(id, ConstraintSet.TOP, anchor, ConstraintSet.BOTTOM)
        return this
    }

    fun setMargin(id: Int, left: Int, top: Int, right: Int, bottom: Int): ConstraintUtils {
        set?.apply {
            setMargin(id, ConstraintSet.LEFT, left)
            setMargin(id, ConstraintSet.TOP, top)
            setMargin(id, ConstraintSet.RIGHT, right)
            setMargin(id, ConstraintSet.BOTTOM, bottom)
        }
        return this
    }

    fun setWidth(id: Int, width: Int): ConstraintUtils {
        set?.constrainWidth(id, width)
        return this
    }

    fun setHeight(id: Int, height: Int): ConstraintUtils {
        set?.constrainHeight(id, height)
        return this
    }

    fun commit() {
        set?.applyTo(layout)
        set = null
    }
}
