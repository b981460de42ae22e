/*
 * Holds poll settings in volatile fields, so a write on one thread is seen by readers on another.
 */
package app.settings

/** The poll settings the backend sends with each cycle (pollConfig); a pass updates them, the loop waits by them. */
class Settings {
    @Volatile var pollIntervalSeconds = 60

    @Volatile var paused = false

    @Volatile var pausedPollIntervalSeconds = 600
}
