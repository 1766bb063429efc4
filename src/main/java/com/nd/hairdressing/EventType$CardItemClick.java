package com.nd.hairdressing;

import com.nd.hairdressing.dao.net.model.JsCard;

/**点击储值卡分类ListView中的某个item事件*/
public class EventType$CardItemClick {
    /**
     * There is no constructor, so the sender sets card. It stays null until then.
     */
    public JsCard card;
}
