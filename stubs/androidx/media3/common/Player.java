// Stand-in for media3's Player: the constants and listener callbacks the app uses.
package androidx.media3.common;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int REPEAT_MODE_ONE = 1;

    interface Listener {
        default void onRenderedFirstFrame() {}

        default void onPlayerError(PlaybackException error) {}
    }
}
