/*
 * Holds the name TextView of one stylist row. The ViewComponent annotation gives that field's view
 * id, and the holder keeps the adapter that created it.
 */
package com.nd.hairdressing.page.shopoperation.adapter;

import android.widget.TextView;

import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

public class StylistSelectAdapter$StylistSelectViewHolder
    implements UnMixable
{

    final StylistSelectAdapter adapter;
    @ViewComponent(id = 2131165296)
    TextView nameTv;

    protected StylistSelectAdapter$StylistSelectViewHolder(StylistSelectAdapter stylistSelectAdapter)
    {
        super();
        adapter = stylistSelectAdapter;
    }

}
