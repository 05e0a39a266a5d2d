package com.hb.lib.base.paging.adapter

/**
 * One page answer handed to [BaseMultiTypePagingDataAdapter.submitResult]. [isRefresh] marks the
 * first page, which replaces the list.
 */
sealed class PagingLoadResult<T>(val isRefresh: Boolean) {

    val isFirstPage: Boolean
        get() = isRefresh

    /** [isLastPage]: no page follows. */
    class Success<T>(val data: List<T>, val isLastPage: Boolean, isRefresh: Boolean) : PagingLoadResult<T>(isRefresh) {
        /** A whole list at once: the first and last page. */
        constructor(data: List<T>) : this(data, true, true)

        val list: List<T>
            get() = data

        val noMore: Boolean
            get() = isLastPage

        fun copy(list: List<T> = data, noMore: Boolean = isLastPage, isRefresh: Boolean = this.isRefresh): Success<T> =
            Success(list, noMore, isRefresh)
    }

    class Failed<T>(isRefresh: Boolean, val code: Int?, val message: String?) : PagingLoadResult<T>(isRefresh) {
        /** Whether the page keeps quiet about this failure (no error shown over the list). */
        var isHidePageMessage: Boolean = false
            private set

        /** A failure of the first page that the page may keep quiet about ([isHidePageMessage]). */
        constructor(isHidePageMessage: Boolean, code: Int?, msg: String?, isRefresh: Boolean = true) : this(isRefresh, code, msg) {
            this.isHidePageMessage = isHidePageMessage
        }
    }

    /** Items shown until the real page arrives. */
    class Placeholder<T>(val data: List<T>, isRefresh: Boolean) : PagingLoadResult<T>(isRefresh)
}
