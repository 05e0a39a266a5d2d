package com.pridatra.wallet.ui.orderconfirm

import hb.common.widget.webview.TaquWebDownLoadListener

/** The pay page's downloads go to the browser, as the app's other web pages' do. */
typealias MaliWebDownLoadListener = TaquWebDownLoadListener
