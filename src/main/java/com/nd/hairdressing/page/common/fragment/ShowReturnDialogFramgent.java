package com.nd.hairdressing.page.common.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.hairdressing.R;
import com.nd.hairdressing.page.common.BindMobileActivity;
import com.nd.hairdressing.view.alertdialog.NDAlertDialog;

/**
 * 输入验证码页按返回时的确认框。确定：回到填手机号的页面（号码由参数 "MOBILE" 带回并填好），关闭验证码页；
 * 取消：留在本页继续等验证码。
 */
public class ShowReturnDialogFramgent extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(getActivity(), BindMobileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (getArguments() != null) {
                        intent.putExtra("MOBILE", getArguments().getString("MOBILE"));
                    }
                    startActivity(intent);
                    getActivity().finish();
                }
                dialog.dismiss();
            }
        };
        return new NDAlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("验证码短信可能略有延迟，确定返回并重新开始？")
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
    }
}
