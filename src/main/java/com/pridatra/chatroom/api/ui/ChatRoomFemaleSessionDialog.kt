/*
 * Builds its content in code as a vertical column of three texts, the last of which joins the
 * party; it reads the bean and scene that newInstance packs into the arguments. It also takes part
 * in the pop-layer queue through BasePopLayerType: the queue hands it a config in onUpdate, and
 * each dismissal of this dialog finishes that config.
 */
package com.pridatra.chatroom.api.ui

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hb.lib.base.extension.dp
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.poplayer.BasePopLayerType
import com.hb.lib.base.utils.poplayer.PopLayerConfig
import com.pridatra.chatroom.api.bean.ChatRoomExtraBean
import com.pridatra.chatroom.api.bean.ChatRoomFemaleSessionBean
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import hb.utils.ActivityUtils
import hb.xstyle.xdialogfragment.XDialogFragment
import hb.hwsj.module_str.R as StrR

/**
 * The goddess-session invitation of a main tab: a party room where women are on the mike, with
 * its title; "join" enters the room (source = the tab's scene). Shown through the main page's
 * dialog queue.
 */
class ChatRoomFemaleSessionDialog : XDialogFragment(), BasePopLayerType {

    private var popLayerConfig: PopLayerConfig? = null

    /**
     * Read from the arguments once, on first use; it stays null when there are no arguments or no
     * parcel under KEY_BEAN, and the texts then show empty strings.
     */
    private val bean: ChatRoomFemaleSessionBean? by lazy {
        arguments?.let { ParcelableCompatUtils.getParcelable(it, KEY_BEAN, ChatRoomFemaleSessionBean::class.java) }
    }

    override fun createContentView(): Any {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(dp(20), dp(20), dp(20), dp(16))
        // The title and the theme label each fall back to an empty string, so a missing bean still
        // gives a dialog with only the join button.
        root.addView(TextView(context).apply { text = bean?.actTitle ?: "" })
        root.addView(TextView(context).apply { text = bean?.themeLabel ?: "" })
        root.addView(TextView(context).apply {
            setText(StrR.string.chatroom_join_party)
            gravity = Gravity.CENTER
            setPadding(0, dp(12), 0, dp(12))
            setOnClickListener { joinParty() }
        })
        return root
    }

    /**
     * A missing bean gives party id 0, and only a positive id reaches the room service; for
     * example, id 0 skips the join. The dialog is dismissed in every case, and the join's result
     * callback does nothing.
     */
    private fun joinParty() {
        val partyId = bean?.partyId ?: 0L
        // The scene becomes the join's source; without arguments it is 0.
        val scene = arguments?.getInt(KEY_SCENE) ?: 0
        if (partyId > 0) {
            ChatRoomPinsRouter.obtainChatRoomService()
                ?.joinPartyWithCheckRoomId(partyId, ChatRoomExtraBean(source = scene)) {}
        }
        dismissAllowingStateLoss()
    }

    override fun onShow(popLayerConfig: PopLayerConfig) {
        dismissAllowingStateLoss()
    }

    override fun onDismiss(popLayerConfig: PopLayerConfig) {
        val activity = ActivityUtils.getTopActivity()
        if (activity is FragmentActivity && ActivityUtils.isActivityAlive(activity)) {
            showDialog(activity.supportFragmentManager.beginTransaction())
        }
    }

    /**
     * Kept so that dismissAllowingStateLoss can finish this config; until onUpdate runs it is
     * null.
     */
    override fun onUpdate(popLayerConfig: PopLayerConfig) {
        this.popLayerConfig = popLayerConfig
    }

    /**
     * Every path that closes the dialog goes through here, so the config given by onUpdate is
     * finished after the fragment itself is dismissed.
     */
    override fun dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss()
        popLayerConfig?.finish()
    }

    companion object {
        private const val KEY_BEAN = "bean"
        private const val KEY_SCENE = "scene"

        /** [scene]: the tab showing it (1 call, 4 mine …), the join source. */
        @JvmStatic
        fun newInstance(bean: ChatRoomFemaleSessionBean, scene: Int): ChatRoomFemaleSessionDialog =
            ChatRoomFemaleSessionDialog().apply {
                // Both values travel in the arguments bundle, so bean and joinParty read them back
                // after the fragment is recreated.
                arguments = Bundle().apply {
                    putParcelable(KEY_BEAN, bean)
                    putInt(KEY_SCENE, scene)
                }
            }
    }
}
