package com.google.dinner.bean;

import java.io.Serializable;

/**
 * One theme of the list; an item with an adid is an ad row.
 */
public class CallerShowItem implements Serializable {
    public long id;
    public String preImageUrl;
    public String downloadUrl;
    public int hasSound;
    public String adid;

    public CallerShowItem(long id, String preImageUrl, String downloadUrl, int hasSound, String adid) {
        this.id = id;
        this.preImageUrl = preImageUrl;
        this.downloadUrl = downloadUrl;
        this.hasSound = hasSound;
        this.adid = adid;
    }

    public long getId() {
        return id;
    }

    public String getPreImageUrl() {
        return preImageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getHasSound() {
        return hasSound;
    }

    public String getAdid() {
        return adid;
    }
}
