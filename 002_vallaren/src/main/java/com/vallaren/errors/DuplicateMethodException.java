package com.vallaren.errors;

public class DuplicateMethodException extends Exception {}
