/*
 * Pairs an id and an int usable flag with a card that Gson decodes from the JSON key vip. All
 * three appear in toString for logging.
 */
package com.nd.hairdressing.dao.net.model;

import com.google.gson.annotations.SerializedName;
import com.nd.hairdressing.common.base.BaseType;

public class JsVipItem implements BaseType {

    private static final long serialVersionUID = 2570499259357254301L;

    @SerializedName("vip")
    private JsCard card;
    private String id;
    private int usable;

    public JsCard getCard() {
        return card;
    }

    public String getId() {
        return id;
    }

    public int getUsable() {
        return usable;
    }

    public void setCard(JsCard card) {
        this.card = card;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUsable(int usable) {
        this.usable = usable;
    }

    @Override
    public String toString() {
        // The card is printed through its own toString. A null card shows as the text null.
        return "JsVipItem [id=" + id + ", card=" + card + ", usable=" + usable
                + "]";
    }
}
