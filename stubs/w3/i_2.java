// Stand-in for kotlin's Result.exceptionOrNull (renamed w3.i_2).
package w3;

public final class i_2 {
    public static Throwable a(Object result) {
        return result instanceof h_2 ? ((h_2) result).a : null;
    }
}
