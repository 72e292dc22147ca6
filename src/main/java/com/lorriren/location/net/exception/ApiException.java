package com.lorriren.location.net.exception;

/**
 * Unchecked exception with no message or cause of its own.
 */
public class ApiException extends RuntimeException {
}
