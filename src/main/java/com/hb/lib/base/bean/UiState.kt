package com.hb.lib.base.bean

/**
 * The state of a value a screen loads: [Empty] (nothing asked yet), [Loading], [Success] with
 * its data, or [Failed] with the error. The companion's helpers read it.
 */
open class UiState<out T> {

    object Empty : UiState<Nothing>()

    object Loading : UiState<Nothing>()

    data class Success<out T>(val data: T) : UiState<T>()

    data class Failed(val error: Throwable) : UiState<Nothing>()

    companion object {
        /** Runs [block] with the data when [state] is a success. */
        @JvmStatic
        fun <T> doSuccess(state: UiState<T>?, block: (T) -> Unit) {
            if (state is Success) block(state.data)
        }

        @JvmName("doSuccessOn")
        fun <T> UiState<T>?.doSuccess(block: (T) -> Unit) = doSuccess(this, block)

        fun UiState<*>?.doError(block: (Throwable) -> Unit) {
            if (this is Failed) block(error)
        }

        @JvmStatic
        fun <T> getSuccessOrNull(state: UiState<T>?): T? = (state as? Success)?.data

        val UiState<*>?.isSuccess: Boolean
            get() = this is Success

        val UiState<*>?.isFailed: Boolean
            get() = this is Failed

        val <T> UiState<T>?.successOrNull: T?
            @JvmName("successOrNullOf") get() = getSuccessOrNull(this)
    }
}
