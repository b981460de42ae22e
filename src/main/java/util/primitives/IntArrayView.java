/*
 * Fixed-size List of Integer over the range [start, end) of a shared int array. get and set go
 * straight to the array, so changes show up through both the view and the array; add and remove
 * are inherited from AbstractList and throw UnsupportedOperationException. Indexes passed in are
 * relative to start and checked against size, and search results are shifted back by start.
 * subList views share the same array. equals and hashCode follow the List contract, with an
 * unboxed path when both sides are views.
 */
package util.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import com.google.common.base.Preconditions;

public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int[] array;
    public final int start;
    public final int end;

    /**
     * No bounds are checked: callers must ensure 0 <= start <= end <= elements.length.
     */
    public IntArrayView(int start, int end, int[] elements) {
        this.array = elements;
        this.start = start;
        this.end = end;
    }

    @Override
    public final int indexOf(Object object) {
        if (!(object instanceof Integer) || IntArrays.indexOf(this.array, ((Integer) object).intValue(), this.start, this.end) < 0) {
            return -1;
        }
        // The search runs over [start, end), and subtracting start turns the match into a view
        // index.
        return IntArrays.indexOf(this.array, ((Integer) object).intValue(), this.start, this.end) - this.start;
    }

    @Override
    public final int lastIndexOf(Object value) {
        int found;
        if (!(value instanceof Integer)) {
            return -1;
        }
        int end = this.end;
        int start = this.start;
        int target = ((Integer) value).intValue();
        // Scanning down from end - 1 makes the first match the last occurrence: with start 2 and
        // the target at array indexes 3 and 5, the result is 5 - 2 = 3.
        int index = end - 1;
        while (true) {
            if (index >= start) {
                if (array[index] == target) {
                    found = index;
                    break;
                }
                index--;
            } else {
                found = -1;
                break;
            }
        }
        if (found < 0) {
            return -1;
        }
        return found - start;
    }

    @Override
    public final Object set(int index, Object element) {
        Integer value = (Integer) element;
        Preconditions.checkElementIndex(index, size());
        int position = this.start + index;
        int[] values = this.array;
        int previous = values[position];
        // A null element throws NullPointerException here, before the write, so the array is left
        // unchanged; a non-Integer already fails at the cast.
        value.getClass();
        values[position] = value.intValue();
        // Returns the previous value, as List.set requires.
        return Integer.valueOf(previous);
    }

    @Override
    public final boolean contains(Object value) {
        return (value instanceof Integer) && IntArrays.indexOf(this.array, ((Integer) value).intValue(), this.start, this.end) != -1;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IntArrayView)) {
            // For any other List, AbstractList.equals compares element by element, so a view
            // equals an ArrayList holding the same Integers.
            return super.equals(o);
        }
        IntArrayView other = (IntArrayView) o;
        int size = size();
        if (other.size() != size) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            if (this.array[this.start + i] != other.array[other.start + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = 1;
        // Matches List.hashCode, because Integer.hashCode is the int value, so the result equals
        // that of any equal List.
        for (int i = this.start; i < this.end; i++) {
            hash = (hash * 31) + this.array[i];
        }
        return hash;
    }

    @Override
    public final boolean isEmpty() {
        // Relies on views being non-empty: subList hands out Collections.EMPTY_LIST for an empty
        // range instead of a view.
        return false;
    }

    @Override
    public final Object get(int index) {
        Preconditions.checkElementIndex(index, size());
        return Integer.valueOf(this.array[this.start + index]);
    }

    @Override
    public final int size() {
        return this.end - this.start;
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        // Requires 0 <= fromIndex <= toIndex <= size. On a view with start 2, subList(1, 3) covers
        // array indexes 3 and 4.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size());
        return fromIndex == toIndex ? Collections.EMPTY_LIST : new IntArrayView(this.start + fromIndex, this.start + toIndex, this.array);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder(size() * 5);
        sb.append('[');
        // array[start] is read without a size check, so this expects at least one element, as
        // views made by subList have.
        sb.append(this.array[this.start]);
        for (int i = this.start + 1; i < this.end; i++) {
            sb.append(", ");
            sb.append(this.array[i]);
        }
        sb.append(']');
        return sb.toString();
    }

}
