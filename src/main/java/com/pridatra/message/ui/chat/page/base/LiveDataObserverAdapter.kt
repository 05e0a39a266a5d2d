/*
 * Adapts a lambda into a LiveData Observer whose equality and hash follow the wrapped function.
 * Two adapters around the same function therefore count as one observer.
 */
package com.pridatra.message.ui.chat.page.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData 观察者适配器
 */
internal class LiveDataObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any object that is both an Observer and a FunctionAdapter is compared by its delegate.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
