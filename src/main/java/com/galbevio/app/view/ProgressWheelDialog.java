/*
 * Stores the wanted title in titleText so it can be set before or after the dialog is shown;
 * onCreate replays the stored text onto the view once the layout exists.
 */
package com.galbevio.app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galbevio.app.R;

/**
 * A spinner with an optional line of text under it, shown while a request runs.
 */
public class ProgressWheelDialog extends AlertDialog {

    private TextView tvTitle;
    private String titleText;

    public ProgressWheelDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_wheel);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tvTitle = findViewById(R.id.tv_progress_title);
        setTitleText(titleText);
    }

    public void setTitleText(String text) {
        titleText = text;
        // tvTitle is null until onCreate has run, and the stored text is applied there. Null or
        // empty text hides the line, e.g. setTitleText("") sets GONE.
        if (tvTitle != null) {
            tvTitle.setText(text);
            tvTitle.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
