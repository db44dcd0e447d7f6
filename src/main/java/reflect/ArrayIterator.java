package reflect;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array.
 *
 */
public final class ArrayIterator<T> implements Iterator<T> {

    public final T[] array;
    /**
     * Position of the next element. It equals array.length once the iterator is exhausted.
     */
    public int index;

    /**
     * Creates an iterator over the specified array.
     */
    public ArrayIterator(T[] array) {
        super();
        this.array = array;
    }

    /**
     * @see java.util.Iterator#hasNext()
     */
    @Override
    public boolean hasNext() {
        return index < array.length;
    }

    /**
     * @throws NoSuchElementException if there are no more elements.
     * @see java.util.Iterator#next()
     */
    @Override
    public T next() {
        try {
            return array[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Undo the increment so that calls past the end leave index at array.length instead of
            // growing it.
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public void remove() {
        // Arrays have a fixed length, so removal is never supported.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

}
