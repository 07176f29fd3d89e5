package com.vallaren.ui.dialog;

/**
 * This class provides a description of an option: its code, a count, a flag
 * mask and optional labels.
 */

class OptionSpec {

	/**
	 * The code of the value
	 */

	public int code;

	/**
	 * The number of checkboxes in this state
	 */

	public int count;

	/**
	 * The mask of the flags of this option
	 */

	public int flags;

	/**
	 * The labels of the other checkboxes
	 */

	String[] labels;

	/**
	 * Creates an object that describes an option; this variant does not require
	 * that the caller specify any additional labels.
	 *
	 * @param code code of the value
	 * @param count number of checkboxes
	 * @param flags mask of the flags of this option
	 */

	public OptionSpec(int code, int count, int flags) {
		this(code, count, flags, null);
	}

	/**
	 * Creates an object that describes an option.
	 *
	 * @param code code of the value
	 * @param count number of checkboxes
	 * @param flags mask of the flags of this option
	 * @param labels the labels of the other checkboxes
	 */

	public OptionSpec(int code, int count, int flags, String[] labels) {
		this.code = code;
		this.count = count;
		this.flags = flags;
		this.labels = labels;
	}
}
