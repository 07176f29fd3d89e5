package com.vallaren.archive;

public class ResourceException extends Exception{
	
	/** Creates a new instance of ResourceException */
	public ResourceException() {
		super();
	}
	
}
