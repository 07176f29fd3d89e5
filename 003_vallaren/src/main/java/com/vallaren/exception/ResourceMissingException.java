package com.vallaren.exception;

public class ResourceMissingException extends LightweightException {}
