package com.talnora.service.login.entity;

/**
 * The login server's answer: a code ("e1000" on success), a message and the data of the call.
 */
public class EfunBaseEntity<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
