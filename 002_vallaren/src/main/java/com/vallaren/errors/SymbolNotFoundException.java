package com.vallaren.errors;

public class SymbolNotFoundException extends Exception {}
