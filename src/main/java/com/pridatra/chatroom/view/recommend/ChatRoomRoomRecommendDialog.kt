/*
 * Hooks the recommend card into the pop-layer queue. When this layer is dismissed, a card view is
 * built for the current activity and attached to its content view 300 ms later. When onShow fires,
 * any existing card is dismissed instead. onUpdate must already have stored the PopLayerConfig for
 * closing or failure to finish the layer; without it those calls do nothing.
 */
package com.pridatra.chatroom.view.recommend

import android.app.Activity
import android.view.ViewGroup
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.chatroom.api.bean.ChatRoomRecommendBean
import com.sunyuan.debounce.lib.MethodHookParam
import hb.utils.ActivityUtils

class ChatRoomRoomRecommendDialog(val bean: ChatRoomRecommendBean) : BasePopLayerType {

    companion object {
        /**
         * Shared by every dialog instance, created on the first card click and reused afterwards.
         */
        var clickProxy: ClickMethodProxy? = null
        private fun showCard(activity: Activity, dialog: ChatRoomRoomRecommendDialog) {
            try {
                // A missing content view throws here and ends in the catch, which finishes the
                // layer without showing a card.
                val group = activity.findViewById<ViewGroup>(android.R.id.content)!!
                dialog.cardView = ChatRoomRecommendCardView(activity)

                // Closing detaches the card from the content view, releases it and finishes the
                // layer.
                dialog.cardView?.setViewListener(object : ChatRoomRecommendViewListener {
                    override fun onClose() {
                        group.removeView(dialog.cardView)
                        dialog.cardView?.release()
                        dialog.config?.finish()
                    }
                })
                dialog.cardView?.setOnClickListener {
                    clickProxy = clickProxy ?: ClickMethodProxy()
                    clickProxy?.debounceOnClick(
                        MethodHookParam.b(
                            "com/pridatra/chatroom/view/recommend/ChatRoomRoomRecommendDialog",
                            "showReal\$lambda\$2\$lambda\$0",
                            arrayOf<Any?>(it)
                        )
                    )
                }

                dialog.cardView?.setData(dialog.bean)

                // The try block covers only the work up to this post. attachCardView runs later on
                // the content view's message queue.
                group.postDelayed({ attachCardView(dialog, activity, group) }, 300)
            } catch (e: Exception) {
                e.printStackTrace()
                dialog.config?.finish()
            }
        }

        private fun attachCardView(
            dialog: ChatRoomRoomRecommendDialog,
            activity: Activity,
            group: ViewGroup
        ) {
            val parent = dialog.cardView?.parent;
            // A View may have only one parent, so a card that is already attached is removed and
            // released before addView.
            if (parent is ViewGroup) {
                parent.removeView(dialog.cardView);
                dialog.cardView?.release()
            }
            dialog.cardView?.bindActivity(activity);
            group.addView(dialog.cardView)
            dialog.cardView?.show(true)
        }
    }

    private var cardView: ChatRoomRecommendCardView? = null
    private var config: PopLayerConfig? = null


    override fun onShow(config: PopLayerConfig) {
        hideCard()
    }

    override fun onDismiss(config: PopLayerConfig) {
        showReal()
    }

    override fun onUpdate(config: PopLayerConfig) {
        this.config = config
    }

    private fun hideCard() {
        cardView?.dismiss(true)
    }

    fun showReal() {
        // Returns without showing anything when ActivityUtils.P() yields null.
        val activity = ActivityUtils.P() ?: return
        activity.runOnUiThread {
            showCard(activity, this)
        }
    }
}
