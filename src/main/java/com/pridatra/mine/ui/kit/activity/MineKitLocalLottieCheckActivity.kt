/*
 * Debug screen that gathers Lottie animations from two places: raw resources of a fixed list of
 * modules, and JSON files under the assets lottie folder. It lists them, and tapping an item opens
 * a preview. Each item is a ResourceItemBean whose name identifies the animation and whose dirName
 * holds its images folder, or the resource id as text for raw resources. initData merges both
 * sources, removes repeats and attaches the list through XListPage. Every item view gets this
 * activity as its click listener, and onClick reads the bean from the view's tag.
 */
package com.pridatra.mine.ui.kit.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hb.hichat.proxy.ClickMethodProxy
import com.hb.lib.base.ChatMVVMActivity
import com.hb.lib.base.utils.TimoToast
import com.pridatra.mine.databinding.MineActivityLocalLottieCheckBinding
import com.pridatra.mine.ui.effect.activity.MineEffectDevPreviewActivity
import com.pridatra.mine.ui.kit.holder.MineKitLocalLottieCheckViewHolder
import com.sunyuan.debounce.lib.MethodHookParam
import hb.common.xstatic.viewmodel.BaseViewModel
import hb.download.proxy.http.ResourceItemBean
import hb.xstatic.list4page.XListPage
import java.io.IOException
import java.io.InputStream

class MineKitLocalLottieCheckActivity : ChatMVVMActivity<BaseViewModel>(), View.OnClickListener {

    val binding: MineActivityLocalLottieCheckBinding by lazy { MineActivityLocalLottieCheckBinding.inflate(this.layoutInflater) }

    override fun initTitleBar() {
        super.initTitleBar()
        setupTitle("Lottie本地资源").showBack(true)
    }

    override fun getRootLayout(): Any {
        return binding.root
    }

    /**
     * Walks assets/lottie at most three levels deep. Names without a dot are treated as
     * directories: their own JSON files are all taken, and if there are none, each subdirectory
     * contributes its first JSON file. Top-level JSON files use a sibling images folder.
     */
    fun loadLottieResources(): List<ResourceItemBean> {
        val entries = assets.list("lottie")
        val effects = mutableListOf<ResourceItemBean>()
        entries?.forEach { name ->
            val list = if (!name.contains(".")) assets.list("lottie/$name") else null

            if (!list.isNullOrEmpty()) {
                //目录：优先收集其中的json，否则到子目录中查找json
                var dirName = "lottie/$name"

                val jsonNames = arrayListOf<String>()

                assets.list("lottie/$name")?.forEach { fileName ->
                    if (fileName.endsWith(".json")) {
                        jsonNames.add(fileName)
                    } else {
                        assets.list("lottie/$name/$fileName")?.let {
                            if (it.isNotEmpty()) {
                                dirName = "lottie/$name/$fileName"
                            }
                        }
                    }
                }

                if (jsonNames.isNotEmpty()) {
                    jsonNames.forEach { json ->
                        val resource = ResourceItemBean()
                        resource.setName("lottie/${name}/${json}")
                        resource.setDirName("${dirName}")
                        effects.add(resource)
                    }
                } else {
                    // Fallback when this directory has no JSON of its own: each non-empty
                    // subdirectory is searched, and the break keeps only its first JSON file in
                    // listing order, with that subdirectory as dirName.
                    assets.list("lottie/$name")?.forEach { fileName ->
                        if (assets.list("lottie/$name/$fileName")?.isNotEmpty() == true) {
                            assets.list("lottie/$name/$fileName")?.let { files ->
                                for (json in files) {
                                    if (json.endsWith(".json")) {
                                        val resource = ResourceItemBean()
                                        resource.setName("lottie/$name/$fileName/$json")
                                        resource.setDirName("lottie/$name/$fileName")
                                        effects.add(resource)
                                        break
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (name.endsWith(".json")) {
                val resource = ResourceItemBean()
                resource.setName("lottie/${name}")
                // Example: a top-level a.json gets dirName lottie/a_images.
                resource.setDirName("lottie/${name.replace(".json", "_images")}")
                effects.add(resource)
            }
        }
        return effects
    }

    // 判断文件头是否为zip格式（PK\u0003\u0004）
    fun isZipStream(inputStream: InputStream): Boolean {
        // Reads up to four bytes from the stream's current position. If fewer arrive, the
        // untouched zero bytes fail the comparison, and an IOException yields false.
        return try {
            val header = ByteArray(4)
            inputStream.read(header)
            header[0] == 0x50.toByte() &&
                    header[1] == 0x4B.toByte() &&
                    header[2] == 0x03.toByte() &&
                    header[3] == 0x04.toByte()
        } catch (e: IOException) {
            false
        }
    }


    /**
     * Only the header is checked. use closes the stream, and any exception, such as an id that
     * cannot be opened as a raw resource, returns false.
     */
    fun isZipResource(context: Context, resId: Int): Boolean {
        return try {
            context.resources.openRawResource(resId).use { inputStream ->
                isZipStream(inputStream)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Uses reflection over each module's R.raw class and keeps every raw resource whose content
     * starts with a zip header. name becomes raw/lottie plus the field name, and dirName holds the
     * resource id written as a decimal string.
     */
    fun findLottieResources(
        context: Context,
        modulePackages: List<String>
    ): List<ResourceItemBean> {
        val list = arrayListOf<ResourceItemBean>()
        try {
            for (moduleName in modulePackages) {
                // This per-module try lets a module without an R.raw class be skipped with a
                // printed stack trace while the remaining modules are still scanned.
                try {
                    val moduleClass = "$moduleName.R\$raw"
                    val clazz = Class.forName(moduleClass)
                    clazz.declaredFields.forEach { field ->
                        val id = field.getInt(null)
                        val name = field.name
                        if (isZipResource(context, id)) {
                            val e = ResourceItemBean()
                            e.setName("raw/lottie/$name")
                            e.setDirName("${id}")
                            list.add(e)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)

        // Package names whose R.raw classes are scanned for zipped Lottie resources.
        val modules = listOf(
            "com.pridatra.common.api",
            "com.hb.hichat",
            "com.hb.base",
            "com.pridatra.call",
            "com.pridatra.game",
            "com.pridatra.message",
            "com.pridatra.mine",
            "com.pridatra.tribe",
            "com.pridatra.wallet"
        )

        val list1 = findLottieResources(this, modules)
        val list2 = loadLottieResources()

        // Raw-resource items come first; distinct() drops repeats according to ResourceItemBean's
        // equality.
        val list = (list1 + list2).distinct()

        // The whole list is set at once with load-more disabled. Each created item view gets this
        // activity as its click listener, so onClick depends on the item's ResourceItemBean being
        // found in the view's tag.
        XListPage.of(this)
            .setData(list)
            .setEnableLoadMore(false)
            .onViewHolderCreated { viewHolderProxy ->
                viewHolderProxy.itemView.setOnClickListener(this)
            }
            .register(ResourceItemBean::class.java, MineKitLocalLottieCheckViewHolder::class.java)
            .attach(binding.recyclerView)
    }

    /**
     * Created on the first click and then kept, so every later click goes through the same proxy
     * instance.
     */
    var clickProxy: ClickMethodProxy? = null

    override fun onClick(v: View) {
        // When debounceOnClick returns true, the click is dropped and nothing else runs.
        if ((clickProxy ?: ClickMethodProxy().apply { clickProxy = this }).debounceOnClick(
                MethodHookParam.b(
                    "com/pridatra/mine/ui/kit/activity/MineKitLocalLottieCheckActivity",
                    "onClick",
                    arrayOf<Any>(v)
                )
            )) return
        val itemInfo = v.tag
        if (itemInfo !is ResourceItemBean) {
            TimoToast.show("数据异常，无法预览")
            return
        }
        val resourceInfo = itemInfo
        // Both name and dirName must be non-empty; raw-resource items pass because their dirName
        // is the id text.
        if (resourceInfo.name.isNullOrEmpty() || resourceInfo.dirName.isNullOrEmpty()) {
            TimoToast.show("数据异常，无法预览")
            return
        } else {
            // The effect type is set on the same bean that is handed to
            // MineEffectDevPreviewActivity.
            resourceInfo.setEffectType(2)
            MineEffectDevPreviewActivity.start(this, resourceInfo)
        }
    }

    companion object {
        fun start(context: Context) {
            val starter = Intent(context, MineKitLocalLottieCheckActivity::class.java)
            context.startActivity(starter)
        }
    }
}
