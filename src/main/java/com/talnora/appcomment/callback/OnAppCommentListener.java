package com.talnora.appcomment.callback;

/**
 * Told when the comment popup closes, or when it is not shown at all.
 */
public interface OnAppCommentListener {
    void onClose();
}
