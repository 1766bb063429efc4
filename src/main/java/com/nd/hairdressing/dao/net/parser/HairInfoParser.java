/*
 * Maps a hair profile (face shape, length, thickness, quality, damage, stiffness, strength and
 * scalp quality) between JSON and JsHairInfo. The two directions use different shapes.
 * parseHairInfo expects each attribute as an object and keeps only its "id", while toJson writes
 * each attribute as a plain string. A parsed model written back therefore sends the ids directly,
 * not the objects it was read from.
 */
package com.nd.hairdressing.dao.net.parser;

import android.text.TextUtils;

import com.nd.hairdressing.common.base.BaseType;
import com.nd.hairdressing.dao.net.model.JsHairInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HairInfoParser extends AbstractObjParser {
    private final String idKey = "id";
    private final String nameKey = "name";
    private final String faceShapeKey = "face_shape";
    private final String hairLengthKey = "hair_length";
    private final String hairThickKey = "hair_thick";
    private final String hairQualityKey = "hair_quality";
    private final String hairDamageKey = "hair_damage";
    private final String hairStiffKey = "hair_stiff";
    private final String hairStrongKey = "hair_strong";
    private final String scalpQualityKey = "scalp_quality";

    public HairInfoParser() {
        super();
    }

    @Override
    public BaseType parseObject(JSONObject obj) {
        return parseHairInfo(obj);
    }

    /**
     * Null or empty attributes are left out, so the output holds only the fields that are set; an
     * all-empty model gives an empty object.
     */
    public JSONObject toJson(JsHairInfo obj) throws JSONException {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(obj.getFaceShape())) {
            json.put(faceShapeKey, obj.getFaceShape());
        }

        if (!TextUtils.isEmpty(obj.getHairLength())) {
            json.put(hairLengthKey, obj.getHairLength());
        }

        if (!TextUtils.isEmpty(obj.getHairThick())) {
            json.put(hairThickKey, obj.getHairThick());
        }

        if (!TextUtils.isEmpty(obj.getHairQuality())) {
            json.put(hairQualityKey, obj.getHairQuality());
        }

        if (!TextUtils.isEmpty(obj.getHairDamage())) {
            json.put(hairDamageKey, obj.getHairDamage());
        }

        if (!TextUtils.isEmpty(obj.getHairStiff())) {
            json.put(hairStiffKey, obj.getHairStiff());
        }

        if (!TextUtils.isEmpty(obj.getHairStrong())) {
            json.put(hairStrongKey, obj.getHairStrong());
        }

        if (!TextUtils.isEmpty(obj.getScalpQuality())) {
            json.put(scalpQualityKey, obj.getScalpQuality());
        }
        return json;
    }

    /**
     * Every attribute is read the same way. optJSONObject returns null when the key is missing or
     * holds a plain string, and the model field is then left unset. For example,
     * {"hair_length":{"id":"2","name":"x"}} sets the hair length to "2", while {"hair_length":"2"}
     * sets nothing.
     */
    public JsHairInfo parseHairInfo(JSONObject json) {
        JsHairInfo obj = new JsHairInfo();
        JSONObject faceShape = json.optJSONObject(faceShapeKey);
        if (faceShape != null) {
            // Only the id is kept; any other member of the object, such as a name, is dropped.
            obj.setFaceShape(faceShape.optString("id"));
        }
        JSONObject hairLength = json.optJSONObject(hairLengthKey);
        if (hairLength != null) {
            obj.setHairLength(hairLength.optString("id"));
        }

        JSONObject hairThick = json.optJSONObject(hairThickKey);
        if (hairThick != null) {
            obj.setHairThick(hairThick.optString("id"));
        }

        JSONObject hairQuality = json.optJSONObject(hairQualityKey);
        if (hairQuality != null) {
            obj.setHairQuality(hairQuality.optString("id"));
        }

        JSONObject hairDamage = json.optJSONObject(hairDamageKey);
        if (hairDamage != null) {
            obj.setHairDamage(hairDamage.optString("id"));
        }

        JSONObject hairStiff = json.optJSONObject(hairStiffKey);
        if (hairStiff != null) {
            obj.setHairStiff(hairStiff.optString("id"));
        }

        JSONObject hairStrong = json.optJSONObject(hairStrongKey);
        if (hairStrong != null) {
            obj.setHairStrong(hairStrong.optString("id"));
        }

        JSONObject hairScalpQuality = json.optJSONObject(scalpQualityKey);
        if (hairScalpQuality != null) {
            obj.setScalpQuality(hairScalpQuality.optString("id"));
        }

        return obj;
    }

}
