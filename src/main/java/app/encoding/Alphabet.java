/*
 * Pairs a name with a character table; BaseEncoder needs the table's length to be a power of two.
 */
package app.encoding;

/** A named set of encoding characters; a byte group's bits index chars. */
public final class Alphabet {
    public final String name;
    public final char[] chars;

    public Alphabet(String name, char[] chars) {
        this.name = name;
        this.chars = chars;
    }
}
