/*
 * Describes a hair profile as eight plain strings: face shape, damage, length, quality, stiff,
 * strong, thick and scalp quality. The class only stores and returns these values, with no check
 * or conversion, so any of them is null when its JSON key is missing or it has not been set.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsHairInfo implements BaseType{

	public String getFaceShape() {
		return faceShape;
	}
	public String getHairDamage() {
		return hairDamage;
	}
	public String getHairLength() {
		return hairLength;
	}
	public String getHairQuality() {
		return hairQuality;
	}
	public String getHairStiff() {
		return hairStiff;
	}
	public String getHairStrong() {
		return hairStrong;
	}
	public String getHairThick() {
		return hairThick;
	}
	public String getScalpQuality() {
		return scalpQuality;
	}
	public void setFaceShape(String faceShape) {
		this.faceShape = faceShape;
	}
	public void setHairDamage(String hairDamage) {
		this.hairDamage = hairDamage;
	}
	public void setHairLength(String hairLength) {
		this.hairLength = hairLength;
	}
	public void setHairQuality(String hairQuality) {
		this.hairQuality = hairQuality;
	}
	public void setHairStiff(String hairStiff) {
		this.hairStiff = hairStiff;
	}
	public void setHairStrong(String hairStrong) {
		this.hairStrong = hairStrong;
	}
	public void setHairThick(String hairThick) {
		this.hairThick = hairThick;
	}
	public void setScalpQuality(String scalpQuality) {
		this.scalpQuality = scalpQuality;
	}



	@SerializedName("face_shape")
	private String faceShape;                                    
	@SerializedName("hair_damage")
	private String hairDamage;                                   
	@SerializedName("hair_length")
	private String hairLength;                                   
	@SerializedName("hair_quality")
	private String hairQuality;                                  
	@SerializedName("hair_stiff")
	private String hairStiff;                                    
	@SerializedName("hair_strong")
	private String hairStrong;                                   
	@SerializedName("hair_thick")
	private String hairThick;                                    
	@SerializedName("scalp_quality")
	private String scalpQuality;                                 

}
