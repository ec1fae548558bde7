/*
 * Holds device and environment attributes as public String fields with no behavior. Every value,
 * including flags, sizes and coordinates, is a String, so callers format numbers and flags
 * themselves.
 */
package com.quasanex.game.http;

public class Device {
    public String has_sim;
    public String imsi;
    public String model;
    public String brand;
    public String ip;
    public String net;
    public String mac;
    public String userua;
    public String disk_space;
    public String os;
    public String os_version;
    public String open_time;
    public String is_break;
    public String is_charge;
    public String screen_luminance;
    public String screen;
    public String latitude;
    public String longitude;
    public String device_id;
    public String oaid;
}
