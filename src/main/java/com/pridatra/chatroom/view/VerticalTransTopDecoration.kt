package com.pridatra.chatroom.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import androidx.recyclerview.widget.RecyclerView

/**
 * Fades the top edge of a vertical list: rows scrolling up under the list's top edge turn
 * transparent over [fadeHeight] px, so the room's message list melts into the screen above it.
 */
class VerticalTransTopDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val fadeHeight = context.resources.displayMetrics.density * 36

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private var layerId = 0

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The rows are drawn into this layer; onDrawOver masks its top and puts it back.
        layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), null)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.shader = LinearGradient(0f, 0f, 0f, fadeHeight, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        c.drawRect(0f, 0f, parent.width.toFloat(), fadeHeight, paint)
        c.restoreToCount(layerId)
    }
}
