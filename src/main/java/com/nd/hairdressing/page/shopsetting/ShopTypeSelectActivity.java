/*
 * Lets the user pick one shop type from a list fetched from the server and hands it back to the
 * calling activity as the result. On create, the activity lays out its view, builds a
 * ShopTypeAdapter and attaches it to the list in holder both as adapter and as item-click
 * listener, then starts GetShopTypeTask. The task's result is pushed into that adapter. A tap on a
 * row puts the matching JSShopType under the extra key "result_object", sets RESULT_OK and
 * finishes. initViews must run before the task starts, since the task writes into
 * activity.shopTypeAdapter.
 */
package com.nd.hairdressing.page.shopsetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.NdException;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;
import com.nd.hairdressing.dao.net.model.JSShopType;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.BaseFragmentActivity;
import com.nd.hairdressing.page.common.adapter.AbstractAdapter;
import com.nd.hairdressing.util.NdTask;

import java.util.ArrayList;
import java.util.List;

public class ShopTypeSelectActivity extends BaseFragmentActivity {
    /**
     * Created with the activity so its annotated list field can be filled once getViewInjectTarget
     * hands it over; initViews reads shopTypeLv and needs it set by then.
     */
    ActivityHolder holder = new ActivityHolder(this);
    ShopTypeAdapter shopTypeAdapter;

    @Override
    public UnMixable getViewInjectTarget() {
        return holder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903268);
        initViews();
        new GetShopTypeTask(this, this).execute();
    }

    private void initViews() {
        setTitleText("类型选择");
        setRightButtonImage(2130837852);
        // The right title button is given an image and then made invisible, so it keeps its place
        // in the title bar but is neither seen nor tapped.
        findViewById(R.id.btn_title_bar_right).setVisibility(View.INVISIBLE);
        shopTypeAdapter = new ShopTypeAdapter(this, this);
        holder.shopTypeLv.setAdapter(shopTypeAdapter);
        holder.shopTypeLv.setOnItemClickListener(shopTypeAdapter);
    }

    static class ShopTypeAdapter extends AbstractAdapter implements AdapterView.OnItemClickListener
    {
        /**
         * Kept so a row tap can set the result on, and finish, the activity that owns the list.
         */
        final ShopTypeSelectActivity activity;

        public ShopTypeAdapter(ShopTypeSelectActivity activity, Context context)
        {
            super(context);
            this.activity = activity;
        }

        @Override
        public void bindViewHolder(UnMixable holder, Object item, int position)
        {
            bindItem((TypeViewHolder) holder,(JSShopType) item, position);

        }

        public void bindItem(TypeViewHolder holder, JSShopType item, int position)
        {
            // A null name is shown as an empty string rather than being passed to setText.
            holder.titleTv.setText(item.getName() == null ? "" : item.getName());
        }

        @Override
        public void setItems(List items) {
            super.setItems(items);
        }

        @Override
        protected UnMixable createHolder() {
            return newViewHolder();
        }

        @Override
        protected int getLayoutId() {
            return 2130903219;
        }

        protected TypeViewHolder newViewHolder() {
            return new TypeViewHolder(activity);
        }

        @Override
        public long getItemId(int position)
        {
            // Makes each row's id the shop type's own id, so that is the id handed to onItemClick;
            // onItemClick itself still looks the item up by position.
            return ((JSShopType) getItem(position)).getId();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The whole chosen object is sent back, not just its id, so JSShopType must be a type
            // putExtra accepts, such as Serializable or Parcelable.
            JSShopType shopType = (JSShopType)getItem(position);
            Intent intent = new Intent();
            intent.putExtra("result_object" , shopType);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        }
    }

    static class TypeViewHolder implements UnMixable{
        @ViewComponent(id = R.id.titleTv)
        TextView titleTv;

        final ShopTypeSelectActivity activity;

        TypeViewHolder(ShopTypeSelectActivity activity) {
            this.activity = activity;
        }
    }

    static class ActivityHolder implements UnMixable{
        @ViewComponent(id = 2131165299)
        ListView shopTypeLv;

        final ShopTypeSelectActivity activity;

        ActivityHolder(ShopTypeSelectActivity activity){
            this.activity = activity;
        }
    }

    static class GetShopTypeTask extends NdTask
    {
        final ShopTypeSelectActivity activity;

        public GetShopTypeTask(ShopTypeSelectActivity activity, Context context) {
            super(context, 2131296439);
            this.activity = activity;
        }

        @Override
        protected Object runTask(Object... params) {
            Object result = null;
            try{
                // Any exception from the fetch is caught and returned wrapped in an NdException,
                // so runTask itself does not throw; it returns either the fetched list or that
                // wrapper.
                result = ApiManager.with(context).getShopTypes();
            }catch (Exception e) {
                result = new NdException(e);
            }

            return result;
        }

        @Override
        protected void onResult(Object result) {
            // A null result leaves the adapter's current items as they are; otherwise the result
            // is cast to a list of shop types and replaces them.
            if(result != null)
            {
                ArrayList<JSShopType> shopTypes = (ArrayList<JSShopType>)result;
                activity.shopTypeAdapter.setItems(shopTypes);
            }
        }
    }
}
