/*
 * View holder handed out by getViewInjectTarget. onCreate calls map.onCreate right after
 * setContentView, so map must be filled by then.
 */
package com.nd.hairdressing.page.shopsetting;

import com.amap.api.maps.MapView;
import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class AddressPickActivity$ViewHolder
        implements UnMixable {
    final AddressPickActivity activity;

    @ViewComponent(id = R.id.apa_map_view)
    MapView map;

    AddressPickActivity$ViewHolder(AddressPickActivity addresspickactivity) {
        activity = addresspickactivity;
    }
}
