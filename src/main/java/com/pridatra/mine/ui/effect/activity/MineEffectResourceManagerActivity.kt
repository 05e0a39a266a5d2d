/*
 * A debug page listing five effect kinds. For each it shows the number of files under the folder
 * ResourcePathConstant gives, their total size, and the folder's path. initView builds the whole
 * text once, so the numbers do not change while the page stays open.
 */
package com.pridatra.mine.ui.effect.activity

import android.content.Context
import android.content.Intent
import android.widget.ScrollView
import android.widget.TextView
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.vm.EmptyViewModel
import hb.download.proxy.ResourcePathConstant
import java.io.File

/**
 * The dev kit's effect resources: for each kind of downloaded effect (ResourcePathConstant's
 * folders) how many files are on the device and their size.
 */
class MineEffectResourceManagerActivity : ChatMVVMActivity<EmptyViewModel>() {

    val summaryView: TextView by lazy { TextView(this).apply { setPadding(24, 24, 24, 24) } }

    override fun getRootLayout(): Any = ScrollView(this).apply { addView(summaryView) }

    override fun initTitleBar() {
        super.initTitleBar()
        setupTitle("Effect resources").showBack(true)
    }

    override fun initView() {
        super.initView()
        val paths = ResourcePathConstant.instance
        summaryView.text = listOf(
            "HbEffect" to paths.getGiftDir(),
            "Lottie" to paths.getLottieDir(),
            "PAG" to paths.getPagDir(),
            "SVGA" to paths.getSvgaDir(),
            "mp4" to paths.getMp4Dir(),
        ).joinToString("\n\n") { (kind, dir) -> summary(kind, dir) }
    }

    /** "kind: n files, size KB" and the folder. */
    fun summary(kind: String, dir: File): String {
        // walkTopDown descends into subfolders, so nested files are counted too.
        val files = dir.walkTopDown().filter { it.isFile }.toList()
        // Bytes are divided by 1024 with integer division, so 1500 bytes shows as 1 KB and
        // anything under 1024 bytes as 0 KB.
        return "$kind: ${files.size} files, ${files.sumOf { it.length() } / 1024} KB\n${dir.absolutePath}"
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MineEffectResourceManagerActivity::class.java))
        }
    }
}
