/*
 * Shows the blocked users in a RecyclerView whose adapter reads directly from the activity's users
 * list. initView loads that list once and refreshes the whole adapter. unblock sends the relation
 * call, then removes the user and notifies only that row. Each change to users in this file is
 * followed by a matching notify call, which keeps the adapter's positions aligned with the list.
 */
package com.pridatra.mine.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.repository.BaseRepository
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.bean.MineBlockUserBean
import com.pridatra.mine.repository.MineRepository
import hb.hwsj.module_str.R
import hb.xrequest.launchRequest

/**
 * The settings' block list: the users the account has blocked, each with a button that unblocks
 * it (relation operator 4, as the chat settings do) and takes it off the list.
 */
class MineSetupBlockListActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Backing data for BlockUserAdapter; adapter positions are indexes into this list.
     */
    val users = mutableListOf<MineBlockUserBean>()
    val list: RecyclerView by lazy { RecyclerView(this) }

    override fun getRootLayout(): Any = list

    override fun initTitleBar() {
        super.initTitleBar()
        setupToolbarRes(R.string.blacklist_remove).showBack(true)
    }

    override fun initView() {
        super.initView()
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = BlockUserAdapter()
        lifecycleScope.launchRequest({
            users.clear()
            // A null answer leaves the list empty.
            users.addAll(MineRepository().requestBlockList().orEmpty())
            list.adapter?.notifyDataSetChanged()
        }, { false })
    }

    fun unblock(user: MineBlockUserBean) {
        lifecycleScope.launchRequest({
            BaseRepository().unblockUser(user.accountUuid, 4)
            // The index is looked up after the request returns, because earlier removals may have
            // shifted it. When the result is -1 the user is already gone, for example after a
            // quicker earlier tap, so nothing is removed twice.
            val index = users.indexOf(user)
            if (index >= 0) {
                users.removeAt(index)
                list.adapter?.notifyItemRemoved(index)
            }
            // The toast is shown even when the user was no longer in the list.
            TimoToast.show(R.string.unblock_success)
        }, { false })
    }

    inner class BlockUserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = users.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LinearLayout(parent.context).apply {
                gravity = Gravity.CENTER_VERTICAL
                setPadding(32, 24, 32, 24)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // Weight 1 makes the name take the remaining width and pushes the button to the
                // end. onBindViewHolder reads the name at child 0 and the button at child 1, so
                // this order must stay.
                addView(TextView(parent.context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                addView(Button(parent.context).apply { setText(R.string.blacklist_remove) })
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val user = users[position]
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as TextView).text = user.nickname
            // The listener captures the bound user rather than the position, so it stays correct
            // after rows above it are removed.
            row.getChildAt(1).setOnClickListener { unblock(user) }
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MineSetupBlockListActivity::class.java))
        }
    }
}
