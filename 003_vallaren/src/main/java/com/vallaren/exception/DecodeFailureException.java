package com.vallaren.exception;

public class DecodeFailureException extends LightweightException {}
