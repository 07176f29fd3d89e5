/*
 * Tests whether a range of a character buffer, given by its start and length, matches.
 */
package com.vallaren.format;

interface LineMatcher {
    boolean matches(char[] line, int offset, int pos);
}
