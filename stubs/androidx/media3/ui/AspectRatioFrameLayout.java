// Stand-in for media3's AspectRatioFrameLayout: the resize-mode constants.
package androidx.media3.ui;

/**
 * Media3's AspectRatioFrameLayout is a FrameLayout view; this one holds only constants.
 */
public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIT = 0;
    public static final int RESIZE_MODE_ZOOM = 4;

    private AspectRatioFrameLayout() {}
}
