package com.vallaren.errors;

public class IncompatibleOverrideException extends Exception {}
