/*
 * Shows a swipeable pager with one page per room type taken from the config extra, each page
 * holding the type's name and a confirm button. A tap on that button shows the loading state and
 * passes the page's type, the activity and its lifecycle scope to
 * ChatRoomHomeHelper.handleChatRoomCreate. start writes the config as a parcelable extra, and the
 * config is read back lazily the first time initViews needs it. When the config is missing or
 * lists no types, one default type fills the pager, so there is always at least one page.
 */
package com.pridatra.chatroom.ui.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.BaseOptApplication
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.getParcelableExtraCompat
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.bean.ChatRoomCreateCheckBean
import com.pridatra.chatroom.bean.ChatRoomCreateRoomConfigBean
import com.pridatra.chatroom.bean.ChatRoomCreateTypeBean
import com.pridatra.chatroom.databinding.ChatroomActivityCreateRoomBinding
import com.pridatra.chatroom.helper.ChatRoomHomeHelper
import hb.utils.ActivityUtils
import hb.hwsj.module_str.R as StrR

/**
 * The create-room page (ChatRoomHomeHelper.launchChatRoomCreateActivity when the server asks for
 * it): one page per room type the server offers; its button creates the user's room and enters
 * it.
 */
class ChatRoomCreateActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Inflated on first use. createContentView hands its root to the base class, and initViews
     * then reaches views through this same instance.
     */
    private val binding by lazy { ChatroomActivityCreateRoomBinding.inflate(layoutInflater) }

    /**
     * Nullable. A missing config is handled in initViews by falling back to a single default type.
     */
    private val config: ChatRoomCreateRoomConfigBean? by lazy {
        intent.getParcelableExtraCompat(KEY_CONFIG, ChatRoomCreateRoomConfigBean::class.java)
    }

    override fun createContentView(): Any = binding.root

    override fun initViews() {
        super.initViews()
        // Closes the page without creating anything.
        binding.imageView.setOnClickListener { finish() }
        // A null config or an empty partyTypeList gives listOf(ChatRoomCreateTypeBean()), which is
        // one page whose title binds as an empty string through orEmpty. A list of three types
        // gives three pages.
        val types = config?.partyTypeList.orEmpty().ifEmpty { listOf(ChatRoomCreateTypeBean()) }
        binding.pager.adapter = TypePageAdapter(types)
    }

    /**
     * Inner so that its click handler can call the activity's showLoading and pass the activity
     * itself as the context for room creation.
     */
    private inner class TypePageAdapter(val types: List<ChatRoomCreateTypeBean>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = types.size

        /**
         * Pages are built in code and carry no holder fields. The title and the button are found
         * again by their android ids in onBindViewHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER
                // ViewPager2 requires every page to fill the pager, so both dimensions are
                // MATCH_PARENT.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                addView(TextView(parent.context).apply { id = android.R.id.title })
                addView(TextView(parent.context).apply {
                    id = android.R.id.button1
                    setText(StrR.string.chat_room_tip_confirm)
                    setPadding(24.dp(), 12.dp(), 24.dp(), 12.dp())
                })
            }
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val type = types[position]
            holder.itemView.findViewById<TextView>(android.R.id.title)!!.text = type.name.orEmpty()
            // The listener is set again on every bind, so a recycled page creates the type it now
            // shows and not the type it showed before.
            holder.itemView.findViewById<TextView>(android.R.id.button1)!!.setOnClickListener {
                showLoading()
                ChatRoomHomeHelper.handleChatRoomCreate(lifecycleScope, this@ChatRoomCreateActivity, type.type)
            }
        }
    }

    companion object {
        private const val KEY_CHECK = "check"
        private const val KEY_CONFIG = "config"

        /** Opens the page over the top activity with the server's check and the room types. */
        @JvmStatic
        fun start(check: ChatRoomCreateCheckBean, config: ChatRoomCreateRoomConfigBean) {
            // The top activity is preferred. When there is none, the application context is used.
            val context: Context = ActivityUtils.getTopActivity() ?: BaseOptApplication.getInstance()
            val intent = Intent(context, ChatRoomCreateActivity::class.java)
                .putExtra(KEY_CHECK, check)
                .putExtra(KEY_CONFIG, config)
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
