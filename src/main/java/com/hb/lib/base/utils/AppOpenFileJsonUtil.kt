package com.hb.lib.base.utils

import java.io.File

/**
 * 读取本地 json 文件并交给调用方解析；读取或解析失败时返回 null
 */
class AppOpenFileJsonUtil {

    fun <T> parseJson(path: String, parse: (String) -> T?): T? = runCatching {
        parse(File(path).readText())
    }.getOrNull()
}
