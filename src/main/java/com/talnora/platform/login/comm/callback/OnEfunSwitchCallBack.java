package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/**
 * The answer of a switch config request; a failed request gives parameters whose code is null.
 */
public interface OnEfunSwitchCallBack {
    void switchCallBack(SwitchParameters parameters);
}
