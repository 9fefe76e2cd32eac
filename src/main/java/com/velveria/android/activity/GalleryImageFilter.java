/*
 * Filters a folder listing down to image file names by their suffix, ignoring case.
 */
package com.velveria.android.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the picture files of a folder (.jpg, .jpeg, .png) for the gallery's per-folder count.
 */
class GalleryImageFilter implements FilenameFilter {
    final VelveriaGalleryScanTask task;

    GalleryImageFilter(VelveriaGalleryScanTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String filename) {
        // Lower-casing first makes "IMG_1.JPG" and "a.Png" match, while "a.gif" or a name with no
        // dot is refused.
        String name = filename.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }
}
