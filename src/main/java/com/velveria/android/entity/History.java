/*
 * Holds one history entry. activity and time are public fields, while code and searchHistory are
 * private, but all four have getters and setters, and both routes reach the same storage.
 */
package com.velveria.android.entity;

import java.io.Serializable;

public class History implements Serializable
{
    public String activity;
    private String code;
    public String time;
    private String searchHistory;

    public History()
    {
    }

    /**
     * Sets only searchHistory; activity, code and time stay null until assigned.
     */
    public History(String searchHistory)
    {
        this.searchHistory = searchHistory;
    }

    public String getActivity()
    {
        return activity;
    }

    public String getCode()
    {
        return code;
    }

    public String getSearchHistory()
    {
        return searchHistory;
    }

    public String getTime()
    {
        return time;
    }

    public void setActivity(String activity)
    {
        this.activity = activity;
    }

    public void setCode(String code)
    {
        this.code = code;
    }

    public void setSearchHistory(String searchHistory)
    {
        this.searchHistory = searchHistory;
    }

    public void setTime(String time)
    {
        this.time = time;
    }
}
