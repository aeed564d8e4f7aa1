package com.talnora.core.url;

/**
 * The domain config the server gives, e.g. {"useterms":"<url>"}.
 */
public class DomainBean {

    // the user agreement page
    private String useterms;

    public String getUseterms() {
        return useterms;
    }
}
