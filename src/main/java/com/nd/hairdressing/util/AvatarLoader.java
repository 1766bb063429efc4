package com.nd.hairdressing.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天对象的名称：联系人（品牌、门店的沟通号与名称）在选择岗位时存入 ConfigHelper，这里按沟通号取名称。
 * 联系人没有存头像，头像视图保持调用方先放的默认图。
 */
public class AvatarLoader {

    private static AvatarLoader instance;

    private final Map<String, String> names = new HashMap<String, String>();

    public static synchronized AvatarLoader getInstance() {
        if (instance == null) {
            instance = new AvatarLoader();
            instance.init();
        }
        return instance;
    }

    /**
     * 重新读取联系人（切换门店后调用）。
     */
    public void init() {
        ConfigHelper helper = ConfigHelper.getInstance();
        names.clear();
        names.put(helper.getString(ConfigHelper.communicateIdBrandKey),
                helper.getString(ConfigHelper.communicateNameBrandKey));
        names.put(helper.getString(ConfigHelper.communicateIdSalonKey),
                helper.getString(ConfigHelper.communicateNameSalonKey));
    }

    /**
     * 是联系人时把名称填入 name 并返回 true，否则不动视图、返回 false。
     */
    public boolean loadName(Context context, String id, SimpleDraweeView avatar, TextView name) {
        String text = TextUtils.isEmpty(id) ? null : names.get(id);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        if (name != null) {
            name.setText(text);
        }
        return true;
    }

    public boolean loadAvatar(Context context, String id, SimpleDraweeView avatar, TextView name) {
        return loadName(context, id, avatar, name);
    }
}
