package com.vallaren.text;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * 004's enumeration over the slots of a hash table, which walks them from the last to the first.
 */
public class Part004MapEnumerationTest {

    @Test
    public void anEmptyArrayHasNoElements() {
        assertFalse(new OffsetTable(new Object[0]).hasMoreElements());
    }
}
