// Stand-in for kotlin's Result.Failure (renamed w3.h_2): a failed result holding its exception a.
package w3;

public final class h_2 {
    public final Throwable a;

    public h_2(Throwable exception) {
        this.a = exception;
    }
}
