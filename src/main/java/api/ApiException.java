package api;

/**
 * Unsuccessful HTTP response surfaced through the API layer. {@code statusCode} carries the HTTP
 * status and {@code getMessage()} carries a description plus the truncated body.
 */
public final class ApiException extends Exception {
  /** The HTTP status code of the response. */
  public final int statusCode;
  /**
   * Server-requested minimum delay (ms) before the next retry, parsed from the `Retry-After`
   * response header. Null when absent.
   */
  public final Long retryAfter;

  public ApiException(int statusCode, String message, Long retryAfter) {
    // When built by ApiRequestLambda, the message names the status and path and quotes at most 200
    // body characters.
    super(message);

    this.statusCode = statusCode;
    // When built by ApiRequestLambda, the value is in ms, between 1000 and 7200000, or null.
    this.retryAfter = retryAfter;
  }
}
