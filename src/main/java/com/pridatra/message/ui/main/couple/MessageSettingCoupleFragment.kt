/*
 * Shows a grid of couple dress items for one target uuid and type, and lets the user pick one.
 * newInstance stores the uuid and type in the arguments, which are read lazily. The type sets the
 * column count, the spacing and the type code sent with a selection. A tap passes a shared
 * debounce proxy, then selectItem asks the shared view model to set the dress. Its callback posts
 * a ChangeChatDressEvent and resubmits the list with only the chosen item marked selected. The
 * view model's intimacyExperience is shown as a temperature in the host activity.
 */
package com.pridatra.message.ui.main.couple

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.config.TextConfigHelper
import com.hb.lib.base.extension.dp2px
import com.hb.lib.base.paging.PagingRecyclerViewHelper2
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.hb.lib.base.paging.adapter.PagingLoadResult
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.message.bean.MessageCoupleItem
import com.pridatra.message.databinding.MessageFragmentSettingCoupleBinding
import com.pridatra.message.event.ChangeChatDressEvent
import com.pridatra.message.ui.holder.MessageSettingCoupleViewHolder
import com.pridatra.message.ui.setting.MessageSettingCoupleActivity
import com.pridatra.message.ui.setting.vm.MessageSettingCoupleViewModel
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.xstatic.fragment.BaseMVVMFragment
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.xstatic.tools.XEventBus

class MessageSettingCoupleFragment : BaseMVVMFragment<BaseViewModel>() {

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3

        const val ARG_UUID = "uuid"
        const val ARG_TYPE = "type"

        /**
         * Lives in the companion, so every fragment instance shares one proxy; it is created on
         * the first click.
         */
        var clickProxy: ClickMethodProxy? = null
        fun newInstance(targetUuid: String, type: Int): MessageSettingCoupleFragment {
            val fragment = MessageSettingCoupleFragment()
            val bundle = Bundle()
            bundle.putString(ARG_UUID, targetUuid)
            bundle.putInt(ARG_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    val binding by lazy { MessageFragmentSettingCoupleBinding.bind(rootView) }

    private val uuid: String? by lazy { arguments?.getString(ARG_UUID) }
    /**
     * getInt gives 0 when the key is absent, so type is null only when arguments is null.
     */
    private val type: Int? by lazy { arguments?.getInt(ARG_TYPE) }


    /**
     * Scoped to the host activity, so the list data and intimacyExperience are shared with it and
     * with sibling fragments.
     */
    val viewModel: MessageSettingCoupleViewModel by activityViewModels()

    private val mAdapter: MultiTypePagingDataAdapter2<MessageCoupleItem> by lazy {
        MultiTypePagingDataAdapter2<MessageCoupleItem>().apply {
            registerViewHolder(
                MessageCoupleItem::class.java, MessageSettingCoupleViewHolder::class.java
            ) { holder ->
                if (holder is MessageSettingCoupleViewHolder) {
                    // Each holder gets the fragment's type, or 0 when there are no arguments.
                    holder.setType(type ?: 0)
                    holder.itemView.setOnClickListener {
                        if (clickProxy == null) {
                            clickProxy = ClickMethodProxy()
                        }
                        // A true result means the click is debounced and dropped; the class path
                        // and lambda name act as the key for this click site.
                        if (clickProxy?.debounceOnClick(
                                MethodHookParam.create(
                                    "com/pridatra/message/ui/main/couple/MessageSettingCoupleFragment",
                                    "mAdapter_delegate\$lambda\$6\$lambda\$5\$lambda\$4\$lambda\$3",
                                    arrayOf<Any>(it)
                                )
                            ) == true
                        ) return@setOnClickListener
                        // A failed cast gives null, which selectItem ignores.
                        selectItem(holder.getItemData() as? MessageCoupleItem)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Any {
        return com.pridatra.message.R.layout.message_fragment_setting_couple
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null experience value is shown as 0.0.
        viewModel.intimacyExperience.observe(viewLifecycleOwner) {
            showTemperature(it ?: 0.0)
        }
    }

    override fun initView() {
        super.initView()
        setupList()

    }

    private fun setupList() {
        val msg = TextConfigHelper.getEmptyChatPartyNotice()
        // Falls back to the resource hint when the configured notice is null or empty.
        val emptyMsg = if (TextUtils.isEmpty(msg)) resources.getString(hb.hwsj.module_str.R.string.empty_data_hint) else msg
        // TYPE_ONE uses 2 columns; any other type, including a missing one, uses 3.
        val span = if (type != null && type == TYPE_ONE) 2 else 3
        PagingRecyclerViewHelper2(
            binding.listContainer,
            mAdapter,
            { at, hbPagingLoadCallback ->
                viewModel.getCoupleListData(uuid ?: "",type ?: 0, at, hbPagingLoadCallback)
            },
            hasHeadFootAdapterLayoutManager = GridLayoutManager(context, span),
            enableRefresh = true,
            enableLoadMore = false,
            emptyIcon = com.hb.base.R.drawable.ic_empty,
            emptyHint = emptyMsg
        ).run {
            when {
                type != null && type == TYPE_ONE -> {
                    // TYPE_ONE gets 15dp edge-inclusive spacing with no padding; other types get
                    // 7dp side padding plus 8dp spacing.
                    recyclerView?.addItemDecoration(
                        GridSpaceItemDecoration.Builder(context)
                            .includeEdge()
                            .spacing(15.dp2px())
                            .build()
                    )
                }
                else -> {
                    recyclerView?.let {
                        it.setPadding(7.dp2px(), 0, 7.dp2px(), 0)
                    }
                    recyclerView?.addItemDecoration(
                        GridSpaceItemDecoration.Builder(context)
                            .includeEdge()
                            .spacing(8.dp2px())
                            .build()
                    )
                }
            }
        }
        // Starts the first load, which calls getCoupleListData through the helper's callback.
        mAdapter.refresh()
    }

    /*
    * 选定。发请求。成功。
    * */
    fun selectItem(item: MessageCoupleItem?) {
        // Tapping the item that is already selected sends no request.
        if (item == null || item.isSelected()) return
        // Maps the local type to the request code: type 1 gives "1", type 3 gives "2", and type 2,
        // 0 or any other value gives "0".
        val currentType = when (type ?: 0) {
            1 -> "1"
            3 -> "2"
            else -> "0"
        }
        // The intimacy level is sent as text, for example 4 becomes "4".
        viewModel.setCoupleDress(uuid ?: "",item.getIntimacyLevel().toString(), currentType) {
            applyChatDress(item)
        }
    }


    //更换聊天装扮(聊包)
    private fun applyChatDress(item: MessageCoupleItem) {
        XEventBus.post(
            ChangeChatDressEvent(
                uuid ?: "", type ?: 0,
                item.getPic() ?: "", item.getEffectsId() ?: 0
            )
        )
        // Works on a copy of the current items, but changes each item in place: the one equal to
        // the tapped item is selected and all the others are reset, so exactly one stays marked.
        val newData = mAdapter.currentItems().toMutableList().also {
            it.forEach { data ->
                if (data == item) {
                    data.selected()
                } else {
                    data.reset()
                }
            }

        }
        // Resubmitting the changed list as a Success result redraws the selection marks without a
        // new load.
        mAdapter.submitLoadResult(PagingLoadResult.Success(newData))
    }

    fun showTemperature(temperature: Double) {
        // Does nothing unless the host is MessageSettingCoupleActivity; for example, 36.5 shows as
        // the label followed by "36.5°C".
        if (activity is MessageSettingCoupleActivity) {
            (activity as? MessageSettingCoupleActivity).let {
                it?.temperatureTextView()?.text =
                    "${it?.getString(hb.hwsj.module_str.R.string.temperature_label)} ${temperature}\u00b0C"
            }
        }

    }


}
