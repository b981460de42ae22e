// Stand-in for kotlin's Function2 under its decompiled name (a two-argument function object).
package functions;

public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
