package hb.xrequest

/**
 * 失败回调的封装方法，非必要业务勿调用
 * @param code 状态码
 * @param responseStatus 响应status
 * @param responseMsg 响应错误信息
 */
fun <T : Any> RequestCallback<T>.failCallback(code: Int, responseStatus: String, responseMsg: String) {
    // Lets code outside the callback trigger dispatchFail with these three arguments.
    dispatchFail(code, responseStatus, responseMsg)
}
