package com.vallaren.errors;

public class DuplicateConstructorException extends Exception {}
