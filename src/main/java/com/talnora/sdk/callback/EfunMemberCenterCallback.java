package com.talnora.sdk.callback;

public interface EfunMemberCenterCallback {
    /**
     * eventTag 2: the player logged out from the member center.
     */
    void onProcessFinished(int eventTag, Object eventObj);
}
