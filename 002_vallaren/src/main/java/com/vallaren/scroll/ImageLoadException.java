/*
 * Checked exception ImageView throws when its image fails to load.
 */
package com.vallaren.scroll;

public class ImageLoadException extends Exception {
	/*
	** ImageLoadException
	*/
	ImageLoadException() {
	}
}
