// Stand-in for kotlin.Unit (renamed w3.u_2): a is its one value.
package w3;

public final class u_2 {
    public static final u_2 a = new u_2();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
