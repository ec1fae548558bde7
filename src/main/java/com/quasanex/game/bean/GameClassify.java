package com.quasanex.game.bean;

/**
 * One game class of the class menu; focusDef marks the class selected on opening.
 */
public class GameClassify {
    private long id;
    private int type_id;
    private String type_name;
    private boolean focusDef;

    public long getId() {
        return id;
    }

    public int getType_id() {
        return type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public boolean isFocusDef() {
        return focusDef;
    }

    public void setFocusDef(boolean focusDef) {
        this.focusDef = focusDef;
    }
}
