package com.vallaren.cache2;

import java.io.IOException;

/**
 * An archive could not be opened.
 */
public class CorruptEntryException extends IOException {
}
