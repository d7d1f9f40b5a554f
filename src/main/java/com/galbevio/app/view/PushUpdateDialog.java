package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * Asks for a reward ad before the ask for an update is sent. Confirm hands over to the caller,
 * which closes the dialog once the ad is done; cancel closes it.
 */
public class PushUpdateDialog extends AlertDialog {

    private onConfirmClickListener onConfirmClickListener;

    public PushUpdateDialog(Context context) {
        super(context);
    }

    public void setOnConfirmClickListener(onConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) findViewById(R.id.tv_tip_title)).setText(R.string.push_update_ad_title);
        ((TextView) findViewById(R.id.tv_tip_content)).setText(R.string.push_update_ad_content);
        ((TextView) findViewById(R.id.tv_confirm)).setText(R.string.watch_ad);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (onConfirmClickListener != null) {
                onConfirmClickListener.onClickListener();
            }
        });
    }

    public interface onConfirmClickListener {
        void onClickListener();
    }
}
