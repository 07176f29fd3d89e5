/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.vallaren.rangemap;

public class FormatException
    extends Exception {

public FormatException()
{
}
}
