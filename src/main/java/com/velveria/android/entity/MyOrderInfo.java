/*
 * Public-field order record with an int id and four Strings, serializable through BaseBean.
 */
package com.velveria.android.entity;

public class MyOrderInfo extends BaseBean
{

    public int id;
    public String body;
    public String price;
    public String out_trade_no;
    public String subject;
}
