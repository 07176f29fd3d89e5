package com.vallaren.util;

public interface ObjectComparator {
    int compare(Object obj, Object other);
}
