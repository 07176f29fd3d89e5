package com.vallaren.errors;

public class ReturnTypeMismatchException extends Exception {}
