package com.vallaren.errors;

public class InvalidEvaluatorResolution extends Exception {}
