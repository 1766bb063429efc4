/*
 * Pop-up that announces new reservations. It reads a JSReservationGen from the
 * "hair.reservation_data" extra and shows the count kept in the static
 * ChatServiceHair.reservationGenCount. The close button resets that count to 0 and finishes. The
 * view button opens OrderTimeActivity with the reservation, or only shows a toast when no user is
 * signed in.
 */
package com.nd.hairdressing.page.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hairdressing.dao.im.ChatServiceHair;
import com.nd.hairdressing.dao.net.model.btoc.JSReservationGen;
import com.nd.hairdressing.manager.impl.ApiManager;
import com.nd.hairdressing.page.shopoperation.OrderTimeActivity;

public class DialogThemeActivity extends Activity
{
  JSReservationGen reservation;
  private TextView messageTv;

  public void loadReservation()
  {
    this.reservation = ((JSReservationGen)getIntent().getSerializableExtra("hair.reservation_data"));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // requestWindowFeature must run before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(2130903054);
    loadReservation();
    this.messageTv = ((TextView)findViewById(2131165332));
    ((Button)findViewById(2131165335)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        ChatServiceHair.reservationGenCount = 0;
        DialogThemeActivity.this.finish();
      }
    });
    Button viewButton = (Button)findViewById(2131165336);
    viewButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        // With a signed-in user, the reservation is forwarded with is_new_reservation_received set
        // to true and this screen finishes; otherwise it stays open.
        if (ApiManager.getDefault().getCurrentUser() == null)
        {
          Toast.makeText(DialogThemeActivity.this, "你已退出当前账号，无法查看预约信息！", Toast.LENGTH_SHORT).show();
        }
        else
        {
          Intent intent = new Intent(DialogThemeActivity.this, OrderTimeActivity.class);
          intent.putExtra("is_new_reservation_received", true);
          intent.putExtra("hair.reservation_data", DialogThemeActivity.this.reservation);
          DialogThemeActivity.this.startActivity(intent);
          DialogThemeActivity.this.finish();
        }
      }
    });
    viewButton.requestFocus();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The count is read again on each resume, so a count raised while the screen was hidden shows
    // up. A count of 0 or 1 uses the single-reservation text.
    if (ChatServiceHair.reservationGenCount > 1)
    {
      this.messageTv.setText("您有" + ChatServiceHair.reservationGenCount + "条预约信息，请查看！");
    }
    else
    {
      this.messageTv.setText("您有一条预约信息，请查看！");
    }
  }
}
