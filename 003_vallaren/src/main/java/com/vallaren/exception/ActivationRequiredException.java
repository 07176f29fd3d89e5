package com.vallaren.exception;

/*******************************  SPECIFIC EXCEPTION SUBCLASSES  *******************************/

public class ActivationRequiredException extends LightweightException {}
