/*
 * Stores one gallery folder's name, first picture path and picture count for display.
 */
package com.velveria.android.view;

/**
 * A folder of pictures in the gallery: its name (the last part of its path), first picture and
 * picture count.
 */
public class ImageFolder {
    private String firstImagePath;
    private String name;
    private int count;

    public void setDirPath(String dirPath) {
        // Without a slash, lastIndexOf gives -1, so the whole path becomes the name; a trailing
        // slash gives an empty name.
        this.name = dirPath.substring(dirPath.lastIndexOf('/') + 1);
    }

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
