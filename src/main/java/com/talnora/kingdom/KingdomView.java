package com.talnora.kingdom;

import android.app.Activity;

/**
 * The game screen as the SDK handlers see it (MainActivity implements it).
 */
public interface KingdomView {
    void show(String msg);

    String getUid();

    void setUid(String uid);

    Activity getActivity();
}
