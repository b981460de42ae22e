/*
 * Compares files by name with the arguments swapped, so a sort puts b.log before a.log.
 */
package app.recovery;

import java.io.File;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/** Orders files by name, descending. */
public final class FileNameComparator implements Comparator<File> {
  @Override
  public final int compare(File f, File g) {
    return ComparisonsKt.compareValues(g.getName(), f.getName());
  }
}
