// Stand-in for media3's PlayerView: a view that holds its player and display settings.
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.media3.common.Player;

public class PlayerView extends FrameLayout {
    private Player player;
    private boolean useController = true;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context) { super(context); }

    public PlayerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public Player getPlayer() { return player; }

    public void setPlayer(Player player) { this.player = player; }

    public boolean getUseController() { return useController; }

    public void setUseController(boolean useController) { this.useController = useController; }

    /**
     * This colours the whole view; media3 colours only the shutter that covers the video until its
     * first frame.
     */
    public void setShutterBackgroundColor(int color) { setBackgroundColor(color); }

    public int getResizeMode() { return resizeMode; }

    public void setResizeMode(int resizeMode) { this.resizeMode = resizeMode; }
}
