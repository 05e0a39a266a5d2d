/*
 * Shows the result of a hat round: a crown panel, a tattered panel and a ranked list, all built
 * from the bean passed to newInstance. initViews wires the close button and sets up the list.
 * onViewCreated binds both hat panels and hands the rank entries to the adapter. Closing asks the
 * parent fragment to hide this fragment, so the fragment does not remove itself.
 */
package com.pridatra.chatroom.sub.ui.hat

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.vm.EmptyViewModel
import com.hb.lib.widget.item_decoration.VerticalSpaceItemDecoration
import com.pridatra.chatroom.api.bean.ChatRoomHatResultBean
import com.pridatra.chatroom.api.bean.RankInfo
import com.pridatra.chatroom.api.ext.hideBusinessDialog
import com.pridatra.chatroom.sub.databinding.ChatroomHatResultDialogBinding
import com.pridatra.chatroom.sub.ui.hat.holder.ChatRoomHatResultRankViewHolder

import hb.hwsj.module_str.R
import hb.kotlin_extension.argumentNullable
import hb.xadapter.XBaseAdapter
import hb.xstatic.mvvm.ui.XBaseMVVMFragment

class ChatRoomHatResultDialog : XBaseMVVMFragment<EmptyViewModel>() {

    companion object {

        fun newInstance(bean: ChatRoomHatResultBean): ChatRoomHatResultDialog {
            val dialog = ChatRoomHatResultDialog()
            dialog.mChatRoomHatResultBean = bean
            return dialog
        }
    }

    private val binding by lazy {
        ChatroomHatResultDialogBinding.inflate(layoutInflater)
    }

    private var mChatRoomHatResultBean: ChatRoomHatResultBean? by argumentNullable()

    /**
     * Created on first use, and each RankInfo item is drawn by ChatRoomHatResultRankViewHolder.
     */
    private val adapter: XBaseAdapter by lazy {
        XBaseAdapter(requireActivity()).also { an ->
            an.setAutoNotify(true)
            an.registerHolder(RankInfo::class.java, ChatRoomHatResultRankViewHolder::class.java)
        }
    }

    override fun initViews() {
        super.initViews()
        binding.ivClose.setOnClickListener {
            // If this fragment has no parent, tapping close does nothing.
            val parentFragment = parentFragment
            parentFragment?.hideBusinessDialog(this)
        }
        binding.rvRank.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        binding.rvRank.adapter = adapter
        // Adds 4 dp between rows, with no space after the last row.
        binding.rvRank.addItemDecoration(
            VerticalSpaceItemDecoration.Builder(binding.rvRank.context)
                .ignoreLast()
                .setSpace(4.dp2px(binding.rvRank.context))
                .build()
        )
    }

    override fun getContentView(): Any = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null bean leaves every view empty. A null rankInfo leaves only the list empty while
        // both hats still bind.
        mChatRoomHatResultBean?.let {
            binding.crownHatView.bindHatInfo(getString(R.string.chatroom_hat_crown), it.crownHatInfo)
            binding.tatteredHatView.bindHatInfo(getString(R.string.chatroom_hat_tattered), it.tatteredHatInfo)
            it.rankInfo?.let { list ->
                adapter.setData(list)
            }
        }
    }
}
