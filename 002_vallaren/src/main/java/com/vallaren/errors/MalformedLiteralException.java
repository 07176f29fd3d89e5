package com.vallaren.errors;

public class MalformedLiteralException extends Exception {}
