package app.encoding;

/** Made once when ByteStreams is loaded; it holds no state. */
public final class ByteStreamsHelper {
}
