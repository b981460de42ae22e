// Stand-in for media3's ExoPlayer: keeps the player state and clock; renders no frames, reports the first frame of a readable source and an error otherwise.
package androidx.media3.exoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ExoPlayer implements Player {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.Listener> listeners = new ArrayList<>();
    private float volume = 1f;
    private int repeatMode;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private MediaItem mediaItem;
    private long positionMs;
    private long playingSinceElapsed = -1;

    private ExoPlayer() {}

    public static final class Builder {
        /**
         * The context is ignored; media3's Builder uses it to build renderers and other
         * components.
         */
        public Builder(Context context) {}

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    public int getRepeatMode() { return repeatMode; }

    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }

    public void addListener(Player.Listener listener) { listeners.add(listener); }

    public void setMediaItem(MediaItem item) {
        mediaItem = item;
        positionMs = 0;
        playingSinceElapsed = -1;
        playbackState = STATE_IDLE;
    }

    /** A local file must exist; a remote source is taken as playable. Listeners hear of it on the main thread. */
    public void prepare() {
        final MediaItem item = mediaItem;
        if (item == null) return;
        boolean missing = "file".equals(item.uri.getScheme()) && !new File(item.uri.getPath()).isFile();
        if (missing) {
            playbackState = STATE_IDLE;
            final PlaybackException error = new PlaybackException("source not found: " + item.uri, null);
            handler.post(() -> { if (mediaItem == item) for (Player.Listener l : new ArrayList<>(listeners)) l.onPlayerError(error); });
            return;
        }
        // The state goes straight to STATE_READY; media3 first passes through STATE_BUFFERING,
        // decodes on its own thread and can report errors from the media itself.
        playbackState = STATE_READY;
        if (playWhenReady) playingSinceElapsed = SystemClock.elapsedRealtime();
        handler.post(() -> { if (mediaItem == item && playbackState == STATE_READY) for (Player.Listener l : new ArrayList<>(listeners)) l.onRenderedFirstFrame(); });
    }

    public boolean getPlayWhenReady() { return playWhenReady; }

    public void setPlayWhenReady(boolean play) {
        positionMs = getCurrentPosition();
        playWhenReady = play;
        playingSinceElapsed = play && playbackState == STATE_READY ? SystemClock.elapsedRealtime() : -1;
    }

    public void pause() { setPlayWhenReady(false); }

    public void seekTo(long position) {
        positionMs = position;
        if (playingSinceElapsed >= 0) playingSinceElapsed = SystemClock.elapsedRealtime();
    }

    public int getPlaybackState() { return playbackState; }

    /** Unknown: nothing is decoded. */
    public long getDuration() { return Long.MIN_VALUE + 1; }

    public long getCurrentPosition() {
        return playingSinceElapsed < 0 ? positionMs : positionMs + SystemClock.elapsedRealtime() - playingSinceElapsed;
    }

    public void stop() {
        positionMs = getCurrentPosition();
        playingSinceElapsed = -1;
        playbackState = STATE_IDLE;
    }

    public void release() {
        stop();
        listeners.clear();
        mediaItem = null;
    }
}
