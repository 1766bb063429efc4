/*
 * Collects the payload classes that screens pass to each other as notifications. Each class is
 * told apart by its type. Empty classes carry no data and act as a bare signal. The others expose
 * public fields, filled either by a constructor or directly by the sender. The product-kind and
 * service-kind events come in two parallel sets, "Delete/Modify" and "OnXxxDelete/OnXxxModify".
 * Each set has the same fields but is a distinct class, so a handler for one never receives the
 * other.
 */
package com.nd.hairdressing;

import android.view.View;

import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsWorker;

import java.util.ArrayList;

/**
 * 通知-事件类型
 */
public class EventType {
    /**
     * Has no constructor taking arguments, so the sender creates it and then assigns cardName and
     * cardNum.
     */
    public static class ChangeCardNum {
        public String cardName;
        public int cardNum;
    }

    /**
     * cardPrice is a double, so prices carry fractional amounts, for example 99.5.
     */
    public static class ChangeCardPrice {
        public String cardName;
        public double cardPrice;
    }

    /**点击储值卡分类ListView中的某个item事件*/
    public static class CardItemClick {
        /**
         * Set by the sender after construction and left null otherwise.
         */
        public JsCard card;
    }

    /**修改用户头像事件*/
    public static class ChangePhoto {}

    /**完成日常ListView显示完成事件*/
    public static class DailyListFinish {
        /**
         * The list reference is stored as given, so sender and receiver share the same list
         * object.
         */
        public ArrayList<View> views;

        public DailyListFinish(ArrayList<View> views) {
            this.views = views;
        }
    }

    public static class DeleteProductKind {
        public String kind;

        public DeleteProductKind(String kind) {
            this.kind = kind;
        }
    }

    public static class DeleteServiceKind {
        public String kind;

        public DeleteServiceKind(String kind) {
            this.kind = kind;
        }
    }

    /**登录成功事件*/
    public static class Login {}

    /**
     * Carries the kind's previous name in oldKind and its replacement in newKind, so a receiver
     * can find the entry by its old name.
     */
    public static class ModifyProductKind {
        public String oldKind;
        public String newKind;

        public ModifyProductKind(String oldKind, String newKind) {
            this.oldKind = oldKind;
            this.newKind = newKind;
        }
    }

    public static class ModifyServiceKind {
        public String oldKind;
        public String newKind;

        public ModifyServiceKind(String oldKind, String newKind) {
            this.oldKind = oldKind;
            this.newKind = newKind;
        }
    }

    /**增加日常支出事件*/
    public static class OnAddDailyExpense {}

    /**删除日常支出事件*/
    public static class OnDeleteDailyExpense {}

    /**修改日常支出事件*/
    public static class OnNumChange {}

    public static class OnPrincipalSelected {
        /**
         * No constructor sets this field, so a receiver must allow for null if the sender did not
         * assign it.
         */
        public JsWorker worker;
    }

    /**点击商品分类ListView中的删除事件*/
    public static class OnProductKindDelete {
        public String kind;

        public OnProductKindDelete(String kind) {
            this.kind = kind;
        }
    }

    /**点击商品分类ListView中的修改事件*/
    public static class OnProductKindModify {
        public String oldKind;
        public String newKind;

        public OnProductKindModify(String oldKind, String newKind) {
            this.oldKind = oldKind;
            this.newKind = newKind;
        }
    }

    /**商品分类排序事件*/
    public static class OnProductKindOrder {}

    /**点击服务分类ListView中的删除事件*/
    public static class OnServiceKindDelete {
        public String kind;

        public OnServiceKindDelete(String kind) {
            this.kind = kind;
        }
    }

    /**点击服务分类ListView中的修改事件*/
    public static class OnServiceKindModify {
        public String oldKind;
        public String newKind;

        public OnServiceKindModify(String oldKind, String newKind) {
            this.oldKind = oldKind;
            this.newKind = newKind;
        }
    }

    /**分类排序*/
    public static class OnServiceKindOrder {}

    /**认证日常支出事件*/
    public static class OnVerifyDailyExpense {}

    /**网页版支付成功事件*/
    public static class PayOver {}

    /**注册成功事件*/
    public static class RegisterOver {}

    /**完成搜索界面滑动到对应页面*/
    public static class SlideSearchFinish {
        /**
         * Holds the single view the search screen slid to, passed in through the constructor.
         */
        public View view;

        public SlideSearchFinish(View view) {
            this.view = view;
        }
    }

    /**网页版设置界面是跨店还是分店设置*/
    public static class WebCrossShop {
        /**
         * true selects the cross-shop setting, false the per-branch setting.
         */
        public boolean crossShop;
        public WebCrossShop(boolean crossShop) {
            this.crossShop = crossShop;
        }
    }
}
