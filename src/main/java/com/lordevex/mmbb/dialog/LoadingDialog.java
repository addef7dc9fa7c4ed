/*
 * Dialog with a caller-chosen theme and cancelable flag whose loading layout is set in onCreate,
 * so it is inflated when the dialog is first shown.
 */
package com.lordevex.mmbb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lordevex.mmbb.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme, boolean cancelable) {
        super(context, theme);
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_loading_dialog);
    }
}
