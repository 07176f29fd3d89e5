package com.vallaren.text;

/** Thrown when a text is not a sequence of hexadecimal digit pairs. */
public class HexFormatException extends Exception
{
}
