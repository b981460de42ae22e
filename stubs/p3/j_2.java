// Stand-in for Coil's ImageLoaderOptions (renamed p3.j_2): the loader's options, all at their defaults.
package p3;

/**
 * Holds no options, unlike Coil's.
 */
public final class j_2 {
}
