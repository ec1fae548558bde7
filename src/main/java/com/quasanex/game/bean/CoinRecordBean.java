/*
 * Carries one coin record entry: a name, an amount kept as a string, a creation time and a type
 * code meant to match TYPE_GET or TYPE_CONSUME; toString prints all four fields.
 */
package com.quasanex.game.bean;

public class CoinRecordBean {
    /**
     * itg_type is compared against these two codes, but this class never checks it, so any other
     * int is stored unchanged.
     */
    public static final int TYPE_GET = 1;//获取
    public static final int TYPE_CONSUME = 2;//消耗
    private String ia_name;
    /**
     * Kept as a string, so this class parses nothing and a caller that needs a number must parse
     * it.
     */
    private String integral;
    private long create_time;
    private int itg_type;

    public String getIa_name() {
        return ia_name;
    }

    public void setIa_name(String ia_name) {
        this.ia_name = ia_name;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getItg_type() {
        return itg_type;
    }

    public void setItg_type(int itg_type) {
        this.itg_type = itg_type;
    }

    @Override
    public String toString() {
        return "CoinRecordBean{" +
                "ia_name='" + ia_name + '\'' +
                ", integral='" + integral + '\'' +
                ", create_time=" + create_time +
                ", itg_type=" + itg_type +
                '}';
    }
}
