/*
 * Plain serializable record with tagname, a highlight flag and webview_url, each read and written
 * through its own accessor with no checks.
 */
package com.velveria.android.entity;

import java.io.Serializable;

/**
 * 热词实体类
 * */
public class Hotwords implements Serializable
{
    private String tagname;
    /**
     * As a primitive boolean, highlight is false on any instance where setHighlight never ran, so
     * such a word is shown in the normal style.
     */
    private boolean highlight;
    private String webview_url;

    public String getTagname()
    {
        return tagname;
    }

    /**
     * 返回一个 boolean 值，true 表示应该让该词高亮显示，false 表示应该普通显示
     * 
     * @return boolean
     * */
    public boolean isHighlight()
    {
        return highlight;
    }

    public void setHighlight(boolean highlight)
    {
        this.highlight = highlight;
    }

    public void setTagname(String tagname)
    {
        this.tagname = tagname;
    }

    public String getWebview_url()
    {
        return webview_url;
    }

    public void setWebview_url(String webview_url)
    {
        this.webview_url = webview_url;
    }
}
