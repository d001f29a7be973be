/*
 * Gson target that holds the list of rounds; data is null when the answer has no data key.
 */
package com.zennonor.shoppingguide.model.response;

import com.zennonor.shoppingguide.model.RushBuyRoundBean;

import java.util.List;

/**
 * Answer of the route ddq/rounds.
 */
public class ResponseRushBuyRounds {
    private int status;
    private List<RushBuyRoundBean> data;

    public List<RushBuyRoundBean> getData() {
        return data;
    }
}
