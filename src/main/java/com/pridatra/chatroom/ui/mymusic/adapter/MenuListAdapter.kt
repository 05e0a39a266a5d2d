/*
 * Feeds an ExpandableListView with song menus as groups and each menu's songs as children,
 * inflating a row binding or rebinding a recycled view. Group rows put click handlers on holder.d
 * and holder.c, and child rows on holder.b. Every click passes through one debounce proxy shared
 * by all instances before it reaches a listener. Clicks never change the beans: listeners get the
 * flipped flag and positions, so the owner must update isExpand or isCheck and redraw for the
 * icons to change.
 */
package com.pridatra.chatroom.ui.mymusic.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.core.content.ContextCompat
import com.hb.base.R
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.utils.NumberFormatUtil
import com.pridatra.chatroom.bean.MusicSongBean
import com.pridatra.chatroom.bean.MusicSongDetailBean
import com.pridatra.chatroom.databinding.ChatroomMusicMenuItemBinding
import com.pridatra.chatroom.databinding.ChatroomMusicMenuSubMusicListItemBinding
import com.sunyuan.debounce.lib.MethodHookParam
import hb.utils.StringUtils
import com.hb.lib.base.extension.getStringById

class MenuListAdapter(val context: Context, val list: List<MusicSongBean>): BaseExpandableListAdapter() {

    companion object {
        // 所有实例共用的点击防抖代理
        @JvmField
        var clickMethodProxy: ClickMethodProxy? = null
    }

    /**
     * 用于监听一级列表的CheckBox点击
     * 参数1：用于标识当前item是否被check
     * 参数2：当前一级列表item的索引位置
     */
    var groupCheckListener: (Boolean, Int) -> Unit = { _, _ -> }

    /**
     * 用于监听二级列表的CheckBox点击
     * 参数1：当前子item项所在的父列表的索引位置
     * 参数2：用于标识当前子item是否被check
     * 参数3：当前子item项自身的索引位置
     */
    var childCheckListener: (Int, Boolean, Int) -> Unit = { _, _, _ -> }

    /**
     * 用于监听一级列表的箭头点击
     * 参数1：用于标识当前item的索引位置的列表是否展开
     * 参数2：当前一级列表item的索引位置
     */
    var groupExpandListener: (Boolean, Int) -> Unit = { _, _ -> }

    /**
     * Returns null for an out-of-range position instead of throwing.
     */
    override fun getGroup(groupPosition: Int): Any? {
        return list.getOrNull(groupPosition)
    }

    override fun getGroupCount(): Int {
        return list.size
    }

    /**
     * IDs are just positions, consistent with hasStableIds returning false: an id follows the row
     * slot, not the menu in it.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Null when the group is missing, its musicListWithMenu is null, or childPosition is past the
     * end.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? {
        return list.getOrNull(groupPosition)?.musicListWithMenu?.getOrNull(childPosition)
    }

    /**
     * Child ids restart at 0 in each group, so they identify a child only together with its group
     * position.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        // A recycled view is rebound, and every listener and image below is set again so nothing
        // from the previous row survives.
        val holder = if (convertView == null) {
            ChatroomMusicMenuItemBinding.inflate(LayoutInflater.from(context))
        } else {
            ChatroomMusicMenuItemBinding.bind(convertView)
        }
        // Indexed directly, unlike getGroup, so groupPosition must lie inside list or this throws.
        val songBean = list[groupPosition]
        // A null song list counts as empty, so the row gets drawable P even while expanded.
        val childList = songBean.musicListWithMenu ?: listOf<MusicSongDetailBean>()
        holder.d.setOnClickListener {
            // Created lazily on the first click in any instance, then reused by every adapter.
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            // 防抖：短时间内的重复点击直接忽略
            if (clickMethodProxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/ui/mymusic/adapter/MenuListAdapter",
                        "getGroupView\$lambda\$3",
                        arrayOf(it)))
            ) {
                return@setOnClickListener
            }
            // Flips the bean's own isExpand, not the isExpanded argument, so the bean must be kept
            // in step by the owner.
            groupExpandListener(!songBean.isExpand, groupPosition)
        }
        holder.c.setOnClickListener {
            if (clickMethodProxy == null) {
                clickMethodProxy = ClickMethodProxy()
            }
            if (clickMethodProxy!!.debounceOnClick(
                    MethodHookParam.b(
                        "com/pridatra/chatroom/ui/mymusic/adapter/MenuListAdapter",
                        "getGroupView\$lambda\$4",
                        arrayOf(it)))
            ) {
                return@setOnClickListener
            }
            // For example, isCheck false reports true, but the bean stays false until the owner
            // changes it.
            val checked = !songBean.isCheck
            groupCheckListener(checked, groupPosition)
        }
        // An expanded group with no songs gets drawable P, like a collapsed one.
        if (isExpanded && childList.isNotEmpty()) {
            holder.d.setImageResource(com.pridatra.chatroom.R.drawable.Q)
        } else {
            holder.d.setImageResource(com.pridatra.chatroom.R.drawable.P)
        }
        holder.c.setImageDrawable(ContextCompat.getDrawable(context, if (songBean.isCheck) com.hb.base.R.drawable.l0 else com.hb.base.R.drawable.k0))
        // Only this exact name is swapped for string resource a00; any other name is shown as
        // stored.
        if (songBean.musicMenu.songMenuName == "系统歌单001xxxxxx11")
            holder.f.setText(hb.hwsj.module_str.R.string.a00)
        else
            holder.f.text = songBean.musicMenu.songMenuName
        return holder.root
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder = if (convertView == null) {
            ChatroomMusicMenuSubMusicListItemBinding.inflate(LayoutInflater.from(context))
        } else {
            ChatroomMusicMenuSubMusicListItemBinding.bind(convertView)
        }
        // Tolerates a missing song but not a missing group, which still throws.
        val musicSongBean = list[groupPosition].musicListWithMenu?.getOrNull(childPosition)
        // With no song here, the view is returned unbound and keeps whatever a recycled view last
        // showed.
        if (musicSongBean != null) {
            holder.b.setOnClickListener {
                if (clickMethodProxy == null) {
                    clickMethodProxy = ClickMethodProxy()
                }
                if (clickMethodProxy!!.debounceOnClick(
                        MethodHookParam.b(
                            "com/pridatra/chatroom/ui/mymusic/adapter/MenuListAdapter",
                            "getChildView\$lambda\$6\$lambda\$5",
                            arrayOf(it)))
                ) {
                    return@setOnClickListener
                }
                val checked = !musicSongBean.isCheck
                childCheckListener(groupPosition, checked, childPosition)
            }
            holder.b.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (musicSongBean.isCheck) com.hb.base.R.drawable.l0 else com.hb.base.R.drawable.k0
                )
            )
            val durationSb = java.lang.StringBuilder()
            val duration = musicSongBean.music.duration
            // Duration is divided by 1000 first, so it is in milliseconds: 215000 passes 215 to
            // formatSeconds. Zero or negative values skip the time and its trailing space.
            if (duration > 0) {
                durationSb.append(NumberFormatUtil.formatSeconds((duration / 1000).toInt()))
                durationSb.append(" ")
            }
            // A null artist becomes an empty string before the StringUtils.isNotEmpty check; on failure a
            // string resource is shown.
            val albumStr = musicSongBean.music.artist ?: ""
            if (StringUtils.isNotEmpty(albumStr)) {
                durationSb.append(albumStr)
            } else {
                durationSb.append(hb.hwsj.module_str.R.string.c00.getStringById(context))
            }
            holder.d.setText(durationSb.toString())
            holder.c.setText(musicSongBean.music.title)
        }
        return holder.root
    }

    /**
     * Returns 0 for a missing group or a null song list, matching getChild's null cases.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
         return list.getOrNull(groupPosition)?.musicListWithMenu?.size ?: 0
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun hasStableIds(): Boolean {
        return false
    }
}
