// kotlinx-serialization-json's JsonObject under its renamed name: a value around its map h.
package i5;

import java.util.Map;

/**
 * Does not implement Map, unlike the library's JsonObject.
 */
public final class y_2 {
    public final Map h;

    public y_2(Map h) {
        this.h = h;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof y_2 && h.equals(((y_2) other).h);
    }

    @Override
    public int hashCode() {
        return h.hashCode();
    }

    @Override
    public String toString() {
        return h.toString();
    }
}
