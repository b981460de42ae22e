// Stand-in for Coil's DefaultRequestOptions (renamed p3.d_2): the loader's request defaults; the shared instance is a.
package p3;

/**
 * Holds no defaults, unlike Coil's.
 */
public final class d_2 {
    public static final d_2 a = new d_2();
}
