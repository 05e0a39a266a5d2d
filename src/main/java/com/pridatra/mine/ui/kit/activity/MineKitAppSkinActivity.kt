/*
 * Debug screen that shows whether an app skin has been downloaded. It reads the string cached
 * under AccountHelper.getSkinCacheKey() and shows either that path or a not-downloaded message.
 * The layout is supplied as a resource id.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.R
import com.pridatra.mine.databinding.MineActivityKitAppSkinBinding
import hb.common.data.AccountHelper
import hb.utils.StringUtils
import hb.utils.kvcache.KVCacheUtils

class MineKitAppSkinActivity : ChatMVVMActivity<EmptyViewModel>() {

    /**
     * Binds to the existing contentView instead of inflating, so it is only valid after the base
     * class has set the layout from getRootLayout as the content view.
     */
    val binding: MineActivityKitAppSkinBinding by lazy {
        MineActivityKitAppSkinBinding.bind(this.contentView)
    }

    override fun initTitleBar() {
        super.initTitleBar()
        setupTitle("App皮肤管理").showBack(true)
    }

    override fun getRootLayout(): Any {
        return R.layout.mine_activity_kit_app_skin
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // The empty default means a missing cache entry takes the not-downloaded branch below.
        val path = KVCacheUtils.getString(AccountHelper.getSkinCacheKey(), "")

        if (StringUtils.isNotEmpty(path)) {
            binding.tvTitle.setText("app皮肤下载完成")
            binding.tvContent.setText(path ?: "")
        } else {
            binding.tvTitle.setText("app皮肤")
            binding.tvContent.setText("未下载成功")
        }
    }

    companion object {

        fun start(context: Context) {
            val starter = Intent(context, MineKitAppSkinActivity::class.java)
            context.startActivity(starter)
        }
    }

}
