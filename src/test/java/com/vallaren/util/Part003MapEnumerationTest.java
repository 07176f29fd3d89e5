package com.vallaren.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The enumerations of 003's hash maps (OpenAddressMap's keys and values), which walk an array
 * from its last slot to its first.
 */
public class Part003MapEnumerationTest {

    @Test
    public void anEmptyArrayHasNoElements() {
        assertFalse(new ReverseArrayEnumerator(new Object[0]).hasMoreElements());
        assertFalse(new ReverseEnumeration(new Object[0]).hasMoreElements());
    }
}
