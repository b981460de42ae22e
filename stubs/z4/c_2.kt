// Stand-in for kotlinx-coroutines' ContextScope (renamed z4.c_2): a CoroutineScope over a given context.
package z4

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class c_2(override val coroutineContext: CoroutineContext) : CoroutineScope
