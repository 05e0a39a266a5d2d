/*
 * Binds one online-user row of a chat-room list: name, gender and age, avatar, wealth and charm
 * levels, tribe and family badges, role, newbie and medal icons, an on-mic marker and a
 * conditional "more" button. The view model and both click callbacks are injected through setters
 * and only read while binding or clicking, so they should be set before rows are bound or tapped.
 * Both click handlers first ask a lazily created ClickMethodProxy, shared by all rows, and do
 * nothing when it reports true.
 */
package com.pridatra.chatroom.ui.room.dialog.holder

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.extension.glideLoad
import com.hb.lib.base.helper.ChatHostHelper
import com.hb.lib.base.utils.ChatWebpUtil
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.router.ChatRoomPinsRouter
import com.pridatra.chatroom.databinding.ChatroomListAristocratUserItemBinding
import com.pridatra.chatroom.im.bean.ChatRoomOnlineBean
import com.pridatra.chatroom.ui.room.vm.ChatRoomViewModel
import com.sunyuan.debounce.lib.MethodHookParam

import hb.common.data.AccountHelper
import hb.xadapter.XBaseViewHolder

/**
 * @description 贵族列表
 */
class ChatRoomAristocratListViewHolder(parent: ViewGroup) : XBaseViewHolder<ChatRoomOnlineBean>(parent, R.layout.chatroom_list_aristocrat_user_item) {
    /**
     * Optional; while null, isOnMike is never asked and the mic marker stays hidden.
     */
    private var viewModel: ChatRoomViewModel? = null
    /**
     * Receives the row's uuid; while null, avatar taps do nothing.
     */
    private var avatarClickListener: ((String) -> Unit)? = null
    /**
     * Receives the whole bound item; while null, taps on "more" do nothing.
     */
    private var moreClickListener: ((ChatRoomOnlineBean) -> Unit)? = null
    
    fun setClickListeners(
        onAvatarClick: (String) -> Unit,
        onMoreClick: (ChatRoomOnlineBean) -> Unit
    ) {
        avatarClickListener = onAvatarClick
        moreClickListener = onMoreClick
    }

    fun setViewModel(viewModel: ChatRoomViewModel){
        this.viewModel=viewModel
    }


    /**
     * Bound lazily to the inflated itemView; the init block below reads it, so binding really
     * happens at construction.
     */
    private val binding: ChatroomListAristocratUserItemBinding by lazy {
        ChatroomListAristocratUserItemBinding.bind(
            itemView
        )
    }

    init {
        binding.tribeBadgeView.initBadge()
    }

    override fun onBindView(t: ChatRoomOnlineBean?) {

        // A null item returns early and leaves every view exactly as it was last bound.
        t ?: return

        binding.dynamicTextView.text = t.nickName ?: ""
        binding.genderView.bindGender(t.gender, t.age ?: 0)
        (t.avatar ?: "").apply {
            binding.avatarView.loadImage(
                ChatWebpUtil.avatarWebp(
                    this,
                    ChatHostHelper.getUserAlbumUrl2()
                )
            )
        }

        // A null uuid is looked up as ""; a missing view model and a false answer both hide the
        // marker.
        val onMine: Boolean = viewModel?.isOnMike(t.uuid.orEmpty()) == true
        binding.partyMicStatus.visibility = if (onMine) View.VISIBLE else View.GONE

        binding.wealthLevelView.bindSmallIcon(t.wealthLevel ?: 0)
        binding.charmLevelView.bindCharmLevel(t.charmLevel)


        // Listeners are reattached on every bind so each lambda captures the item currently shown,
        // not an earlier one.
        binding.avatarView.setOnClickListener { v ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!
                    .debounceOnClick(MethodHookParam.b("com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomAristocratListViewHolder", "onBindView\$lambda\$2", arrayOf<Any>(v)))
            ) {
                return@setOnClickListener
            }
            // Null or blank uuids are dropped, so the avatar callback only ever receives a
            // non-blank id.
            t.uuid?.takeIf { it.isNotBlank() }?.let { avatarClickListener?.invoke(it) }
        }

        binding.tribeBadgeView.bindTribeInfo(t.tribeInfo, 4)
        binding.familyTagView.bindFamilyTag(t.isSameTribe, t.tribeMemberRole, t.uuid.orEmpty())
        binding.tribeTalentStarView.setData(t.talentStar)
        binding.tribeTalentStarView.setClick(4)


        binding.roleView.bindRole(t.memberUserRole)

        binding.mIvNewbie.visibility = if (t.isMoeShin == true) View.VISIBLE else View.GONE

        binding.mIvAristocrat.glideLoad(ChatWebpUtil.webpUrl(t.medalIcon ?: "", "COMMON_PUBLIC"), playAnim = true)


        // Hidden on the signed-in user's own row; for other rows roleType and the router's
        // micState decide. Example: a user with roleType 2 gets the button when micState is 1,
        // loses it when micState is 2, and any micState other than 1 or 2 hides it for everyone.
        if (TextUtils.equals(t.uuid, AccountHelper.getUuid())){
            binding.more.visibility =View.GONE
        }else{
            if(t.roleType == 1){
                binding.more.visibility = View.GONE
            }else if(ChatRoomPinsRouter.micState==1){
                binding.more.visibility = View.VISIBLE
            }else if(ChatRoomPinsRouter.micState==2){
                binding.more.visibility = if (t.roleType == 2) View.GONE else View.VISIBLE
            }else{
                binding.more.visibility = View.GONE
            }
        }

        binding.more.setOnClickListener { v ->
            if (clickProxy == null) {
                clickProxy = ClickMethodProxy()
            }
            if (clickProxy!!
                    .debounceOnClick(MethodHookParam.b("com/pridatra/chatroom/ui/room/dialog/holder/ChatRoomAristocratListViewHolder", "onBindView\$lambda\$3", arrayOf<Any>(v)))
            ) {
                return@setOnClickListener
            }
            moreClickListener?.invoke(t)
        }
    }

    companion object {
        /**
         * Static, so every instance of this holder shares one proxy, created on the first click
         * that reaches either handler.
         */
        @JvmField
        var clickProxy: ClickMethodProxy? = null
    }
}
