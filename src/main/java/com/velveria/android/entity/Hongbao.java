/*
 * Records one claim as read-only text. integral, the points given, must be parsed before any sum
 * is made.
 */
package com.velveria.android.entity;

/**
 * A claim of the user's red envelope: who claimed it (mobile) and the points it gave.
 */
public class Hongbao extends BaseBean {

    private String integral;
    private String mobile;

    public String getIntegral() {
        return integral;
    }

    public String getMobile() {
        return mobile;
    }
}
