/*
 * Checked exception raised when the active launcher can't perform the requested function; it
 * carries only a message.
 */
package com.selbezo.pesdk.launcher.exception;

public class LauncherNotSupportException extends Exception {

    public LauncherNotSupportException(String message) {
        super(message);
    }
}
