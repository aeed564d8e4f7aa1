package com.talnora.core.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunLogUtil;

/**
 * Runs a command's execute() on a background thread, then its callback on the main thread.
 * On an Activity the command message shows in a progress dialog meanwhile.
 */
public class EfunCommandAsyncTask {

    private final Context context;

    private final EfunCommand command;

    private ProgressDialog progressDialog;

    public EfunCommandAsyncTask(Context context, EfunCommand command) {
        this.context = context;
        this.command = command;
    }

    /**
     * Call on the main thread.
     */
    public void asyncExcute() {
        showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    command.execute();
                } catch (Exception e) {
                    // the callback still runs and reads the command's response
                    EfunLogUtil.logE("command failed: " + e);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (command.getCallback() != null) {
                            command.getCallback().cmdCallBack(command);
                        }
                    }
                });
            }
        }, "EfunCommandAsyncTask").start();
    }

    private void showProgress() {
        if (context instanceof Activity && !((Activity) context).isFinishing()
                && !TextUtils.isEmpty(command.getCommandMsg())) {
            progressDialog = ProgressDialog.show(context, "", command.getCommandMsg());
        }
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
