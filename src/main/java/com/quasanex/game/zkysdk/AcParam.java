package com.quasanex.game.zkysdk;

/**
 * Parameters of one stats event: block tag, position in the block, free text and an optional
 * recommendation id.
 */
public class AcParam {
    private String tag;
    private int pos;
    private String content;
    private String recId;

    public AcParam(String tag, int pos) {
        this(tag, pos, null);
    }

    public AcParam(String tag, int pos, String content) {
        this(tag, pos, content, null);
    }

    public AcParam(String tag, int pos, String content, String recId) {
        this.tag = tag;
        this.pos = pos;
        this.content = content;
        this.recId = recId;
    }

    public String getTag() {
        return tag;
    }

    public int getPos() {
        return pos;
    }

    public String getContent() {
        return content;
    }

    public String getRecId() {
        return recId;
    }
}
