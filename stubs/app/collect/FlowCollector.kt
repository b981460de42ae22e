// Renamed kotlinx-coroutines FlowCollector: the receiving end of a flow.
package app.collect

typealias FlowCollector = kotlinx.coroutines.flow.FlowCollector<Any?>
