package com.vallaren.errors;

public class IncompatibleThrowsException extends Exception {}
