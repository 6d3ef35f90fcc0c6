package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.List;

// Stand-in for the push service's command result (register, set-alias, ...).
public class MiPushCommandMessage implements Serializable {
    /**
     * Keeps only command, arguments and result code; the service's class also carries a reason and
     * a category.
     */
    private final String mCommand;
    private final List<String> mCommandArguments;
    private final long mResultCode;

    public MiPushCommandMessage(String command, List<String> commandArguments, long resultCode) {
        mCommand = command;
        mCommandArguments = commandArguments;
        mResultCode = resultCode;
    }

    public String getCommand() {
        return mCommand;
    }

    public List<String> getCommandArguments() {
        return mCommandArguments;
    }

    public long getResultCode() {
        return mResultCode;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + mCommand + ", arguments=" + mCommandArguments + ", resultCode=" + mResultCode + "}";
    }
}
