package com.vallaren.errors;

public class EnclosingAccessException extends Exception {}
