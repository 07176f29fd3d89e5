/*
 * Checked exception that ImageCanvas throws when its loadFailed flag is set during loading.
 */
package com.vallaren.ui;

public class ImageLoadException extends Exception {
    ImageLoadException() {
    }
}
