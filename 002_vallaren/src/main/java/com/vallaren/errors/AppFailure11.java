package com.vallaren.errors;

public class AppFailure11 extends Exception {}
