package com.vallaren.errors;

public class FieldNotFoundException extends Exception {}
