/*
 * Lists every non-null field of four config objects fetched from AppConfigHelper as key/value rows
 * in a RecyclerView. Each object is read by reflection: every declared field is made accessible,
 * and its value becomes a HwAppConfigDialogBean with the field name as key and the value's
 * toString as value. The four groups are gathered into one list, sorted by key and handed to
 * XListPage, which shows each bean through a MineAppConfigViewHolder.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent

import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.config.AppConfigHelper
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.R
import com.pridatra.mine.bean.HwAppConfigDialogBean
import com.pridatra.mine.databinding.MineActivityAppConfigBinding
import com.pridatra.mine.ui.kit.holder.MineAppConfigViewHolder

import hb.xstatic.list4page.XListPage

class MineKitAppConfigActivity : ChatMVVMActivity<EmptyViewModel>() {
    val binding by lazy {
        MineActivityAppConfigBinding.bind(rootView)
    }

    override fun getLayoutId(): Any = R.layout.mine_activity_app_config

    override fun initViews() {
        super.initViews()
        setTitleBar("app配置中心数据").setShowBack(true)
        val mAppConfigInfo = AppConfigHelper.getAppConfigInfo()
        val mChatAppConfigInfo = AppConfigHelper.getMessageAppConfigInfo()
        val mChatRoomAppConfigInfo = AppConfigHelper.getChatRoomAppConfigInfo()
        val mAppConfigDaily = AppConfigHelper.getAppConfigDaily()
        val dataList = ArrayList<HwAppConfigDialogBean>()
        // AppConfigInfo
        mutableListOf<HwAppConfigDialogBean?>().apply {
            // declaredFields covers only fields declared in that exact class, including private
            // and static ones but not inherited ones, so isAccessible must be set before get or
            // private fields would throw.
            val fields = mAppConfigInfo::class.java.declaredFields
            for (value in fields) {
                value.isAccessible = true
                // A null value skips the field here through continue. The three blocks below add
                // null instead and drop it later with filterNotNull, and both routes give the same
                // rows.
                val key = value.get(mAppConfigInfo) ?: continue
                add(HwAppConfigDialogBean().apply {
                    setKey(value.name)
                    setValue(key.toString())
                })
            }
            dataList.addAll(this.filterNotNull().sortedBy { it.getKey() })
        }
        // MessageAppConfigInfo
        mutableListOf<HwAppConfigDialogBean?>().apply {
            val fields = mChatAppConfigInfo::class.java.declaredFields
            for (value in fields) {
                value.isAccessible = true
                val key = value.get(mChatAppConfigInfo)
                add(key?.let {
                    HwAppConfigDialogBean().apply {
                        setKey(value.name)
                        setValue(key.toString())
                    }
                })
            }
            dataList.addAll(this.filterNotNull().sortedBy { it.getKey() })
        }
        // ChatRoomAppConfigInfo
        mutableListOf<HwAppConfigDialogBean?>().apply {
            val fields = mChatRoomAppConfigInfo::class.java.declaredFields
            for (value in fields) {
                value.isAccessible = true
                val key = value.get(mChatRoomAppConfigInfo)
                add(key?.let {
                    HwAppConfigDialogBean().apply {
                        setKey(value.name)
                        setValue(key.toString())
                    }
                })
            }
            dataList.addAll(this.filterNotNull().sortedBy { it.getKey() })
        }
        // AppConfigDaily
        mutableListOf<HwAppConfigDialogBean?>().apply {
            val fields = mAppConfigDaily::class.java.declaredFields
            for (value in fields) {
                value.isAccessible = true
                val key = value.get(mAppConfigDaily)
                add(key?.let {
                    HwAppConfigDialogBean().apply {
                        setKey(value.name)
                        setValue(key.toString())
                    }
                })
            }
            dataList.addAll(this.filterNotNull().sortedBy { it.getKey() })
        }
        // This final sort merges the groups, so the per-group sorting above does not survive: a
        // key b from AppConfigInfo and a key a from AppConfigDaily end up with a first. A field
        // name found in two classes gives two rows with the same key.
        dataList.sortedBy { it.getKey() }.apply {
            XListPage.with(this@MineKitAppConfigActivity).setDataList(this)
                .register(HwAppConfigDialogBean::class.java, MineAppConfigViewHolder::class.java).attachTo(binding.recyclerView)
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    MineKitAppConfigActivity::class.java
                )
            )
        }
    }
}
