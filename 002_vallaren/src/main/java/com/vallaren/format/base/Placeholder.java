/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.vallaren.format.base;

public class Placeholder {
}
