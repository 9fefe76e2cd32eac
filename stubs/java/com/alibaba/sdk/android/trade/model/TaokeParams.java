// Stand-in for the Alibaba trade SDK: the affiliate ids an item page is opened with.
package com.alibaba.sdk.android.trade.model;

public class TaokeParams {
    public String pid;
    public String unionId;
}
