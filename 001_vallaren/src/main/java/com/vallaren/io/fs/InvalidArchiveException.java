package com.vallaren.io.fs;

import java.io.IOException;

/**
 * Thrown when a file cannot be opened as an archive.
 */
public class InvalidArchiveException extends IOException {
}
