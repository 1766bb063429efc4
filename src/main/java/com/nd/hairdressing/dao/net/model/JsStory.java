/*
 * A hairstyle story with an image URL, which is read from the JSON key img_url.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

/**
 * 发型故事
 * <p/>
 */
public class JsStory implements BaseType {
    private static final long serialVersionUID = 5826822532163507355L;
    @SerializedName("img_url")
    private String imgUrl;
    private String story;

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getStory() {
        return this.story;
    }

    public void setImgUrl(final String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setStory(final String story) {
        this.story = story;
    }

    @Override
    public String toString() {
        // The text labels the URL img_url, matching its JSON key rather than the field name.
        return "Story [story=" + this.story + ", img_url=" + this.imgUrl + "]";
    }
}
