/*
 * Mutable box for one reference, null at first; toString then gives "null".
 */
package reflect;

import java.io.Serializable;

public final class ObjectRef<T> implements Serializable {
    public T element = null;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
