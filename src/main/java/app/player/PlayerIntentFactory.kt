/*
 * Creates the Intent that launches or refocuses the player activity from any context.
 */
package app.player

import android.content.Context
import android.content.Intent
import cloud.alnorel.player.ui.PlayerActivity

/** Builds the intent that brings [PlayerActivity] to the front from a receiver, service or alarm. */
object PlayerIntentFactory {
    /**
     * Lets Java code call PlayerIntentFactory.create directly, without going through INSTANCE.
     */
    @JvmStatic
    fun create(context: Context): Intent =
        // A non-activity context needs a new task; an existing player is reused, not stacked.
        Intent(context, PlayerActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
}
