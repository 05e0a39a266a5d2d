// Stand-in for the Luban image compressor (top.zibin.luban; the served fork's callbacks differ).
package top.zibin.luban

import java.io.File

interface OnCompressListener {
    fun onStart()

    fun onSuccess(file: File?)

    fun onError(e: Throwable?)
}
