package com.vallaren.errors;

public class NoMatchingConstructorException extends Exception {}
