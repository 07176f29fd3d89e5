package com.vallaren.archive;

public class ResourceException extends java.io.IOException{
	
	/** Creates a new instance of ResourceException */
	public ResourceException() {
		super();
	}
	
}
