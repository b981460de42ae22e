/*
 * Returns the application Context held by AppLocator on each call.
 */
package app.diagnostics

import android.content.Context

/** AppLocator.appContext under the name ServiceProvider reads. */
object AppContext {
    fun get(): Context = AppLocator.getAppContext()
}
