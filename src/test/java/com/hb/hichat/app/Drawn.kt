package com.hb.hichat.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** The colour a user sees on the control, drawn (under @GraphicsMode(NATIVE)) an eighth in from its left, half way down. */
fun View.drawnColour(): Int {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap.getPixel(width / 8, height / 2)
}
