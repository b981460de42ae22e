// kotlinx-serialization-json's JsonElement under its renamed name: a value around the element.
package i5;

import kotlinx.serialization.json.JsonElement;

public final class l_2 {
    public final JsonElement element;

    public l_2(JsonElement element) {
        this.element = element;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l_2 && element.equals(((l_2) other).element);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
