/*
 * Unchecked exception that carries the server's text when a reply does not report success.
 */
package com.velveria.android.model.service;

/**
 * A request the server answered with ret_status "failed"; the message is the server's text.
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
