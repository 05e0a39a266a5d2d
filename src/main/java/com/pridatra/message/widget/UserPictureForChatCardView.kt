/*
 * Shows a chat card with up to three of a user's album pictures and an flInvite slot, and routes
 * taps on them. setPictures is the only entry point: it rebuilds the stored URL list, records
 * mUuid, shows or hides each picture slot by list size, and hides the whole card when there are no
 * pictures. Picture click listeners are attached only inside setPictures, so onClick can read
 * mUuid for a picture tap only after setPictures has run. Every click first passes a debounce
 * check.
 */
package com.pridatra.message.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.dp
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.forum.api.router.ForumPinsRouter
import com.pridatra.message.R
import com.pridatra.message.databinding.MessageUserPictureForChatCardViewBinding
import com.pridatra.message.event.MessageEventUploadImgs
import com.sunyuan.debounce.lib.MethodHookParam
import hb.drawable.shape.extend.setShapeBackground
import hb.utils.WebpUtils
import hb.xstatic.tools.XEventBus
import java.util.ArrayList

class UserPictureForChatCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Created lazily on the first click and then reused for every later click on this card.
     */
    private var clickProxy: ClickMethodProxy? = null

    private val mBinding by lazy { MessageUserPictureForChatCardViewBinding.bind(this) }

    private val pictureUrls = ArrayList<String>()
    /**
     * Set only by setPictures, so reading it before the first setPictures call throws.
     */
    private lateinit var mUuid: String

    init {
        // The layout must be inflated into this view before mBinding is first read, because bind()
        // looks up the child views inside this view.
        LayoutInflater.from(context)
            .inflate(R.layout.h5, this, true)
        mBinding.flInvite.setOnClickListener(this)
    }

    /**
     * Passing null or an empty list clears pictureUrls and hides the card. Passing 2 pictures
     * shows image1 and image2, hides image3 and shows flInvite.
     */
    fun setPictures(uuid: String, pictures: List<String>?) {
        pictureUrls.clear()
        pictures?.forEach {
            // Every picture is kept here, even beyond the third, because a tap passes the whole
            // list to the editor. These URLs come from ChatWebpUtil, while the displayed images
            // use WebpUtils.
            pictureUrls.add(ChatWebpUtil.buildWebpUrl(it ?: "", ChatHostHelper.getUserAlbumUrl2()))
        }
        this.mUuid = uuid
        if (!pictures.isNullOrEmpty()) {
            visibility = VISIBLE
            if (pictures.isNotEmpty()) {
                mBinding.image1.visibility = VISIBLE
                mBinding.image1.setOnClickListener(this)
                mBinding.image1.loadImage(
                    WebpUtils.getWebpUrl(
                        pictures[0] ?: "",
                        ChatHostHelper.getUserAlbumUrl2()
                    )
                )
            }

            // Each later slot is hidden again when the list is shorter, so reusing the card with
            // fewer pictures removes stale images.
            if (pictures.size >= 2) {
                mBinding.image2.visibility = VISIBLE
                mBinding.image2.setOnClickListener(this)
                mBinding.image2.loadImage(
                    WebpUtils.getWebpUrl(
                        pictures[1] ?: "",
                        ChatHostHelper.getUserAlbumUrl2()
                    )
                )
            } else {
                mBinding.image2.visibility = GONE
            }
            if (pictures.size >= 3) {
                mBinding.image3.visibility = VISIBLE
                mBinding.image3.setOnClickListener(this)
                mBinding.image3.loadImage(
                    WebpUtils.getWebpUrl(
                        pictures[2] ?: "",
                        ChatHostHelper.getUserAlbumUrl2()
                    )
                )
            } else {
                mBinding.image3.visibility = GONE
            }

            // The invite slot is only shown for one or two pictures
            mBinding.flInvite.visibility =
                if (pictures.size in 1..2) VISIBLE else GONE

            // flInvite gets a background with an 8 dp corner radius on each bind, including binds
            // where it stays hidden.
            mBinding.flInvite.setShapeBackground(
                radius = 8.dp,
                backgroundColor = ContextCompat.getColor(context, com.pridatra.resource.R.color.Jd),
            )
        } else {
            // When the card is hidden, every child is reset to GONE as well.
            mBinding.image1.visibility = GONE
            mBinding.image2.visibility = GONE
            mBinding.image3.visibility = GONE
            mBinding.flInvite.visibility = GONE
            visibility = GONE
        }
    }

    override fun onClick(v: View?) {
        if (clickProxy == null) {
            clickProxy = ClickMethodProxy()
        }
        // When debounceOnClick returns true, the click is dropped.
        if (clickProxy!!.debounceOnClick(
                MethodHookParam.create("com/pridatra/message/widget/UserPictureForChatCardView", "onClick", v)
            )) {
            return
        }
        // A picture tap opens the editor on the full list at the tapped slot's position, for
        // example index 1 for the second picture.
        when (v?.id) {
            R.id.L3 -> {
                ForumPinsRouter.startEditImage(pictureUrls, 0, true, mUuid)
            }

            R.id.M3 -> {
                ForumPinsRouter.startEditImage(pictureUrls, 1, true, mUuid)
            }

            R.id.N3 -> {
                ForumPinsRouter.startEditImage(pictureUrls, 2, true, mUuid)
            }

            // This id posts an upload event instead of opening the editor, so it does not need
            // mUuid.
            R.id.r2 -> {
                XEventBus.post(MessageEventUploadImgs())
            }
        }
    }
}
