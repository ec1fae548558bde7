/*
 * Holds a popup flag stored as an int and read back as a boolean.
 */
package com.quasanex.game.bean;

public class GiftPopup {
    int is_popup;

    /**
     * True only when the stored value is exactly 2. 0 (the default), 1 and every other number give
     * false.
     */
    public boolean getIs_popup() {
        return is_popup == 2;
    }

    public void setIs_popup(int is_popup) {
        this.is_popup = is_popup;
    }
}
