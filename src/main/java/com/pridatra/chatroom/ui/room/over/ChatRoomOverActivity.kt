/*
 * The page shown once a party is over. Its content view is built in code: a blurred copy of the
 * cover fills the screen, with the cover, the title and a close button over it. initViews fills it
 * from the intent extras that start() writes. initData then asks the view model for the host's or
 * the audience's summary and collects its flow. Each summary overwrites the title, the follow
 * state and, when the intent had no cover, the cover.
 */
package com.pridatra.chatroom.ui.room.over

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.load
import com.pridatra.chatroom.api.bean.ChatRoomPartyOverBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.ui.room.vm.ChatRoomOverViewModel
import com.pridatra.chatroom.view.ChatRoomBlurImageView
import kotlinx.coroutines.launch

/**
 * The page shown when one's party room is over (ChatRoomActivity.exitRoom with showOverPage):
 * the room's cover over its blurred picture, and whether one follows the room ([isFollow],
 * shown by the cover's selected state). The close button leaves the page. The party's summary
 * ([ChatRoomOverViewModel]: the host's, or a listener's) names the room under the cover.
 */
class ChatRoomOverActivity : ChatMVVMActivity<ChatRoomOverViewModel>() {

    /**
     * Taken from the launching activity's join-room id by start(); 0 when the launcher was not an
     * activity.
     */
    val partyId by lazy { intent.getLongExtra(KEY_PARTY_ID, 0L) }

    val serialId by lazy { intent.getLongExtra(KEY_SERIAL_ID, 0L) }

    /**
     * An empty string here skips all image loading in initViews and lets the summary's cover be
     * used instead.
     */
    val coverUrl by lazy { intent.getStringExtra(KEY_COVER_URL) ?: "" }

    val isFollow by lazy { intent.getBooleanExtra(KEY_IS_FOLLOW, false) }

    /**
     * The cover is 96dp and centered, so it reaches 48dp below the center. The title is pushed
     * 136dp down from the center, which puts it below the cover.
     */
    private val content by lazy {
        FrameLayout(this).apply {
            val density = resources.displayMetrics.density
            addView(blurBackground, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(cover, FrameLayout.LayoutParams((density * 96).toInt(), (density * 96).toInt(), Gravity.CENTER))
            addView(title, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
                topMargin = (density * 136).toInt()
            })
            addView(close, FrameLayout.LayoutParams((density * 40).toInt(), (density * 40).toInt(), Gravity.TOP or Gravity.END).apply {
                topMargin = (density * 40).toInt()
                marginEnd = (density * 16).toInt()
            })
        }
    }

    private val blurBackground by lazy { ChatRoomBlurImageView(this) }

    val cover by lazy { ImageView(this).apply { scaleType = ImageView.ScaleType.CENTER_CROP } }

    val title by lazy { TextView(this).apply { gravity = Gravity.CENTER; setTextColor(Color.WHITE) } }

    val close by lazy { ImageView(this).apply { setImageResource(android.R.drawable.ic_menu_close_clear_cancel) } }

    /**
     * Hands the base class the built view instead of a layout resource.
     */
    override fun getLayoutId(): Any = content

    override fun isTitleBarHidden(): Boolean = true

    override fun initViews() {
        super.initViews()
        // This is only the state passed in; showPartyOver replaces it with the summary's
        // isFollowed.
        cover.isSelected = isFollow
        if (coverUrl.isNotEmpty()) {
            cover.load(coverUrl)
            // The same url is loaded a second time as a bitmap, because the blur view takes a
            // bitmap rather than an ImageView load.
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

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The collector is launched before the request, and it runs within the activity's
        // lifecycle scope.
        lifecycleScope.launch { viewModel.partyOverFlow.collect { showPartyOver(it) } }
        // the owner (role 1) gets the host's summary
        if (ChatRoomPinsRouter.getRoleType() == 1) {
            viewModel.requestPartyOver(partyId, serialId)
        } else {
            viewModel.requestPartyOverAudience(partyId, serialId)
        }
    }

    private fun showPartyOver(bean: ChatRoomPartyOverBean?) {
        bean ?: return
        title.text = bean.title ?: ""
        // The intent's cover wins. The summary's cover is used only when none was passed in and it
        // is non-empty.
        if (coverUrl.isEmpty() && !bean.coverUrl.isNullOrEmpty()) cover.load(bean.coverUrl)
        cover.isSelected = bean.isFollowed
    }

    companion object {
        const val KEY_SERIAL_ID = "serialId"
        const val KEY_COVER_URL = "coverUrl"
        const val KEY_IS_FOLLOW = "isFollow"
        const val KEY_PARTY_ID = "partyId"

        fun start(context: Context, serialId: Long, coverUrl: String, isFollow: Boolean) {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
            // which is why the flag is added only then.
            context.startActivity(
                Intent(context, ChatRoomOverActivity::class.java)
                    .putExtra(KEY_SERIAL_ID, serialId)
                    .putExtra(KEY_COVER_URL, coverUrl)
                    .putExtra(KEY_IS_FOLLOW, isFollow)
                    // the room screen that is closing names its room in its own intent
                    .putExtra(KEY_PARTY_ID, (context as? android.app.Activity)?.intent
                        ?.getLongExtra(ChatRoomPinsRouter.JOIN_ROOM_ID_KEY, 0L) ?: 0L)
                    .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
            )
        }
    }
}
