/*
 * Pairs a hairstyle photo id with a flag marking whether the photo is new.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsHairstylePhoto implements BaseType{

	private static final long serialVersionUID = -7382429040281232969L;
	
	@SerializedName("photo_id")
	private String photoId;                                              
	/**
	 * Bound to the JSON key is_new; the boolean's accessors are named isNew and setNew.
	 */
	@SerializedName("is_new")
	private boolean isNew;                                               
	public String getPhotoId() {
		return photoId;
	}
	public boolean isNew() {
		return isNew;
	}
	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}

}
