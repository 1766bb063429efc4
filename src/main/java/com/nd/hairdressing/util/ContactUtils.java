package com.nd.hairdressing.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.nd.hairdressing.dao.net.model.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public final class ContactUtils {

    public static boolean hasReadContactsPermission(Context context) {
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 读取所有手机号，按通讯录的索引字母(中文为拼音首字母)排序；firstPinyin取该索引字母，没有时为'#'
     */
    public static List<Contact> readContacts(Context context) {
        List<Contact> contacts = new ArrayList<Contact>();
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, "phonebook_label"}, null, null,
                "phonebook_bucket, " + Phone.SORT_KEY_PRIMARY);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    Contact contact = new Contact();
                    contact.name = cursor.getString(0);
                    String number = cursor.getString(1);
                    contact.mobile = number == null ? null : number.replace(" ", "").replace("-", "");
                    String label = cursor.getString(2);
                    contact.firstPinyin = TextUtils.isEmpty(label) ? '#' : label.charAt(0);
                    contacts.add(contact);
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}
