/*
 * Keeps one shared instance through which the login pages hand state to each other: the caller's
 * login callback, the Twitter, Facebook and Google sign-in objects, the device-account binding
 * info, the user agreement answer and two flags. getInstance creates the instance on its first
 * call and returns the same one afterwards. Each accessor is a plain get or set without checks, so
 * a getter returns null, false or 0 until some page has set that value.
 */
package com.talnora.os.control;

import com.ef.twitter.EfTwitterProxy;
import com.facebook.efun.EfunFacebookProxy;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.MacBindInfo;
import com.talnora.service.callback.OnLoginCallback;

/**
 * The login screens' shared state: the caller's login callback, the sign-in services the login
 * page set up, and the flags the pages read.
 */
public class ProxyManager {

    /**
     * The single instance; it is null until getInstance is first called.
     */
    private static ProxyManager proxyManager;

    /**
     * Stays null until a page sets it, so readers must handle null.
     */
    private OnLoginCallback loginCallback;
    private boolean cs;
    private boolean inMultiWindowMode;
    private MacBindInfo macBindInfo;
    /**
     * 0 not answered, 1 accepted, 2 declined.
     */
    private int userAgreement;
    private EfTwitterProxy efTwitterProxy;
    private EfunFacebookProxy efunFacebookProxy;
    private GoogleSignIn googleSignIn;
    private OnAppCommentListener appCommentListener;

    private ProxyManager() {
    }

    public static ProxyManager getInstance() {
        if (proxyManager == null) {
            proxyManager = new ProxyManager();
        }
        return proxyManager;
    }

    public OnLoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void setLoginCallback(OnLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean isCs() {
        return cs;
    }

    public void setCs(boolean cs) {
        this.cs = cs;
    }

    public boolean isInMultiWindowMode() {
        return inMultiWindowMode;
    }

    public void setInMultiWindowMode(boolean inMultiWindowMode) {
        this.inMultiWindowMode = inMultiWindowMode;
    }

    public MacBindInfo getMacBindInfo() {
        return macBindInfo;
    }

    public void setMacBindInfo(MacBindInfo macBindInfo) {
        this.macBindInfo = macBindInfo;
    }

    public int getUserAgreement() {
        return userAgreement;
    }

    /**
     * The value is stored as given; nothing limits it to the codes listed on the field.
     */
    public void setUserAgreement(int userAgreement) {
        this.userAgreement = userAgreement;
    }

    public EfTwitterProxy getEfTwitterProxy() {
        return efTwitterProxy;
    }

    public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
        this.efTwitterProxy = efTwitterProxy;
    }

    public EfunFacebookProxy getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
        this.efunFacebookProxy = efunFacebookProxy;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    public OnAppCommentListener getAppCommentListener() {
        return appCommentListener;
    }

    public void setAppCommentListener(OnAppCommentListener appCommentListener) {
        this.appCommentListener = appCommentListener;
    }
}
