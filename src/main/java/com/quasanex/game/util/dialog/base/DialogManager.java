package com.quasanex.game.util.dialog.base;

/**
 * Shared settings of the app's dialogs and toasts.
 */
public class DialogManager {

    /**
     * How long a toast stays, in milliseconds.
     */
    public enum ToastTime {
        SHORT(2000),
        LONG(3500);

        private final long time;

        ToastTime(long time) {
            this.time = time;
        }

        public long time() {
            return time;
        }
    }
}
