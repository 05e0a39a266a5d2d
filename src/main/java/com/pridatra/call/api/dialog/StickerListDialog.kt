/*
 * Shows a four-column grid of stickers from the arguments, and its companion keeps the per-user
 * sticker state in KVCacheUtils under two keys, the saved mask id and the mask-mode flag. Tapping
 * a tile only posts SetEffectStickerEvent with that tile's effect id and refresh set to false. The
 * dialog listens for the same event and redraws only when refresh is true. loadStickerResource is
 * the step that actually applies a sticker: it moves the used flag, saves the id, posts a refresh
 * event, runs the callback and switches the sweet-cool effect on the render. Most of the other
 * companion functions wrap it or read those two keys.
 */
package com.pridatra.call.api.dialog

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.extension.dp
import com.hb.lib.base.extension.dpToPx
import com.hb.lib.base.extension.px
import com.hb.lib.base.extension.toResString
import com.hb.lib.base.utils.ParcelableCompatUtils
import com.hb.lib.base.utils.TimoToast
import com.hb.lib.widget.item_decoration.GridSpaceItemDecoration
import com.pridatra.beautify.ChatBeautify4AgoraQuCall
import com.pridatra.call.api.bean.CallStickerInfoBean
import com.pridatra.call.api.dialog.holder.StickerEffectItemViewHolder
import com.pridatra.call.api.event.SetEffectStickerEvent
import com.pridatra.common.api.databinding.CallApiDialogStickerListBinding
import hb.common.data.AccountHelper
import hb.drawable.shape.extend.setShapeBackground
import hb.hwsj.module_str.R
import hb.utils.ColorUtils
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils
import hb.xadapter.XBaseAdapter
import hb.xrequest.RequestException
import hb.xrequest.launchRequest
import hb.xstatic.tools.XEventBus
import hb.xstyle.xdialogfragment.XDialogFragment
import kotlinx.coroutines.CoroutineScope

class StickerListDialog : XDialogFragment() {
    val binding by lazy { createBinding() }
    /**
     * Null when the arguments are missing or hold nothing under "list". The key must match the one
     * newInstance writes.
     */
    val stickerList by lazy { createStickerList() }
    private val adapter by lazy { createAdapter() }

    /**
     * A null stickerList becomes an empty list here, so the grid still builds. The first access
     * comes from initViews, which needs binding to exist already.
     */
    private fun createAdapter() = XBaseAdapter(binding.root.context, stickerList ?: arrayListOf<CallStickerInfoBean>()).apply {
        register(CallStickerInfoBean::class.java, StickerEffectItemViewHolder::class.java)
    }

    private fun createStickerList() = arguments?.let {
        ParcelableCompatUtils.getParcelableArrayList(it, "list", CallStickerInfoBean::class.java)
    }

    private fun createBinding() = CallApiDialogStickerListBinding.inflate(layoutInflater)

    override fun initConfig(argumentBundle: Bundle) {
        val style = XDialogFragment.ConfigStyle.BOTTOM.createConfig().apply {
            setDimAmount(0f)
            setMargin(0)
            setFullScreen(false)
            setDraggable(false)
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
        setConfig(style)
    }

    override fun initViews(view: View?) {
        binding.root.setShapeBackground(
            topLeftRadius = 20.dp,
            topRightRadius = 20.dp,
            solidColor = ColorUtils.parseColor("#CC181819")
        )
        binding.listView.apply {
            // The four columns match the height tiers below: at most four items make one row and
            // at most eight make two.
            layoutManager = GridLayoutManager(binding.listView.context, 4)
            val itemDecoration =
                GridSpaceItemDecoration.Builder(binding.listView.context)
                    .setSpace(10.px(binding.listView.context), 12.px(binding.listView.context))
                    .includeEdge()
                    .build()
            addItemDecoration(itemDecoration)
            adapter = this@StickerListDialog.adapter
        }
        // Height depends on how many rows of four stickers are shown
        val dataSize = adapter.getData().size
        // For example, 3 stickers set a 164 dp minimum height with 12 dp bottom padding, and 6
        // stickers set 258 dp with 4 dp. Nine or more stickers fix both the minimum and maximum
        // height at 292 dp and pin the grid at 250 dp, so the extra rows scroll inside it.
        if (dataSize <= 4) {
            binding.root.setMinimumHeight(164.dpToPx())
            binding.rootView.setPadding(
                binding.rootView.paddingLeft,
                binding.rootView.paddingTop,
                binding.rootView.paddingRight,
                12.dpToPx()
            )
        } else if (dataSize <= 8) {
            binding.root.setMinimumHeight(258.dpToPx())
            binding.rootView.setPadding(
                binding.rootView.paddingLeft,
                binding.rootView.paddingTop,
                binding.rootView.paddingRight,
                4.dpToPx()
            )
        } else {
            binding.root.maxHeight = 292.dpToPx()
            binding.root.setMinimumHeight(292.dpToPx())
            binding.listView.layoutParams = binding.listView.layoutParams.apply { height = 250.dpToPx() }
            binding.rootView.setPadding(
                binding.rootView.paddingLeft,
                binding.rootView.paddingTop,
                binding.rootView.paddingRight,
                0.dpToPx()
            )
        }
    }

    override fun contentLayout(): Any {
        return binding.root
    }

    override fun initData(bundle: Bundle?) {
        // The listener is attached in initData, after initViews has already created the adapter
        // and put it on the grid.
        adapter.setOnItemClickListener { view, position -> onStickerClick(view, position) }
    }

    /**
     * Returning true pairs with onEventMainThread below, which receives SetEffectStickerEvent.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    private fun onStickerClick(view: View, position: Int) {
        // The item is cast as nullable. A missing item therefore still posts an event, with an
        // empty effect id.
        val item = adapter.getItem(position) as CallStickerInfoBean?
        val effectId = item?.effectId ?: ""
        XEventBus.post(SetEffectStickerEvent(effectId, false))
    }

    fun onEventMainThread(event: SetEffectStickerEvent) {
        // Comparing with == true treats a null result as false. Of the events in this code, only
        // the one posted by loadStickerResource, with refresh true, makes the grid redraw.
        if (event.needRefresh() == true) {
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        const val SWEET_COOL_MASK_ID = "tiankujiaose_7322298097387946011"

        fun newInstance(list: ArrayList<CallStickerInfoBean>) = StickerListDialog().apply {
            arguments = Bundle().apply {
                this.putParcelableArrayList("list", list)
            }
        }

        /**
         * Builds a new list on each call. The first entry is always added, so the result holds one
         * or two items, and the second item exists only when the app config supports the
         * sweet-cool mask.
         */
        fun getDefaultStickers(): ArrayList<CallStickerInfoBean> {
            val list = arrayListOf(
                CallStickerInfoBean(
                    "huazhuangwuhuimianju_7329714213122867226",
                    R.string.sticker_masquerade_mask.toResString(),
                    com.pridatra.common.api.R.drawable.ic_sticker_masquerade_mask,
                    null,
                    false
                )
            )
            if (AppConfigHelper.getAppConfig().isSupportSweetCoolMask()) {
                list.add(
                    CallStickerInfoBean(
                        SWEET_COOL_MASK_ID,
                        R.string.sticker_sweet_cool_mask.toResString(),
                        com.pridatra.common.api.R.drawable.ic_sticker_sweet_cool_mask,
                        null,
                        false
                    )
                )
            }
            return list
        }

        /**
         * The key is scoped to the current user id. A null from the cache becomes an empty string.
         */
        fun getMaskId() = KVCacheUtils.getString("Sticker_Mask_${AccountHelper.getUserId()}", "") ?: ""

        /**
         * Only the exact stored string "MaskMode" counts as mask mode; an empty or any other value
         * reads as false.
         */
        fun isMaskMode() = KVCacheUtils.getString(
            "Sticker_Mode_Mask_${AccountHelper.getUserId()}", ""
        ) == "MaskMode"

        fun resetUsedFlags(mStickerList: ArrayList<CallStickerInfoBean>) {
            mStickerList.forEach { it.setUsed(false) }
        }

        // Stores the mask mode; optionally falls back to the first default sticker when no mask is saved
        fun applyMaskMode(maskMode: Boolean, resetMaskId: Boolean = false) {
            val key = "Sticker_Mode_Mask_${AccountHelper.getUserId()}"
            KVCacheUtils.putString(key, if (maskMode) "MaskMode" else "")
            // The mode is written first, whatever resetMaskId is. For example, applyMaskMode(true,
            // true) with no saved mask stores the first default sticker's id. With a saved mask,
            // or with resetMaskId false, the stored id is left alone.
            if (resetMaskId && StringUtils.isEmpty(getMaskId())) {
                saveMaskId(getDefaultStickers().firstOrNull()?.effectId ?: "")
            }
        }

        /**
         * applyMaskMode and loadStickerResource are the only two callers that write the saved mask
         * id.
         */
        private fun saveMaskId(maskId: String) {
            KVCacheUtils.putString("Sticker_Mask_${AccountHelper.getUserId()}", maskId)
        }

        // Marks the chosen sticker as used, saves it and switches the render effect
        fun loadStickerResource(
            coroutineScope: CoroutineScope,
            mStickerList: ArrayList<CallStickerInfoBean>,
            stickerEffectId: String,
            currentEffectId: String?,
            downloadSuccessBlock: ((String) -> Unit)? = null,
            render: ChatBeautify4AgoraQuCall? = null,
            showTip: Boolean = true
        ) {
            // Three inputs end the call without posting an event, running the callback or showing
            // a toast: an empty id, an id equal to currentEffectId, and the sweet-cool id when the
            // config does not support it.
            if (StringUtils.isNotEmpty(stickerEffectId)) {
                if (stickerEffectId == currentEffectId) {
                    return
                }
                if (stickerEffectId == SWEET_COOL_MASK_ID && !AppConfigHelper.getAppConfig().isSupportSweetCoolMask()) {
                    return
                }
                // ifError passes any RequestException from this block to ignoreRequestError.
                coroutineScope.launchRequest(block = {
                    mStickerList.forEach {
                        it.setUsed(false)
                    }
                    mStickerList.find { it.effectId == stickerEffectId }?.apply {
                        setLoading(false)
                        setUsed(true)
                    }
                    saveMaskId(stickerEffectId)
                    XEventBus.post(SetEffectStickerEvent("", true))
                    downloadSuccessBlock?.invoke(stickerEffectId)
                    if (showTip) TimoToast.show(R.string.sticker_set_success)
                    if (stickerEffectId == SWEET_COOL_MASK_ID) render?.enableSweetCoolEffect() else render?.disableSweetCoolEffect()
                }, ifError = { ignoreRequestError(it) }
                )
            }
        }

        // The call screens reach the sticker state under these names too.
        /** Whether stickers may be used in calls (true while any default sticker is available). */
        fun isStickerEnabled(): Boolean = getDefaultStickers().isNotEmpty()

        /** The sticker a girl's video call starts with: the saved one, else the first default. */
        fun defaultStickerId(): String = getMaskId().ifEmpty { getDefaultStickers().firstOrNull()?.effectId ?: "" }

        /** Whether a mask sticker is in use (mask mode with a saved mask). */
        fun isMaskUsed(): Boolean = isMaskMode() && getMaskId().isNotEmpty()

        /**
         * Does the same work as resetUsedFlags but accepts any List.
         */
        fun clearSelected(list: List<CallStickerInfoBean>) = list.forEach { it.setUsed(false) }

        /** Applies sticker [stickerId] to [render]; [onApplied] gets the sticker's pack. */
        fun applySticker(
            coroutineScope: CoroutineScope,
            list: List<CallStickerInfoBean>,
            stickerId: String,
            currentId: String?,
            onApplied: (String) -> Unit,
            render: ChatBeautify4AgoraQuCall?,
        ) = loadStickerResource(coroutineScope, ArrayList(list), stickerId, currentId, downloadSuccessBlock = onApplied, render = render, showTip = false)

        /** The form the floating window uses: [gift] gets the applied sticker's pack. */
        fun loadStickerResource(
            coroutineScope: CoroutineScope,
            list: List<CallStickerInfoBean>,
            stickerEffectId: String,
            currentEffectId: String?,
            gift: (String) -> Unit,
            mBeautify4Call: ChatBeautify4AgoraQuCall?,
            adjustMirror: Boolean,
        ) = loadStickerResource(coroutineScope, ArrayList(list), stickerEffectId, currentEffectId, downloadSuccessBlock = gift, render = mBeautify4Call, showTip = false)

        /** The sticker sheet's quick form: applies [randomStickerId] with the sheet's tip. */
        fun show(
            fragmentManager: CoroutineScope,
            stickers: List<CallStickerInfoBean>,
            randomStickerId: String,
            selectedStickerId: String,
            onCompleted: (String) -> Unit,
            beautify: ChatBeautify4AgoraQuCall?,
            forceUpdate: Boolean,
        ) = loadStickerResource(fragmentManager, ArrayList(stickers), randomStickerId, selectedStickerId.takeUnless { forceUpdate }, downloadSuccessBlock = onCompleted, render = beautify, showTip = true)

        /**
         * Returns true for every RequestException without inspecting it.
         */
        private fun ignoreRequestError(it: RequestException): Boolean {
            return true
        }
    }
}
