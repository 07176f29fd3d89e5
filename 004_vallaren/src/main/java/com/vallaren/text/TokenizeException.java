package com.vallaren.text;

/** Thrown when a list text cannot be split into its items. */
public class TokenizeException extends Exception
{
}
