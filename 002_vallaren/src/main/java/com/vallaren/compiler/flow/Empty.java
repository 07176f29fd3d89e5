/*
 * Declares a class with no fields, methods or explicit constructor.
 */
package com.vallaren.compiler.flow;

public class Empty
{
}
