/*
 * Caption is a Named entry whose name is the caption text it was built with.
 */
package com.vallaren.grid;

public class Caption implements Named {
	private String caption;
	public String getName() {
        return caption;
	}
	public Caption(String caption) {
        this.caption = caption;
	}
}
