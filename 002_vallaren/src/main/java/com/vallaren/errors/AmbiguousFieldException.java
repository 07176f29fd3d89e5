package com.vallaren.errors;

public class AmbiguousFieldException extends Exception {}
