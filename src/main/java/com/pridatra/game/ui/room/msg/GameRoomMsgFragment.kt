/*
 * While the view is started, redraws the message list from GameRoomImHelper's message flow, one
 * white text row per message. A tap asks the shared GameRoomViewModel for the sender's card, which
 * the view model posts to showUserInfo.
 */
package com.pridatra.game.ui.room.msg

import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.game.R
import com.pridatra.game.im.GameRoomImHelper
import com.pridatra.game.ui.room.vm.GameRoomViewModel
import hb.xstatic.mvvm.ui.XBaseMVVMFragment
import kotlinx.coroutines.flow.collectLatest

/** The game room's public screen: each message as "name: text"; a tapped one opens its sender's card. */
class GameRoomMsgFragment : XBaseMVVMFragment<EmptyViewModel>() {

    private val roomViewModel by viewModels<GameRoomViewModel>({ requireParentFragment() })

    override fun getLayoutId(): Any = R.layout.game_room_msg_fragment

    override fun initView() {
        val list = requireView().requireViewById<LinearLayout>(R.id.ll_msg_list)
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Each emission removes every row and rebuilds one row per message in that emission.
            GameRoomImHelper.messages.collectLatest { messages ->
                list.removeAllViews()
                messages.forEach { msg ->
                    list.addView(TextView(list.context).apply {
                        text = getString(R.string.game_room_msg, msg.nickname.orEmpty(), msg.content.orEmpty())
                        setTextColor(0xFFFFFFFF.toInt())
                        // A message without a uuid has no card to open, so tapping it does
                        // nothing.
                        setOnClickListener { msg.uuid?.let { roomViewModel.requestUserInfo(it) } }
                    })
                }
            }
        }
    }

    companion object {
        fun newInstance() = GameRoomMsgFragment()
    }
}
