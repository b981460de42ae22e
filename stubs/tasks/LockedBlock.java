// Stand-in for the blocking block that kotlinx-coroutines' runInterruptible runs, under its decompiled name.
package tasks;

import kotlin.jvm.functions.Function0;

public interface LockedBlock extends Function0<Object> {
}
