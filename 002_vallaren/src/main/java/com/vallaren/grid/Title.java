/*
 * Title is a Named entry whose name is its title text.
 */
package com.vallaren.grid;

public class Title implements Named {
	private String title;
	public String getName() {
        return title;
	}
	public Title(String title) {
        this.title = title;
	}
}
