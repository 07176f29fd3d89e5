/*
 * Restates a two-argument compare over Objects on top of ElementComparator.
 */
package com.vallaren.util;

import com.vallaren.rangemap.ElementComparator;

public interface ObjectComparator extends ElementComparator {
    int compare(Object obj, Object other);
}
