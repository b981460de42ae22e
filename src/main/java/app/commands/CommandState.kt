package app.commands

/** What the controller does after a batch of commands: a cycle at once, back to pairing, a restart. */
data class CommandState(
    val refresh: Boolean = false,
    val unpaired: Boolean = false,
    val restart: Boolean = false,
) {
    /** Copy-with-defaults: a set mask bit keeps that field (1 refresh, 2 unpaired, 4 restart), a clear one sets it. */
    fun copyWith(mask: Int) = CommandState(
        refresh = refresh || mask and 1 == 0,
        unpaired = unpaired || mask and 2 == 0,
        restart = restart || mask and 4 == 0,
    )
}
