/*
 * Shows a list of privilege items followed by one combined text entry, and saves whichever item
 * the user taps. initData observes the view model's list LiveData and then calls
 * requestPrivilegeList. Each emitted list goes to submitDescriptions, which appends one numbered
 * string built from every item's desc and replaces the adapter's contents. The adapter maps
 * MineAristocratSettingBean rows to privilege holders and String rows to tips holders. A tap on a
 * privilege holder sends its item back to the view model's savePrivilege.
 */
package com.pridatra.mine.ui.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.extension.resString
import com.hb.lib.base.paging.adapter.MultiTypePagingDataAdapter2
import com.pridatra.mine.bean.MineAristocratSettingBean
import com.pridatra.mine.databinding.MineAristocratSettingLayoutBinding
import com.pridatra.mine.ui.setting.holder.MineAristocratPrivilegeViewHolder
import com.pridatra.mine.ui.setting.holder.MineAristocratTipsViewHolder
import com.pridatra.mine.ui.setting.vm.MineAristocratSettingViewModel
import hb.hwsj.module_str.R

class MineAristocratSettingActivity : ChatMVVMActivity<MineAristocratSettingViewModel>() {

    /**
     * Bound to rootView the first time it is read, which happens in initViews when the adapter is
     * attached.
     */
    private val binding by lazy { createBinding(this) }
    private val adapter by lazy { createAdapter(this) }

    override fun getLayoutId() = com.pridatra.mine.R.layout.S

    override fun initViews() {
        super.initViews()
        setupToolbar(R.string.U40.resString(context)).showBack(true)
        binding.aristocratList.adapter = adapter
        // With no item animator, replacing the whole list through setNewList does not animate
        // rows.
        binding.aristocratList.itemAnimator = null
        binding.aristocratList.setHasFixedSize(true)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Every emission rebuilds the adapter contents from scratch rather than merging with what
        // is shown.
        viewModel.getListLiveData().observe(this) { list -> submitDescriptions(this, list) }
        viewModel.requestPrivilegeList()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, MineAristocratSettingActivity::class.java)
            context.startActivity(intent)
        }

        private fun submitDescriptions(
            self: MineAristocratSettingActivity,
            list: List<MineAristocratSettingBean>
        ) {
            // Mixed-type list: all beans first, then at most one String, and the adapter picks a
            // holder by each element's class.
            val listData = ArrayList<Any>()
            listData.addAll(list)
            //子级描述
            if (list.isNotEmpty()) {
                // Example: two items with desc "A" and "B" give "1.A\n2.B\n", numbered from 1 with
                // a trailing newline. An empty list adds no string, so the adapter receives an
                // empty list.
                val stringBuilder = StringBuilder()
                list.forEachIndexed { index, item ->
                    stringBuilder.append("${(index.plus(1)).toString()}.")
                    stringBuilder.append(item.desc)
                    stringBuilder.append("\n")
                }
                val descriptions = stringBuilder.toString()
                listData.add(descriptions)
            }
            //刷新
            self.adapter.setNewList(listData, false)
        }

        fun createBinding(self: MineAristocratSettingActivity): MineAristocratSettingLayoutBinding {
            return MineAristocratSettingLayoutBinding.bind(self.rootView)
        }

        fun createAdapter(self: MineAristocratSettingActivity): MultiTypePagingDataAdapter2<Any> {
            val adapter = MultiTypePagingDataAdapter2<Any>()
            // Beans get the privilege holder plus a callback that wires its click listener, while
            // plain Strings get the tips holder with no callback.
            adapter.registerViewHolder(
                MineAristocratSettingBean::class.java,
                MineAristocratPrivilegeViewHolder::class.java
            ) { holder ->
                bindPrivilegeHolder(self, holder)
            }
            adapter.registerViewHolder(
                String::class.java,
                MineAristocratTipsViewHolder::class.java
            )
            return adapter
        }

        /**
         * 贵族权限选项
         */
        private fun bindPrivilegeHolder(
            self: MineAristocratSettingActivity,
            holder: RecyclerView.ViewHolder?
        ) {
            // The callback's holder is nullable and generally typed, so this check skips both null
            // and any other holder type.
            if (holder is MineAristocratPrivilegeViewHolder) {
                //贵族权限选项点击
                holder.setClickListener { item ->
                    onPrivilegeSelected(self, item)
                }
            }
        }

        /**
         * 点击贵族权限选项
         */
        private fun onPrivilegeSelected(
            self: MineAristocratSettingActivity,
            item: MineAristocratSettingBean
        ) {
            // Saving is left entirely to the view model, and the shown list is not refreshed here.
            self.viewModel.savePrivilege(item)
        }

    }

}
