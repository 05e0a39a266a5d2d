package com.hb.hichat.utils

import hb.download.proxy.ResourceDownload
import hb.download.proxy.ResourcePathConstant
import java.io.File

class LRUCacheCleaner(
    private val rootDirectory: File,
    private val maxSizeBytes: Long
) {
    fun trimToLimit() {
        // When rootDirectory is not a directory its size counts as 0, so nothing is deleted.
        if (computeSize(rootDirectory) > maxSizeBytes) {
            cleanUpFiles(rootDirectory)
        }
    }

    private fun computeSize(dir: File): Long {
        // walk visits directories as well as files, and their length() is added too.
        return if (dir.isDirectory) dir.walk().fold(0L) { acc, file -> acc + file.length() } else 0L
    }

    private fun performLRUCleanup(dir: File) {
        if (dir.isDirectory) {
            val files = dir.listFiles()

            // Sort files by last modified time to prioritize older files for removal
            files?.sortBy { it.lastModified() }

            // This running total covers only this directory's tree, not its parent's.
            var currentSize = computeSize(dir)

            files?.forEach { file ->
                if (file.isDirectory) {
                    performLRUCleanup(file)
                } else if (file.isFile && file.exists()) { // Ensure the file exists before proceeding
                    val fileSize = file.length()
                    if (file.delete()) { // Only reduce currentSize if the file was successfully deleted
                        currentSize -= fileSize
                    }
                    if (currentSize <= maxSizeBytes) {
                        // Inside the inline forEach, return exits the whole function, not just
                        // this iteration.
                        return
                    }
                }
            }
        }
    }

    private fun cleanUpFiles(dir: File) {
        // Deletion candidates come from the resource bean cache, sorted by last modified time. Only the
        // size is taken from dir.
        val children = reNameFile()
        if (children.isNotEmpty()) {
            var currentSize = computeSize(dir)
            children.forEach { file ->
                if (file.isDirectory) {
                    performLRUCleanup(file)
                    currentSize = computeSize(dir)
                    if (currentSize <= maxSizeBytes) {
                        return
                    }
                } else if (file.isFile && file.exists()) { // Ensure the file exists before proceeding
                    val fileSize = file.length()
                    if (file.delete()) { // Only reduce currentSize if the file was successfully deleted
                        currentSize -= fileSize
                    }
                    if (currentSize <= maxSizeBytes) {
                        return
                    }
                }
            }
        }
    }

    private fun reNameFile(): List<File> {
        val files = ResourcePathConstant.instance.getBeanCache()
            .mapNotNull { (_, bean) ->
                if (bean.isLoadingAdvance) {
                    null
                } else {
                    // Effect types 3, 4 and 5 resolve under the pag, svga and mp4 dirs. Any other
                    // type resolves under the gift dir.
                    val destDir = when (bean.effectType) {
                        3 -> ResourcePathConstant.instance.getPagDir()
                        4 -> ResourcePathConstant.instance.getSvgaDir()
                        5 -> ResourcePathConstant.instance.getMp4Dir()
                        else -> ResourcePathConstant.instance.getGiftDir()
                    }
                    ResourceDownload.instance.resolveFile(bean, destDir.absolutePath)
                }
            }
            .sortedBy { it.lastModified() }
        return files
    }
}
