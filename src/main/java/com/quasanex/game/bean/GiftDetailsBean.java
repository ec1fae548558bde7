package com.quasanex.game.bean;

/**
 * Read-only gift details: id, title, icon, content, terms, code, type, status, remaining count,
 * validity window, scope and func. Nothing here checks the values or derives one from another.
 */
public class GiftDetailsBean {
    private int gift_id;
    private String title;
    private String icon;
    private String content;
    /**
     * The condition and get_way fields are free text for display, not rules that this class
     * applies.
     */
    private String condition;
    private String get_way;
    private String gift_code;
    /**
     * Type and status are raw int codes with no meaning defined in this class.
     */
    private int gift_type;
    private int status;
    private int remain_cnt;
    /**
     * Start and end of the validity window, as long timestamps.
     */
    private long start_time;
    private long end_time;
    private String scope;
    private String func;

    public int getGift_id() {
        return gift_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public String getCondition() {
        return condition;
    }

    public String getGet_way() {
        return get_way;
    }

    public String getGift_code() {
        return gift_code;
    }

    public int getGift_type() {
        return gift_type;
    }

    public int getStatus() {
        return status;
    }

    public int getRemain_cnt() {
        return remain_cnt;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getScope() {
        return scope;
    }

    public String getFunc() {
        return func;
    }
}
