// Kotlin's Pair under its renamed name: first and second.
package w3;

public final class g_2 {
    public final Object first;

    public final Object second;

    public g_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
