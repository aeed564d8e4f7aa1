package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

/**
 * A unit of blocking work run by EfunCommandAsyncTask.
 */
public abstract class EfunCommand {

    private String commandMsg;

    private EfunCommandCallBack callback;

    /**
     * Runs off the main thread.
     */
    public abstract void execute() throws Exception;

    public abstract String getResponse();

    /**
     * The text shown while the command runs.
     */
    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    public EfunCommandCallBack getCallback() {
        return callback;
    }
}
