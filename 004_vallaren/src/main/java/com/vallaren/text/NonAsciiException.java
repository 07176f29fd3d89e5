package com.vallaren.text;

/** Thrown when a text holds a character outside 7-bit ASCII. */
public class NonAsciiException extends Exception
{
}
