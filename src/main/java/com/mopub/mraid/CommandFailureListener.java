/*
 * Binds one MraidJavascriptCommand to an MraidBridge, so a failure reported by the native command
 * handler is sent back against that specific command.
 */
package com.mopub.mraid;

/**
 * Reports a failed native command back through the bridge as an error event.
 */
class CommandFailureListener implements MraidNativeCommandHandler.MraidCommandFailureListener {
    final MraidBridge b;
    final MraidJavascriptCommand a;

    CommandFailureListener(MraidBridge bridge, MraidJavascriptCommand command) {
        b = bridge;
        a = command;
    }

    @Override
    public void onFailure(MraidCommandException exception) {
        // Passes the command with the message, so the error event names which command failed.
        b.fireErrorEvent(a, exception.getMessage());
    }
}
