/*
 * Thin static wrappers around platform calls: starting a foreground service, configuring audio
 * offload and font fallback builders, and constructing performance points, surface transactions
 * and font builders. Most methods forward their arguments unchanged; a few supply fixed values,
 * such as the notification id, the MIME filter or the default resolution.
 */
package app.recovery;

import android.app.Notification;
import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceControl;

import cloud.alnorel.player.watchdog.WatchdogService;

import java.io.FileNotFoundException;

/** Static wrappers around platform API calls. */
public abstract class PlatformApi {
  /** Starts the service in the foreground with notification id 4103. */
  public static void startForegroundCompat(WatchdogService service, Notification notification) {
    // 1073741824 is ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
    service.startForeground(4103, notification, 1073741824);
  }

  public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean compress) {
    builder.setOffloadedPlayback(compress);
  }

  public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String tag) {
    // The tag names a system font family that the built typeface falls back to.
    builder.setSystemFallback(tag);
  }

  public static void addCustomFallback(
      Typeface.CustomFallbackBuilder builder, FontFamily family) {
    builder.addCustomFallback(family);
  }

  /**
   * Fixed default of 1280 by 720 pixels at 60 frames per second.
   */
  public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
  }

  public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(
      int w, int h, int fps) {
    return new MediaCodecInfo.VideoCapabilities.PerformancePoint(w, h, fps);
  }

  public static SurfaceControl.Transaction newSurfaceTransaction() {
    return new SurfaceControl.Transaction();
  }

  /**
   * The given family comes first in the fallback order, and each family added through
   * addCustomFallback follows in call order.
   */
  public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily family) {
    return new Typeface.CustomFallbackBuilder(family);
  }

  public static FontFamily.Builder newFontFamilyBuilder(Font font) {
    return new FontFamily.Builder(font);
  }

  // These three do nothing.
  public static void reset() {
  }
  public static void warmUp() {
  }
  public static void tearDown() {
  }

  /** Opens the content through the typed-asset API with an image/* MIME hint. */
  public static AssetFileDescriptor openTypedAssetFile(
      ContentResolver resolver, Uri uri, Bundle opts) throws FileNotFoundException {
    // A null cancellation signal means the open cannot be cancelled; FileNotFoundException
    // propagates when the content cannot be opened.
    return resolver.openTypedAssetFile(uri, "image/*", opts, null);
  }
}
