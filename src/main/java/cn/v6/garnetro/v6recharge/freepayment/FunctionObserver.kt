/*
 * Adapts a Kotlin lambda to a LiveData Observer and forwards each change to it. Implementing
 * FunctionAdapter lets equals and hashCode compare by the wrapped lambda, so two wrappers of the
 * same function are equal.
 */
package cn.v6.garnetro.v6recharge.freepayment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T?) -> Unit) :
    Observer<T>,
    FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
