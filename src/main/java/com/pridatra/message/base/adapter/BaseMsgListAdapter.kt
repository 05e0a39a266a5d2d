package com.pridatra.message.base.adapter

import androidx.recyclerview.widget.DiffUtil
import com.hb.lib.base.paging.adapter.MultiTypePagingDataSyncAdapter
import hb.message.db.entity.HBMessageContentDO
import hb.xadapter.OnViewHolderCreatedListener
import hb.xadapter.XBaseViewHolder
import me.drakeet.multitype.Linker

/**
 * The base of the message lists (chat, official group, assistants): the messages are the
 * adapter's own list, which the IM data store (MessageContentDataStore) changes in place; a row
 * is the same message as another when their msgId match. A list registers its row holders with
 * [registerHolders].
 */
open class BaseMsgListAdapter : MultiTypePagingDataSyncAdapter<HBMessageContentDO>() {

    /** The messages the list shows now, oldest first. */
    val data: List<HBMessageContentDO>
        get() = getItems()

    /** Whether the list may ask for older messages (a group turns it off once it entered). */
    var isLoadMoreEnabled: Boolean = true
        private set

    fun setLoadMoreEnable(enable: Boolean) {
        isLoadMoreEnabled = enable
    }

    /** The tribe chat's name of [setLoadMoreEnable]: whether older messages remain to be asked for. */
    fun setHasMore(hasMore: Boolean) = setLoadMoreEnable(hasMore)

    override fun createDiffCallback(): DiffUtil.ItemCallback<HBMessageContentDO> {
        return object : DiffUtil.ItemCallback<HBMessageContentDO>() {
            override fun areItemsTheSame(oldItem: HBMessageContentDO, newItem: HBMessageContentDO): Boolean =
                oldItem.msgId == newItem.msgId

            override fun areContentsTheSame(oldItem: HBMessageContentDO, newItem: HBMessageContentDO): Boolean =
                oldItem === newItem
        }
    }

    /**
     * Registers the row holders of [itemClass]: [linker] gives for a message the index into
     * [holders]; [listener] gets each holder made.
     */
    fun <T : Any> registerHolders(
        itemClass: Class<T>,
        linker: (position: Int, item: T) -> Int,
        holders: Array<Class<out XBaseViewHolder<T>>>,
        listener: OnViewHolderCreatedListener?
    ) {
        registerLinker(itemClass, Linker<T> { position, item -> linker(position, item) }, *holders, listener = listener)
    }
}
