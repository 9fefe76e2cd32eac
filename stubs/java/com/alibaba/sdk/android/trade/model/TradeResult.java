// Stand-in for the Alibaba trade SDK: the orders paid in the SDK's item page.
package com.alibaba.sdk.android.trade.model;

import java.util.ArrayList;
import java.util.List;

public class TradeResult {
    public List<Long> paySuccessOrders = new ArrayList<Long>();
}
