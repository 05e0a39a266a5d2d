/*
 * Builds the offline web client's resource-list and report-count URLs from the shared H5 base URL,
 * then starts the offline resource fetch once both are assigned.
 */
package com.hb.hichat.app

import com.hb.lib.base.ShareAppViewModel
import hb.common.widget.webview.offline.XWebOfflineClient
import hb.common.widget.webview.offline.request.XWebOfflineRequest

fun initH5ResourceUrls() {
    XWebOfflineRequest.resourceListUrl =
        ShareAppViewModel.getInstance().getH5BaseUrl() + "cfg/v1/h5Resource/getH5ResouceList"
    XWebOfflineRequest.reportCountUrl =
        ShareAppViewModel.getInstance().getH5BaseUrl() + "cfg/v1/h5Resource/reportCount"
    XWebOfflineClient.fetchOfflineResources()
}
