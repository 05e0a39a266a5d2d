/*
 * Wraps a lambda as an Observer that passes each changed value to it; equality and hashing follow
 * the wrapped lambda.
 */
package com.pridatra.message.ui.chat.page

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter<T>(val function: (T?) -> Unit) : Observer<T?>,
    FunctionAdapter {

    override fun onChanged(value: T?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Lets a new wrapper around the same lambda equal one already registered, since only the
     * delegates are compared.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
