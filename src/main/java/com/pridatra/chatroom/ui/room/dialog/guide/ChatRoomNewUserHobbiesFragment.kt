/*
 * Fills a container with one tappable item per hobby passed in the arguments and pre-selects the
 * ones the user already has. The chosen keys live in a view model shared with the parent fragment.
 * afterInitViews rebuilds the items. Each tap toggles a key, with at most three selected by tap,
 * and every change reports the selected count through the listener given to newInstance. onResume
 * reports the count again and tracks exposure once per instance.
 */
package com.pridatra.chatroom.ui.room.dialog.guide

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelStoreOwner
import com.hb.lib.base.extension.formatString
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.chatroom.R
import com.pridatra.chatroom.api.track.ChatRoomShuTrackUtils
import com.pridatra.chatroom.databinding.ChatroomFragmentHobbiesLayoutBinding
import com.pridatra.chatroom.databinding.ChatroomNewUserHobbiesItemLayoutBinding
import com.pridatra.chatroom.ui.room.vm.ChatRoomNewUserGuideViewModel
import com.pridatra.mine.api.bean.MinePartyGuideInfoHobbyBean
import com.sunyuan.debounce.lib.IgnoreClickDeBounce
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.hwsj.module_str.R as StrR

class ChatRoomNewUserHobbiesFragment : BaseMVVMFragment<EmptyViewModel>() {

    private val binding by lazy { createBinding() }

    /**
     * Scoped to the parent fragment so that the host and its sibling guide pages read the same
     * selected keys; requireParentFragment throws if this fragment is not nested in another
     * fragment.
     */
    private val viewModel: ChatRoomNewUserGuideViewModel by viewModels(
        ownerProducer = { getParentViewModelStoreOwner() }
    )

    /**
     * Read lazily from the arguments; a missing bundle or key yields an empty list, which leaves
     * the container empty.
     */
    private val hobbySportsInfo: List<MinePartyGuideInfoHobbyBean> by lazy { getHobbySportsInfoArg() }

    private val userHobbySports: List<MinePartyGuideInfoHobbyBean> by lazy { getUserHobbySportsArg() }

    private var sizeChangeListener: ((Int) -> Unit)? = null

    private fun getParentViewModelStoreOwner(): ViewModelStoreOwner {
        return requireParentFragment()
    }

    private fun getHobbySportsInfoArg(): List<MinePartyGuideInfoHobbyBean> {
        return arguments?.let {
            ParcelableCompatUtils.getParcelableArrayList(it, hobbySportsInfoKey, MinePartyGuideInfoHobbyBean::class.java)
        } ?: emptyList()
    }

    private fun getUserHobbySportsArg(): List<MinePartyGuideInfoHobbyBean> {
        return arguments?.let {
            ParcelableCompatUtils.getParcelableArrayList(it, userHobbySportsKey, MinePartyGuideInfoHobbyBean::class.java)
        } ?: emptyList()
    }

    private fun createBinding(): ChatroomFragmentHobbiesLayoutBinding {
        return ChatroomFragmentHobbiesLayoutBinding.bind(rootView)
    }

    /**
     * Pre-selection matches on uniqueKey, adds that key to the shared selection and reports the
     * new count, so each matching item raises the count by one while the views are built.
     */
    private fun generateChildView(bean: MinePartyGuideInfoHobbyBean): View {
        val itemBinding = ChatroomNewUserHobbiesItemLayoutBinding.inflate(layoutInflater)
        val findUserHobby = userHobbySports.firstOrNull { it.uniqueKey == bean.uniqueKey }
        if (findUserHobby != null) {
            itemBinding.title.isSelected = true
            viewModel.selectHobbySportsKeys.add(bean.uniqueKey ?: "")
            sizeChangeListener?.invoke(viewModel.selectHobbySportsKeys.size)
        }
        itemBinding.title.text = bean.content
        itemBinding.root.setOnClickListener(object : View.OnClickListener {
            @IgnoreClickDeBounce
            override fun onClick(v: View) {
                ChatRoomShuTrackUtils.trackProfileGuideClick(4)
                if (itemBinding.title.isSelected) {
                    viewModel.selectHobbySportsKeys.remove(bean.uniqueKey ?: "")
                    itemBinding.title.isSelected = false
                } else if (viewModel.selectHobbySportsKeys.size < 3) {
                    itemBinding.title.isSelected = true
                    viewModel.selectHobbySportsKeys.add(bean.uniqueKey ?: "")
                } else {
                    TimoToast.show(StrR.string.hobby_select_limit_tip.formatString(context, "3"))
                }
                // Sent after every tap, including a rejected one, so the listener always receives
                // the current count.
                sizeChangeListener?.invoke(viewModel.selectHobbySportsKeys.size)
            }
        })
        return itemBinding.root
    }

    private fun refreshChildViews() {
        binding.container.removeAllViews()
        // Cleared before rebuilding so that keys pre-selected by an earlier build are not added a
        // second time.
        viewModel.selectHobbySportsKeys.clear()
        hobbySportsInfo.forEach {
            binding.container.addView(generateChildView(it))
        }
    }

    fun setSizeChangeListener(onSizeChangeListener: (selectedSize: Int) -> Unit) {
        sizeChangeListener = onSizeChangeListener
    }

    override fun getPageContent(): Any {
        return R.layout.chatroom_fragment_hobbies_layout
    }

    override fun afterInitViews() {
        super.afterInitViews()
        refreshChildViews()
    }

    override fun onResume() {
        super.onResume()
        // Re-sends this page's count on every resume, not only after taps, so the listener sees it
        // even when nothing was tapped.
        sizeChangeListener?.invoke(viewModel.selectHobbySportsKeys.size)
        if (shouldTrackExposure) {
            ChatRoomShuTrackUtils.trackProfileGuideExposure(3)
            shouldTrackExposure = false
        }
    }

    /**
     * Public and mutable; while it is true, the next resume tracks exposure and then sets it to
     * false.
     */
    var shouldTrackExposure: Boolean = true

    companion object {

        const val hobbySportsInfoKey = "hobbySportsInfo"

        const val userHobbySportsKey = "userHobbySports"

        /**
         * Null lists are stored as empty ArrayLists; the listener is kept in a field rather than
         * in the bundle.
         */
        fun newInstance(hobbySportsInfo: List<MinePartyGuideInfoHobbyBean>?, userHobbySports: List<MinePartyGuideInfoHobbyBean>?,  onSizeChangeListener: (selectedSize: Int) -> Unit): ChatRoomNewUserHobbiesFragment {
            val fragment = ChatRoomNewUserHobbiesFragment()
            val args = Bundle()
            args.putParcelableArrayList(hobbySportsInfoKey, ArrayList<MinePartyGuideInfoHobbyBean>(hobbySportsInfo ?: emptyList<MinePartyGuideInfoHobbyBean>()))
            args.putParcelableArrayList(userHobbySportsKey, ArrayList<MinePartyGuideInfoHobbyBean>(userHobbySports ?: emptyList<MinePartyGuideInfoHobbyBean>()))
            fragment.arguments = args
            fragment.setSizeChangeListener(onSizeChangeListener)
            return fragment
        }
    }
}
