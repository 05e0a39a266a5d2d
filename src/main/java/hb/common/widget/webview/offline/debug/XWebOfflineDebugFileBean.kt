package hb.common.widget.webview.offline.debug

import hb.common.widget.webview.offline.bean.XWebOfflinePackageBean

/** A ready package and its folder; filePath is null once the panel deleted the files. */
class XWebOfflineDebugFileBean(val packageInfo: XWebOfflinePackageBean, var filePath: String?)
