package hb.message.ui

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import hb.message.db.entity.HBMessageContentBeanDO
import hb.message.db.entity.HBMessageContentDO
import hb.xadapter.XBaseViewHolder

/**
 * A row of a chat's message list: it is bound with the message and its parsed content bean [T].
 * Binding runs bind → onBindViewHolder → bindData (a holder overrides the one it uses). The list
 * calls onViewAttachedToWindow / onViewDetachedFromWindow as the row comes and goes, and
 * onDestroy when the page that shows it is destroyed.
 */
abstract class HBMessageUiChatViewHolder<T : HBMessageContentBeanDO>(
    parent: ViewGroup,
    @LayoutRes resLayout: Int
) : XBaseViewHolder<HBMessageContentDO>(parent, resLayout) {

    /** Told when this row's message failed to send and is tapped. */
    var resendListener: OnMessageResendListener? = null
        private set

    fun setOnResendListener(listener: OnMessageResendListener?) {
        resendListener = listener
    }

    override fun bindData(data: HBMessageContentDO?) {
        @Suppress("UNCHECKED_CAST")
        val bean = runCatching { data?.getHBMessageContentBean() as? T }.getOrNull()
        bind(data, bean)
    }

    open fun bind(message: HBMessageContentDO?, bean: T?) {
        onBindViewHolder(message, bean)
    }

    open fun onBindViewHolder(message: HBMessageContentDO?, bean: T?) {
        bindData(message, bean)
    }

    open fun bindData(message: HBMessageContentDO?, bean: T?) {
    }

    override fun onViewAttachedToWindow() {
    }

    override fun onViewDetachedFromWindow() {
    }

    open fun onDestroy(owner: LifecycleOwner?) {
    }
}
