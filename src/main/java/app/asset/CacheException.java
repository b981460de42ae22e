/*
 * An UpdateException for cache failures, built from the message and 0.
 */
package app.asset;

import app.update.UpdateException;

public final class CacheException extends UpdateException {
    public CacheException(String message) {
        super(message, 0);
    }
}
