/*
 * Holds the suggestion box list and left button, filled by ViewInject.inject from each
 * @ViewComponent id once the activity's layout is set.
 */
package com.nd.hairdressing.page.shopmanager;

import android.widget.ImageButton;
import android.widget.ListView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class SuggestionBoxActivity$ViewHolder  implements UnMixable{
    @ViewComponent(id = R.id.suggestion_box_list)
    ListView mSugList;
    @ViewComponent(id = 2131166258)
    ImageButton mBTNLeft;
    final SuggestionBoxActivity activity;
    SuggestionBoxActivity$ViewHolder(SuggestionBoxActivity activity){
        this.activity=activity;
    }
}
