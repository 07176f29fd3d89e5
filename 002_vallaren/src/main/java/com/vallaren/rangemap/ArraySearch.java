package com.vallaren.rangemap;

public class ArraySearch {

    public static int lowerBound(Object[] array, Object key, ElementComparator comparator) {
        int n = array.length;
        if (n == 0) {
            return -1;
        }
        int lo = 0;
        int hi = n - 1;
        /* Invariants: lo <= lowerBound <= hi */
        while (lo < hi) {
            /* Implying n >= 2 */
            int mid = lo + (hi - lo) / 2;
            /* lo <= mid < hi */
            if (comparator.compare(array[mid], key) < 0) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        /* lo == hi */
        /* mid no longer defined */

        if (comparator.compare(array[lo], key) < 0) {
            lo++;
        }

        if (lo >= n) {
            /* indicates that key is greater than any element. */
            return -1;
        }

        return lo;
    }

    /**
     *  @return first index of value in array (return non-negative), 
     *  or -1 if the value is not present
     */
    public static int firstIndexOf(Object[] array, Object key, ElementComparator comparator) {
        /* Invariants: lo <= index <= hi */
        int n = array.length;
        if (n == 0) {
            return -1;
        }
        int lo = 0;
        int hi = n - 1;
        while (lo < hi) {
            /* implying n >= 2 */
            int mid = lo + (hi - lo) / 2;
            /* lo <= mid < hi */
            if (comparator.compare(array[mid], key) < 0) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }
        /* lo == hi */
        /* mid no longer defined */
        if (comparator.compare(array[lo], key) == 0) {
            /* glide backwards */
            while (lo > 0 && comparator.compare(array[lo - 1], key) == 0) {
                lo--;
            }
            return lo;
        } else {
            return -1;
        }

    }
}
