package com.vallaren.io.fs;

import java.io.IOException;

/**
 * This is thrown when a resource cannot be written.
 */
public class ReadOnlyResourceException extends IOException {
}
