// Stand-in for Coil's CachePolicy: whether a cache may be read and written.
package coil.request;

/**
 * Coil also has READ_ONLY and WRITE_ONLY.
 */
public enum CachePolicy {
    ENABLED,
    DISABLED
}
