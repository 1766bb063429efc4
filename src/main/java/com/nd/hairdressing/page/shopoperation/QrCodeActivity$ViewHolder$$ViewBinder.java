/*
 * Looks up each of the four QrCodeActivity.ViewHolder views in the source by resource id, casts it
 * to the field's type and stores it in the holder. unbind clears the same four fields.
 */
package com.nd.hairdressing.page.shopoperation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class QrCodeActivity$ViewHolder$$ViewBinder<T extends QrCodeActivity.ViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // findRequiredView fails with the quoted field name when an id is missing, and castView fails
    // when the view has another type, so a layout mismatch shows up at bind time.
    holder.ivIcon = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, 2131165561, "field 'ivIcon'"), 2131165561, "field 'ivIcon'"));
    holder.tvName = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131165375, "field 'tvName'"), 2131165375, "field 'tvName'"));
    holder.tvAdd = ((TextView)finder.castView((View)finder.findRequiredView(source, 2131165324, "field 'tvAdd'"), 2131165324, "field 'tvAdd'"));
    holder.ivCode = ((SimpleDraweeView)finder.castView((View)finder.findRequiredView(source, 2131165562, "field 'ivCode'"), 2131165562, "field 'ivCode'"));
  }

  @Override
  public void unbind(T holder)
  {
    // Nulling the fields lets the holder drop its view references after unbinding.
    holder.ivIcon = null;
    holder.tvName = null;
    holder.tvAdd = null;
    holder.ivCode = null;
  }
}
