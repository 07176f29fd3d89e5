/*
 * Setting holds a value and label with required, locked and derived flags, where derived settings
 * report as not editable.
 */
package com.vallaren.grid;

import com.vallaren.rangemap.IntegrityException;

public class Setting {
	private boolean locked;
	private boolean required;
	private boolean derived;
	private String label;
	private String value;
	public boolean isLocked() {
        return locked;
	}
	public String getLabel() {
        return label;
	}
	/**
	 * Throws IntegrityException when no value was given.
	 */
	public String requireValue() throws IntegrityException {
        if (value != null) return value;
        throw new IntegrityException();
	}
	public boolean isEditable() {
        return !derived;
	}
	public boolean isRequired() {
        return required;
	}
	public boolean isDerived() {
        return derived;
	}
	/**
	 * Four-argument form: marks the setting derived, so isEditable is false, and keeps the given
	 * lock.
	 */
	Setting(String value, String label, boolean required, boolean locked) {
        this.value = value;
        this.label = label;
        this.required = required;
        derived = true;
        this.locked = locked;
	}
	/**
	 * Three-argument form: never derived and never locked.
	 */
	Setting(String value, String label, boolean required) {
        this.value = value;
        this.label = label;
        this.required = required;
        derived = false;
        locked = false;
	}
}
