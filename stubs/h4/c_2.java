// Stand-in for kotlin.io's file helpers (renamed h4.c_2): read a file's text, copy a file.
package h4;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

public final class c_2 {
    /** readText in UTF-8. */
    public static String Y(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** copyTo, replacing the target. */
    public static File W(File source, File target) {
        return FilesKt.copyTo(source, target, true, 8192);
    }
}
