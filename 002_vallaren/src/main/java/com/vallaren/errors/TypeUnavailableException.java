package com.vallaren.errors;

public class TypeUnavailableException extends Exception {}
