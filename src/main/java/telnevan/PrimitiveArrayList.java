/*
 * Presents a primitive array as a fixed-size List through java.lang.reflect.Array. get boxes the
 * element, and set unboxes the value into the array. add and remove keep AbstractList's behaviour
 * and throw UnsupportedOperationException. Only primitive arrays are accepted, so elements are
 * never null.
 */
package telnevan;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.AbstractList;
import java.util.RandomAccess;

public class PrimitiveArrayList extends AbstractList implements Serializable, RandomAccess {

    private static final long serialVersionUID = 165651237;

    private Object array = null; // non-null

    private void setArray(Object a) {
        if (a == null) throw new NullPointerException();
        array = a;
    }

    // -- Constructors --

    public PrimitiveArrayList(boolean [] a) { setArray(a); }
    public PrimitiveArrayList(byte [] a) { setArray(a); }
    public PrimitiveArrayList(short [] a) { setArray(a); }
    public PrimitiveArrayList(char [] a) { setArray(a); }
    public PrimitiveArrayList(int [] a) { setArray(a); }
    public PrimitiveArrayList(long [] a) { setArray(a); }
    public PrimitiveArrayList(float [] a) { setArray(a); }
    public PrimitiveArrayList(double [] a) { setArray(a); }

    // -- Random access methods --

    public int size() {
        return Array.getLength(array);
    }

    public Object get(int i) {
        return Array.get(array, i);
    }

    /**
     * Array.set unboxes and widens where allowed, so an Integer fits a long[], while a value that
     * can't widen throws IllegalArgumentException.
     */
    public Object set(int i, Object o) {
        Object r = Array.get(array, i);
        Array.set(array, i, o);
        return r;
    }

    /**
     * Matches with the wrapper's equals, so Integer 1 is not found in a long[] holding 1, because
     * Long(1) is not equal to it.
     */
    public int indexOf(Object o) {
        if (o == null) throw new NullPointerException();
        int n = Array.getLength(array);
        for (int i = 0; i < n; i++)
            if (o.equals(Array.get(array, i)))
                return i;
        return -1;
    }

    public boolean contains(Object o) {
        return indexOf(o) != -1;
    }
}
