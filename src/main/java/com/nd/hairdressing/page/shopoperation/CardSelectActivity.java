package com.nd.hairdressing.page.shopoperation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.dao.net.model.JsCard;
import com.nd.hairdressing.dao.net.model.JsCardList;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.shopoperation.adapter.CardListAdapter;
import com.nd.hairdressing.util.NdTask;

/**
 * 按卡号查找本店其他会员的卡（"FIELD_CARDTYPE"：3 次数卡、5 储值卡、7 疗程卡），
 * 勾选一张后以 RESULT_OK 返回 "ID"（卡 id）和 "CARD"（JsCard）。
 */
public class CardSelectActivity extends BaseFragmentActivity {

    private int cardType;
    private EditText keywordEt;
    private CardListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_select);
        cardType = getIntent().getIntExtra("FIELD_CARDTYPE", 5);
        setTitleText(cardType == 5 ? "选择储值卡" : cardType == 7 ? "选择疗程卡" : "选择次数卡");
        keywordEt = (EditText) findViewById(R.id.card_select_keyword_et);
        ListView listLv = (ListView) findViewById(R.id.card_select_lv);
        adapter = new CardListAdapter(this);
        listLv.setAdapter(adapter);
        listLv.setOnItemClickListener(adapter);
        findViewById(R.id.card_select_search_btn).setOnClickListener(this);
        findViewById(R.id.card_select_ok_btn).setOnClickListener(this);
    }

    @Override
    protected void onOtherClick(int viewId) {
        switch (viewId) {
            case R.id.card_select_search_btn:
                String keyword = keywordEt.getText().toString().trim();
                adapter.setKeyword(keyword);
                new SearchCardTask(this).execute(keyword);
                break;
            case R.id.card_select_ok_btn:
                JsCard card = adapter.getSelectedCard();
                if (card == null) {
                    Toast.makeText(this, "请选择一张卡", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("ID", card.getId());
                data.putExtra("CARD", card);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 按关键字取卡列表，只留所要类型的卡。
     */
    class SearchCardTask extends NdTask {

        SearchCardTask(Context context) {
            super(context, R.string.msg_loading);
        }

        @Override
        protected Object runTask(Object... params) {
            try {
                JsCardList list = ApiManager.getInstance(context).fetchCardList((String) params[0], 0);
                JsCardList result = new JsCardList();
                for (JsCard card : list) {
                    if (card.getKind().getKindType() == cardType) {
                        result.add(card);
                    }
                }
                return result;
            } catch (NdException e) {
                return e;
            }
        }

        @Override
        protected void onResult(Object result) {
            adapter.setItems((JsCardList) result);
        }
    }
}
