// Stand-in for an unset kotlin.Lazy (renamed w3.d_2): the loader's disk cache, which it does not have.
package w3;

import kotlin.Lazy;

public final class d_2 implements Lazy<Object> {
    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }
}
