/*
 * Checked exception with no members; Scope's getLocal and findVariable throw it.
 */
package com.vallaren.compiler.flow;

public class NotFoundException extends Exception
{
}
