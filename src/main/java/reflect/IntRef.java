/*
 * Mutable box around one int; toString prints just the number.
 */
package reflect;

import java.io.Serializable;

public final class IntRef implements Serializable {
    public int element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
