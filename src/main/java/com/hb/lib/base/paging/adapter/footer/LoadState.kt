/*
 * Footer states as value objects. NotLoading compares by its end flag, so any NotLoading(true)
 * equals Complete. Error compares by its throwable. The footer's loadState setter uses these
 * equalities to skip a set that changes nothing.
 */
package com.hb.lib.base.paging.adapter.footer

/**
 * State of the load-more footer. [endOfPaginationReached] is true only for
 * [NotLoading.Complete]: nothing more can be loaded.
 */
sealed class LoadState(val endOfPaginationReached: Boolean) {

    class NotLoading(endOfPaginationReached: Boolean) : LoadState(endOfPaginationReached) {
        override fun equals(other: Any?): Boolean =
            other is NotLoading && other.endOfPaginationReached == endOfPaginationReached

        override fun hashCode(): Int = endOfPaginationReached.hashCode()

        override fun toString(): String = "NotLoading(endOfPaginationReached=$endOfPaginationReached)"

        companion object {
            @JvmField
            val Complete = NotLoading(true)

            @JvmField
            val Incomplete = NotLoading(false)

            fun complete(): NotLoading = Complete

            fun incomplete(): NotLoading = Incomplete
        }
    }

    object Loading : LoadState(false) {
        override fun toString(): String = "Loading"
    }

    class Error(val error: Throwable) : LoadState(false) {
        /**
         * Throwable keeps identity equality, so two Errors built from separate throwables differ.
         * Each failed page therefore still counts as a change and rebinds the footer.
         */
        override fun equals(other: Any?): Boolean = other is Error && other.error == error

        override fun hashCode(): Int = error.hashCode()

        override fun toString(): String = "Error(error=$error)"
    }
}
