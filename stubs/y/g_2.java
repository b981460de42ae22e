// Stand-in for a renamed string-formatting helper (Guava-style lenientFormat), written plainly.
package y;

public final class g_2 {
    private g_2() {
    }

    /**
     * Replaces each "%s" in template with the next argument; arguments left over are appended in
     * square brackets, e.g. E("a %s", 1, 2) gives "a 1 [2]".
     */
    public static String E(String template, Object... args) {
        String text = String.valueOf(template);
        if (args == null) {
            args = new Object[] {null};
        }
        StringBuilder out = new StringBuilder(text.length() + 16 * args.length);
        int from = 0;
        int used = 0;
        while (used < args.length) {
            int at = text.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            out.append(text, from, at).append(args[used++]);
            from = at + 2;
        }
        out.append(text, from, text.length());
        if (used < args.length) {
            out.append(" [").append(args[used++]);
            while (used < args.length) {
                out.append(", ").append(args[used++]);
            }
            out.append(']');
        }
        return out.toString();
    }

    /** appendElement (a joinTo step): the element, through transform when one is given. */
    public static void e(Appendable out, Object element, kotlin.jvm.functions.Function1 transform) {
        kotlin.text.StringsKt.appendElement(out, element, transform);
    }
}
