/*
 * One round of the rush-buy schedule, filled by Gson from the ddq/rounds answer. It is
 * Serializable, so it can travel in an Intent or a Bundle.
 */
package com.zennonor.shoppingguide.model;

import java.io.Serializable;

/**
 * 咚咚抢轮次: state 0 已结束, 1 当前, 2 即将开始.
 */
public class RushBuyRoundBean implements Serializable {
    private String round;
    private String time;
    private String round_show;
    /**
     * Nothing here checks that the value is 0, 1 or 2.
     */
    private int state;

    public String getRound() {
        return round;
    }

    public String getTime() {
        return time;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getState() {
        return state;
    }
}
