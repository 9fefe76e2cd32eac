/*
 * Holds what the server read from a product web page, plus two values the web screen attaches
 * before passing it on. Only price, type and file have setters; url, title and img stay as
 * received.
 */
package com.velveria.android.entity;

import java.io.File;

/**
 * A product page read by the server from a web address (title, price, picture). type ("comment"
 * or another) tells where the result goes, and file is the picture saved on the device; both are
 * set by the web screen, not sent by the server.
 */
public class WebCrawler extends BaseBean {

    private String url;
    private String title;
    private String price;
    private String img;
    private String type;
    /**
     * A local picture file; null until the web screen saves one.
     */
    private File file;

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
