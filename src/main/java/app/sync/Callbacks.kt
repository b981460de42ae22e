/*
 * A single-method interface, so a lambda can serve as a pass.
 */
package app.sync

import app.settings.Settings

/** One blocking pass over the store and settings; [LockedRunner] runs it under its mutex. */
fun interface Callbacks {
    fun run(store: Store, settings: Settings): Result
}
