package com.vallaren.checksum;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * The enumerations of 001's hash tables (OpenHashTable's and DictionaryHashtable's keys and
 * values), which walk an array from its last slot to its first.
 */
public class Part001MapEnumerationTest {

    @Test
    public void anEmptyArrayHasNoElements() {
        assertFalse(new ReverseArrayEnumeration(new Object[0]).hasMoreElements());
        assertFalse(new SentinelReverseEnumeration(new Object[0]).hasMoreElements());
    }
}
