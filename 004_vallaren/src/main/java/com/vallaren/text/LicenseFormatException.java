package com.vallaren.text;

/** Thrown when a licence text is not in the expected form or its signature fails. */
public class LicenseFormatException extends Exception
{
}
