package com.quasanex.game.bean;

/**
 * Base of the list items the stats SDK reports on: the item's list position, block tag and slot
 * id, and whether its block was already reported as shown.
 */
public class ZkyBaseBean {
    private int position;
    private String tag;
    private String slotId;
    private boolean blockShow;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public boolean isBlockShow() {
        return blockShow;
    }

    public void setBlockShow(boolean blockShow) {
        this.blockShow = blockShow;
    }
}
