/*
 * Connects PayResultListener callbacks to PayResultFlow.results, either tied to a LifecycleOwner
 * or to a scope that the caller closes; neither path collects dialogResults.
 */
package com.vellarex.ibd.base.model.pay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object PayResultObservers {

    @JvmStatic
    fun observe(owner: LifecycleOwner, listener: PayResultListener) {
        owner.lifecycleScope.launch {
            // Collection runs while the owner is at least CREATED and ends when it is destroyed;
            // results emitted before collection starts are not replayed.
            owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                PayResultFlow.results.collect { result -> listener.onPayResult(result) }
            }
        }
    }

    @JvmStatic
    fun observeScoped(listener: PayResultListener): Closeable {
        // Main.immediate runs the listener on the main thread, and SupervisorJob keeps a listener
        // failure from cancelling the scope's parent.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope.launch { PayResultFlow.results.collect { result -> listener.onPayResult(result) } }
        // Closing cancels the scope and stops the listener; until then, collection keeps going.
        return Closeable { scope.coroutineContext[Job]?.cancel() }
    }
}
