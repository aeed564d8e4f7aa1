package com.talnora.service.login.entity;

/**
 * The email and phone bound to an account.
 */
public class BindMessageBean {

    private String email;
    private String telephone;

    public String getEmail() {
        return email;
    }

    public String getTelephone() {
        return telephone;
    }
}
