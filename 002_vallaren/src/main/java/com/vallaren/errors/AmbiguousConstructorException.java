package com.vallaren.errors;

public class AmbiguousConstructorException extends Exception {}
