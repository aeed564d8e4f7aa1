package com.talnora.kingdom;

import android.app.Activity;
import android.view.View;

/**
 * Base of the SDK handlers: each one runs its SDK call on click and reports through the view.
 */
public abstract class KingdomListener implements View.OnClickListener {
    protected KingdomView mView;

    public KingdomListener(KingdomView kingdomView) {
        this.mView = kingdomView;
    }

    public String getUid() {
        return mView.getUid();
    }

    public void show(String msg) {
        mView.show(msg);
    }

    public Activity getActivity() {
        return mView.getActivity();
    }
}
