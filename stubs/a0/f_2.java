// Helpers of Kotlin's generated data-class code (hashCode step, toString tail).
package a0;

public final class f_2 {
    /** One hashCode step: (hash + text.hashCode()) * factor. */
    public static int f(int hash, int factor, String text) {
        return (hash + text.hashCode()) * factor;
    }

    public static String m(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
