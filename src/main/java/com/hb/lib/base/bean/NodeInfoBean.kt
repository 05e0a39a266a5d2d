package com.hb.lib.base.bean

/**
 * 节点信息
 */
data class NodeInfoBean(
    var appDomainName: String?,

    var webDomainName: String?,

    var areaNode: String?
)
