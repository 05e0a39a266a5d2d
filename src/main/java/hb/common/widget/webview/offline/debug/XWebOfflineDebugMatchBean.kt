package hb.common.widget.webview.offline.debug

/** A url the web view got from an offline package: the local file and when. */
class XWebOfflineDebugMatchBean(val url: String, val filePath: String, val time: Long)
