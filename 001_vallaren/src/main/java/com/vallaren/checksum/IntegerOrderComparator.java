/*
 * Orders Integer objects numerically, returning -1, 0 or 1; other types throw ClassCastException
 * at the cast.
 */
package com.vallaren.checksum;

public class IntegerOrderComparator implements OrderComparator {

    @Override
    public int compare(Object o1, Object o2) throws ClassCastException {
        int i1 = ((Integer) o1).intValue();
        int i2 = ((Integer) o2).intValue();
        if (i1 < i2)
            return -1;
        if (i1 == i2)
            return 0;
        return 1;
    }

}
