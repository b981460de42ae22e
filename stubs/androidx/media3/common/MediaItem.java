// Stand-in for media3's MediaItem: the uri and mime type of one video source.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    /**
     * Media3 keeps the uri and mime type in localConfiguration, not as fields of MediaItem itself.
     */
    public final Uri uri;
    public final String mimeType;

    MediaItem(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri, mimeType);
        }
    }
}
