package com.pridatra.chatroom

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** The colour the view draws at its left edge, half way down (under @GraphicsMode(NATIVE)): a control's state as seen. */
fun View.drawnAtItsEdge(): Int =
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { draw(Canvas(it)) }.getPixel(1, height / 2)
