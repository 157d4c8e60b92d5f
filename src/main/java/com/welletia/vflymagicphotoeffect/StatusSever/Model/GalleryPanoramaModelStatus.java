/*
 * Serializable record of one saved image, so lists can travel in intents; only filePath is set on
 * construction.
 */
package com.welletia.vflymagicphotoeffect.StatusSever.Model;

import java.io.Serializable;

public class GalleryPanoramaModelStatus implements Serializable {
    public String filePath;
    public int fileType;
    public boolean isDownloaded;

    public GalleryPanoramaModelStatus(String filePath) {
        this.filePath = filePath;
    }
}
