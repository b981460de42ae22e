// Renamed kotlinx-coroutines names: the coroutine scope and start mode.
package app.coroutines.builders

typealias CoroutineScope = kotlinx.coroutines.CoroutineScope

typealias CoroutineStart = kotlinx.coroutines.CoroutineStart
