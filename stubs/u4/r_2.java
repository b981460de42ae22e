// Stand-in for kotlinx-coroutines' CoroutineScope (renamed u4.r_2).
package u4;

import kotlinx.coroutines.CoroutineScope;

public interface r_2 extends CoroutineScope {
}
