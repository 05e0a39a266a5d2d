/*
 * Debug screen that lists the beauty-resource license files. For each hard-coded package name it
 * builds the expected license file path under ByteConfig's resource directory and computes that
 * file's MD5. It then shows one text row per package in a recycler view. All of this runs
 * synchronously inside initTitleBar, and the finished list is handed to the adapter in one call.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.FileUtil
import com.hb.lib.base.vm.EmptyViewModel
import com.pridatra.mine.databinding.MineActivityBeautyLicenseBinding
import com.pridatra.mine.ui.kit.holder.MineBeautyLicenseViewHolder
import com.veltavio.bytedance.ByteConfig
import hb.xadapter.XBaseAdapter
import java.io.File

class MineKitBeautyLicenseActivity : ChatMVVMActivity<EmptyViewModel>() {

    val binding: MineActivityBeautyLicenseBinding by lazy {
        MineActivityBeautyLicenseBinding.inflate(this.layoutInflater)
    }

    val fileUtil by lazy { FileUtil() }

    /**
     * Rows are plain Strings, so the only registered type is String, handled by
     * MineBeautyLicenseViewHolder.
     */
    private val adapter: XBaseAdapter by lazy {
        XBaseAdapter(this).apply {
            setAutoNotify(true)
            register(String::class.java, MineBeautyLicenseViewHolder::class.java)
        }
    }

    override fun initTitleBar() {
        super.initTitleBar()
        setupTitle("美颜资源license").showBack(true)

        binding.tvPath.text = "当前美颜资源路径：\n " + ByteConfig.getResourcePath()

        binding.recyclerView.adapter = adapter

        val packageList = mutableListOf<String>()
        val licenseList = mutableListOf<String>()
        packageList.add("com.hbos.touch")
        packageList.add("com.hwsj.chat")
        packageList.add("com.hwsj.club")
        packageList.add("com.timo.pro")
        packageList.add("com.touch.chat")
        packageList.add("com.touch.lite")

        packageList.forEach {
            // Example: for com.timo.pro the path is the resource path followed by
            // LicenseBag.bundle/taqu_com.timo.pro.licbag, using the platform file separator.
            val path = ByteConfig.getResourcePath() + File.separator + "LicenseBag.bundle" + File.separator + "taqu_" + it + ".licbag"
            val lc = File(path)
            // A null MD5 result is shown as an empty string, so every package still gets a row.
            val md5 = fileUtil.getFileMd5(lc) ?: ""
            licenseList.add(it + ": \n " + path + " \n md5: \n" + md5)
        }

        adapter.setItems(licenseList)

    }

    /**
     * The root comes from the inflated binding, so the binding is created the first time the base
     * class asks for the layout.
     */
    override fun getRootLayout(): ConstraintLayout = binding.root

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MineKitBeautyLicenseActivity::class.java)
            context.startActivity(starter)
        }
    }
}
