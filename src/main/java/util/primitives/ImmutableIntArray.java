/*
 * Value class around an int array, with equals, hashCode and toString based on the contents. The
 * constructor keeps the array it is given without copying it, so any later change to that array is
 * visible here and changes the hash.
 */
package util.primitives;

import java.io.Serializable;

import com.google.common.base.Preconditions;

public final class ImmutableIntArray implements Serializable {
    /**
     * One shared instance for zero elements.
     */
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(new int[0]);

    public final int[] values;
    public final int length;

    public ImmutableIntArray(int[] elements) {
        int size = elements.length;
        this.values = elements;
        this.length = size;
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof ImmutableIntArray)) {
            return false;
        }
        ImmutableIntArray other = (ImmutableIntArray) object;
        int otherSize = other.length;
        int thisSize = this.length;
        if (thisSize != otherSize) {
            return false;
        }
        for (int i = 0; i < thisSize; i++) {
            // i is below both sizes at this point, so neither check throws.
            Preconditions.checkElementIndex(i, thisSize);
            int mine = this.values[i];
            Preconditions.checkElementIndex(i, otherSize);
            int theirs = other.values[i];
            if (mine != theirs) {
                return false;
            }
        }
        return true;
    }

    public final int hashCode() {
        int hash = 1;
        for (int i = 0; i < this.length; i++) {
            // Same formula as List.hashCode over Integers: [1, 2] gives (31·1 + 1)·31 + 2 = 994.
            hash = (hash * 31) + this.values[i];
        }
        return hash;
    }

    public final String toString() {
        int size = this.length;
        if (size == 0) {
            return "[]";
        }
        // Sizing at five characters per element cuts down how often the builder has to grow.
        StringBuilder sb = new StringBuilder(size * 5);
        sb.append('[');

        int[] values = this.values;
        sb.append(values[0]);
        for (int i = 1; i < size; i++) {
            sb.append(", ");
            sb.append(values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
