package com.vallaren.errors;

public class AppFailure15 extends Exception {}
