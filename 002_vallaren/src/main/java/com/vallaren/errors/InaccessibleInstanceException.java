package com.vallaren.errors;

public class InaccessibleInstanceException extends Exception {}
