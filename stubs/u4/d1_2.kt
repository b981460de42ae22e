// Stand-in for kotlinx-coroutines' supervisor job (renamed u4.d1_2): a child's failure does not cancel the others.
package u4

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob

class d1_2 : CompletableJob by SupervisorJob()
