package com.vallaren.text;

/** Thrown when a signature is made or checked before <code>SignatureUtil</code> was initialised. */
public class SignatureNotInitializedException extends RuntimeException
{
}
