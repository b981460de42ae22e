// Renamed kotlinx-coroutines Flow.
package app.flow.internal

typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
