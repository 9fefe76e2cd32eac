/*
 * Empty Serializable base type; Disclose, Exchange, FlashSales, Msg and MyOrderInfo extend it.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class BaseBean implements Serializable{
}
