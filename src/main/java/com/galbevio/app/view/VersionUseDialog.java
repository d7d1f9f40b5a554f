package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * Shown instead of playback while this version is not confirmed for use. Confirm hands over to the
 * caller, which opens the download page of the current version; cancel closes it.
 */
public class VersionUseDialog extends AlertDialog {

    private onConfirmClickListener onConfirmClickListener;

    public VersionUseDialog(Context context) {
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
        ((TextView) findViewById(R.id.tv_tip_title)).setText(R.string.version_use_title);
        ((TextView) findViewById(R.id.tv_tip_content)).setText(R.string.version_use_content);
        ((TextView) findViewById(R.id.tv_confirm)).setText(R.string.version_use_update);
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
