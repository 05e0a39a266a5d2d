/*
 * Shows one relationship seat in relationshipView, as an append seat, a bound user or an empty
 * seat, and routes row taps to two replaceable callbacks. onBindView stores the bean in
 * itemView.tag, and the click listener installed once in init reads it back from there, so a tap
 * acts on the bean from the latest bind. Both callbacks start as empty companion defaults until
 * setOnAddClick or setOnActionClick replaces them.
 */
package com.pridatra.mine.ui.home.adapter.holder

import android.view.ViewGroup

import com.pridatra.common.api.bean.HomePageRelationShipUserBindInfoBean
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineItemRelationshipFriendsListHolderBinding

import hb.utils.StringUtils
import hb.xadapter.XBaseViewHolder

class RelationshipFriendsListViewHolder(parent: ViewGroup) :
    XBaseViewHolder<HomePageRelationShipUserBindInfoBean>(parent, R.layout.M1) {

    // ViewBinding 延迟初始化
    val binding: MineItemRelationshipFriendsListHolderBinding by lazy {
        MineItemRelationshipFriendsListHolderBinding.bind(itemView)
    }

    private var currentUuid: String = ""
    private var onAddClick: () -> Unit = { onAddDefault() }
    private var onActionClick: (String, HomePageRelationShipUserBindInfoBean?) -> Unit =
        { x, bean -> onDefaultClick(x, bean) }

    init {
        // Installed once at construction rather than on each bind. It relies on onBindView having
        // stored the bean in the tag first.
        itemView.setOnClickListener {
            val relationshipBean = itemView.tag as? HomePageRelationShipUserBindInfoBean
            val type = relationshipBean?.relationshipKey ?: ""
            val uuid = relationshipBean?.rightUser?.userUuid ?: ""
            // A bean with both a relationshipKey and a right user uuid goes to onActionClick, with
            // the key as the first argument. Otherwise only an add-type bean calls onAddClick, and
            // a null or incomplete bean does nothing.
            if (StringUtils.isNotEmpty(type) && StringUtils.isNotEmpty(uuid)) {
                onActionClick(type, relationshipBean)
            } else if (relationshipBean != null) {
                if (relationshipBean.isAddType) {
                    onAddClick()
                }
            }
        }
    }


    override fun onBindView(bean: HomePageRelationShipUserBindInfoBean?) {
        // The tag is assigned even for a null bean, which clears the previous bean so that a tap
        // on this row does nothing.
        itemView.tag = bean
        bean?.run {
            //告诉是显示添加按钮
            if (isAddType) {
                binding.relationshipView.showAppendSeat()
            } else {
                // A non-add bean shows the user only when a right user uuid is present. Without
                // one, the seat is drawn empty, and a tap can still reach onAddClick only if
                // isAddType is set.
                if (StringUtils.isNotEmpty(bean.rightUser?.userUuid)) {
                    binding.relationshipView.bindUser(bean)
                } else {
                    binding.relationshipView.showEmptySeat()
                }
            }
        }
    }

    /**
     * These getters return the callbacks currently in use, which are the companion's empty
     * defaults until a setter has run.
     */
    fun getOnAddClick(): () -> Unit {
        return onAddClick
    }

    fun getOnActionClick(): (String, HomePageRelationShipUserBindInfoBean?) -> Unit {
        return onActionClick
    }

    fun setOnAddClick(c: () -> Unit) {
        this.onAddClick = c
    }

    fun setOnActionClick(b: (String, HomePageRelationShipUserBindInfoBean?) -> Unit) {
        this.onActionClick = b
    }

    fun setCurrentUuid(uuid: String) {
        this.currentUuid = uuid
    }

    companion object {
        private fun onDefaultClick(x: String, bean: HomePageRelationShipUserBindInfoBean?) {
        }

        private fun onAddDefault() {
        }
    }
}
