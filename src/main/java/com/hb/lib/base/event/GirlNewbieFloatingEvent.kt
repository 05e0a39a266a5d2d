package com.hb.lib.base.event

/** Diamonds earned toward the new female user's floating task of [type]. */
class GirlNewbieFloatingEvent(private val type: Int?, private val diamondNum: Double?) {
    fun getType(): Int? = type

    fun getDiamondNum(): Double? = diamondNum
}
