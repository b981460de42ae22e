/*
 * Computes a file's SHA-256 as lower-case hex by streaming it through a MessageDigest. Memory use
 * stays at one 64 KiB buffer whatever the file size, and the stream is closed even when a read
 * throws.
 */
package app.checksum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileChecksums {
    /** Lower-case hex sha256 of the file's bytes, read in 64 KiB chunks. */
    public static String sha256Hex(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (InputStream input = new FileInputStream(file)) {
            byte[] buffer = new byte[65536];
            int read;
            // read returns -1 only at end of file; a short read still loops.
            while ((read = input.read(buffer)) >= 0) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x prints each byte unsigned with two digits, so byte -1 gives "ff" and the result
            // is always 64 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
