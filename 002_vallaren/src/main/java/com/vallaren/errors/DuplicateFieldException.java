package com.vallaren.errors;

public class DuplicateFieldException extends Exception {}
