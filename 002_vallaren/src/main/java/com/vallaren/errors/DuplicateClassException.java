package com.vallaren.errors;

public class DuplicateClassException extends Exception {}
