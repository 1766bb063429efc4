/*
 * Holds the registration form's widgets, each bound by its ViewComponent id. The fields stay null
 * until ViewInject.inject fills them, which RegisterCompleteActivity does in onCreate before
 * attaching listeners.
 */
package com.nd.hairdressing.page.common;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hairdressing.R;
import com.nd.hairdressing.common.base.UnMixable;
import com.nd.hairdressing.common.tools.ViewComponent;

class RegisterCompleteActivity$ViewHolder implements UnMixable {

   @ViewComponent(id = R.id.name_et)
    EditText nameEt;
   @ViewComponent(id = R.id.address_et)
    EditText addressEt;
   @ViewComponent(id = R.id.recommendId_et)
    EditText recommendIdEt;
   
   /**
    * Tapping this row opens the city picker, whose result fills locationTv.
    */
   @ViewComponent(id = R.id.loaction_ll)
   LinearLayout locaitonLl;
    
   @ViewComponent(id = R.id.locaiton_tv)
   TextView locationTv;
   
   @ViewComponent(id = R.id.sure_btn)
   Button sureBtn;
    
   final RegisterCompleteActivity activity;

   RegisterCompleteActivity$ViewHolder(RegisterCompleteActivity activity) {
      this.activity = activity;
   }
}
