package com.hb.lib.base.paging.adapter

/**
 * Answer of a page request. The first argument tells whether it was the first page (a refresh).
 */
interface HbPagingLoadCallback<T> {
    fun onLoadSuccess(emptyResponse: Boolean, list: List<T>?, page: Int?, totalCount: Int?)

    fun onLoadFailed(emptyResponse: Boolean, code: Int?, message: String?)

    /** A pulled refresh: the list starts again from this page. */
    fun onRefreshSuccess(emptyResponse: Boolean, list: List<T>?, page: Int?, totalCount: Int?) =
        onLoadSuccess(emptyResponse, list, page, totalCount)

    /** A page whose end is known from [totalCount] pages. */
    fun onPageLoadSuccess(emptyResponse: Boolean, list: List<T>?, page: Int?, totalCount: Int?) =
        onLoadSuccess(emptyResponse, list, page, totalCount)

    /** A loaded page in the record lists' form: [nextPage] is the page to ask for next. */
    fun onSuccess(isFirstPage: Boolean, data: List<T>?, nextPage: Int?, currentPage: Int?) =
        onLoadSuccess(isFirstPage, data, currentPage, nextPage)

    fun onLoadError(isFirstPage: Boolean, errorCode: Int?, errorMessage: String?) =
        onLoadFailed(isFirstPage, errorCode, errorMessage)

    /** A loaded page: [page] was asked for, [nextPage] is the page to ask for next. */
    fun onLoaded(isFirstPage: Boolean, data: List<T>?, page: Int?, nextPage: Int?) =
        onLoadSuccess(isFirstPage, data, page, nextPage)

    fun onLoadFail(isFirstPage: Boolean, errorCode: Int?, errorMessage: String?) =
        onLoadFailed(isFirstPage, errorCode, errorMessage)

    fun onError(isFirstPage: Boolean, errorCode: Int?, errorMessage: String?) =
        onLoadFailed(isFirstPage, errorCode, errorMessage)

    /** A loaded page; isRefresh marks the first page, [nextPage] is the page to ask for next. */
    fun loadSuccess(isRefresh: Boolean, list: List<T>?, page: Int?, nextPage: Int?) =
        onLoadSuccess(isRefresh, list, page, nextPage)

    fun loadError(isRefresh: Boolean, code: Int?, message: String?) = onLoadFailed(isRefresh, code, message)
}
