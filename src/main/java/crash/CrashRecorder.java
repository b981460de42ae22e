/*
 * Writes an uncaught crash to crashes/crash-<millis>.txt with the time, thread name and stack
 * trace. Then, when the folder holds more than KEEP files, it sorts them with FileNameComparator
 * and deletes all files past the first KEEP, and returns the new report's file.
 */
package crash;

import android.content.Context;

import app.recovery.FileNameComparator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Locale;

/** Writes each uncaught crash to the app's files and keeps only the newest reports. */
public final class CrashRecorder {
  private static final int KEEP = 10;

  public static File record(Context context, Thread thread, Throwable error) throws IOException {
    File dir = new File(context.getFilesDir(), "crashes");
    dir.mkdirs();
    long now = System.currentTimeMillis();
    // Zero-padded, so the names sort in time order.
    File file = new File(dir, String.format(Locale.ROOT, "crash-%013d.txt", now));
    try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
      out.println("time: " + now);
      out.println("thread: " + thread.getName());
      error.printStackTrace(out);
    }
    // The listing already includes the report just written, so eleven files lead to exactly one
    // deletion.
    File[] kept = dir.listFiles();
    if (kept != null && kept.length > KEEP) {
      // Newest first; everything past the first KEEP is deleted.
      Arrays.sort(kept, new FileNameComparator());
      for (int i = KEEP; i < kept.length; i++) {
        kept[i].delete();
      }
    }
    return file;
  }
}
