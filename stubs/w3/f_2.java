// Kotlin's LazyThreadSafetyMode under its renamed name.
package w3;

public enum f_2 {
    PUBLICATION
}
