/*
 * A bottom sheet whose whole layout is a single RecyclerView built in code. initArguments applies
 * the bottom style, and getLayoutView returns the list. initData then sets an adapter over themes
 * and starts a request for the category pair stored in the arguments. When the request returns,
 * the backing list is replaced and redrawn. A tap on a row passes that row's theme to the callback
 * and then closes the sheet.
 */
package com.pridatra.chatroom.ui.create.voice

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.extension.dp
import com.pridatra.chatroom.api.bean.ChatRoomThemeBean
import com.pridatra.chatroom.repository.ChatRoomRepository
import hb.xrequest.launchRequest
import hb.xstyle.xdialogfragment.XDialogFragment

/**
 * The themes a room of a category may take, one row each; the one tapped goes to
 * [setOnThemeSelected]'s callback and the sheet closes.
 */
class ChatRoomCreateThemeDialog : XDialogFragment() {

    companion object {
        private const val KEY_PARENT_CATEGORY = "parentCategoryId"
        private const val KEY_CATEGORY = "categoryId"

        /**
         * Both ids are stored as Long and read back under the same keys in initData.
         */
        fun newInstance(parentCategoryId: Long, categoryId: Long) = ChatRoomCreateThemeDialog().apply {
            arguments = Bundle().apply {
                putLong(KEY_PARENT_CATEGORY, parentCategoryId)
                putLong(KEY_CATEGORY, categoryId)
            }
        }
    }

    /**
     * Set through setOnThemeSelected. While it is null, a tap only closes the sheet.
     */
    private var onThemeSelected: ((ChatRoomThemeBean?) -> Unit)? = null
    /**
     * The adapter reads this list, and the request replaces its whole contents.
     */
    private val themes = ArrayList<ChatRoomThemeBean>()
    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    val list: RecyclerView by lazy { RecyclerView(requireContext()) }

    fun setOnThemeSelected(listener: (ChatRoomThemeBean?) -> Unit): ChatRoomCreateThemeDialog {
        onThemeSelected = listener
        return this
    }

    override fun initArguments(argumentBundle: Bundle) {
        setDialogConfig(XDialogFragment.ConfigStyle.BOTTOM.toConfig())
    }

    override fun getLayoutView(): Any = list

    override fun initData(savedInstanceState: Bundle?) {
        list.setBackgroundColor(ContextCompat.getColor(requireContext(), android.R.color.white))
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    // Each row is 48 dp tall, converted to pixels.
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48.dp.toInt())
                    gravity = Gravity.CENTER
                }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val theme = themes[position]
                (holder.itemView as TextView).text = theme.themeName
                // Set on every bind so the listener captures the theme the row currently shows.
                holder.itemView.setOnClickListener {
                    // The callback runs before dismiss, while the sheet is still attached.
                    onThemeSelected?.invoke(theme)
                    dismiss()
                }
            }

            override fun getItemCount(): Int = themes.size
        }
        // Without arguments, both ids are read as 0.
        val args = arguments ?: Bundle()
        lifecycleScope.launchRequest({
            val result = ChatRoomRepository().getThemeList(args.getLong(KEY_PARENT_CATEGORY), args.getLong(KEY_CATEGORY))
            // Clear, then add. A null result leaves the list empty, and the sheet shows no rows.
            themes.clear()
            themes.addAll(result.orEmpty())
            // The whole list was replaced, so every row is rebound.
            list.adapter?.notifyDataSetChanged()
        })
    }
}
