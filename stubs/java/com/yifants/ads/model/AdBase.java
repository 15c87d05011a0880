package com.yifants.ads.model;

/**
 * Stand-in for the ad SDK's ad description, which is not served: its type and placement name.
 */
public class AdBase {
    public String type;
    public String name;

    public AdBase(String type, String name) {
        this.type = type;
        this.name = name;
    }
}
