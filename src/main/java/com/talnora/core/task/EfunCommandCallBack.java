package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {

    /**
     * Runs on the main thread after the command's execute().
     */
    void cmdCallBack(EfunCommand command);
}
