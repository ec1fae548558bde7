// Stand-in for Matisse's IncapableCause: why a picked picture was refused, and how to tell the user.
package com.zhihu.matisse.internal.entity;

public class IncapableCause {

    /** Shown in a dialog. */
    public static final int DIALOG = 1;

    public final int form;
    public final String message;

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }
}
