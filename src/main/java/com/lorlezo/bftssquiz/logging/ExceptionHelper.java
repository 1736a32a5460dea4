package com.lorlezo.bftssquiz.logging;

import com.lorlezo.bftssquiz.AppInfo;

public class ExceptionHelper {
    /**
     * Never returns normally; any exception, even unchecked, comes back wrapped.
     */
    public static void rethrow(Exception ex) {
        // Print the stack trace only when the flag is set, then rethrow unchecked.
        if (AppInfo.isEmulator) {
            ex.printStackTrace();
        }
        throw new RuntimeException(ex);
    }
}
