package com.pridatra.chatroom.ui.room.over

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.load
import com.pridatra.chatroom.view.ChatRoomBlurImageView
import hb.common.xstatic.viewmodel.BaseViewModel

/**
 * The page shown when one's party room is over (ChatRoomActivity.exitRoom with showOverPage):
 * the room's cover over its blurred picture, and whether one follows the room ([isFollow],
 * shown by the cover's selected state). The close button leaves the page.
 */
class ChatRoomOverActivity : ChatMVVMActivity<BaseViewModel>() {

    val serialId by lazy { intent.getLongExtra(KEY_SERIAL_ID, 0L) }

    val coverUrl by lazy { intent.getStringExtra(KEY_COVER_URL) ?: "" }

    val isFollow by lazy { intent.getBooleanExtra(KEY_IS_FOLLOW, false) }

    private val content by lazy {
        FrameLayout(this).apply {
            val density = resources.displayMetrics.density
            addView(blurBackground, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(cover, FrameLayout.LayoutParams((density * 96).toInt(), (density * 96).toInt(), Gravity.CENTER))
            addView(close, FrameLayout.LayoutParams((density * 40).toInt(), (density * 40).toInt(), Gravity.TOP or Gravity.END).apply {
                topMargin = (density * 40).toInt()
                marginEnd = (density * 16).toInt()
            })
        }
    }

    private val blurBackground by lazy { ChatRoomBlurImageView(this) }

    val cover by lazy { ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP } }

    val close by lazy { ImageView(this).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) } }

    override fun getLayoutId(): Any = content

    override fun isTitleBarHidden(): Boolean = true

    override fun initViews() {
        super.initViews()
        cover.isSelected = isFollow
        if (coverUrl.isNotEmpty()) {
            cover.load(coverUrl)
            Glide.with(this).asBitmap().load(coverUrl).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    blurBackground.setBlurRenderScriptBitmap(resource, 16, 10)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
        close.setOnClickListener { finish() }
    }

    companion object {
        const val KEY_SERIAL_ID = "serialId"
        const val KEY_COVER_URL = "coverUrl"
        const val KEY_IS_FOLLOW = "isFollow"

        fun start(context: Context, serialId: Long, coverUrl: String, isFollow: Boolean) {
            context.startActivity(
                Intent(context, ChatRoomOverActivity::class.java)
                    .putExtra(KEY_SERIAL_ID, serialId)
                    .putExtra(KEY_COVER_URL, coverUrl)
                    .putExtra(KEY_IS_FOLLOW, isFollow)
                    .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
