package com.talnora.service.login.entity;

/**
 * The answer of a login or register call; its data holds the session.
 */
public class EfunLoginBean extends EfunBaseEntity<EfunLoginBean.LoginSessionToken> {

    public static class LoginSessionToken {
        private String sessionToken;
        private String status;
        private String event;
        // The behaviour captcha page, with code "eaa081"
        private String transferURL;
        private String refundTip;

        public String getSessionToken() {
            return sessionToken;
        }

        public String getStatus() {
            return status;
        }

        public String getEvent() {
            return event;
        }

        public String getTransferURL() {
            return transferURL;
        }

        public String getRefundTip() {
            return refundTip;
        }
    }
}
