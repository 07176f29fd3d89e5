package com.vallaren.errors;

public class AppFailure7 extends Exception {}
