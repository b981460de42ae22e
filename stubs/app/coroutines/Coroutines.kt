// Renamed kotlinx-coroutines names: the continuation type and the default dispatcher.
package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

typealias Continuation<T> = kotlin.coroutines.Continuation<T>

object AppDispatchers {
    val default: CoroutineDispatcher
        get() = Dispatchers.Default
}
