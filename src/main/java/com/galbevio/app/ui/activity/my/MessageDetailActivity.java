package com.galbevio.app.ui.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.galbevio.app.R;
import com.galbevio.app.base.BaseActivity;
import com.galbevio.app.entity.Message;

/**
 * Shows one notice: the title, time and text of the Message that MessageActivity sends as the
 * Serializable "message" extra.
 */
public class MessageDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Binds the title bar only; this screen's own views are looked up below.
        ButterKnife.bind(this);
        setLeftImage();
        setTitle(getString(R.string.message_detail_title));
        Message message = (Message) getIntent().getSerializableExtra("message");
        ((TextView) findViewById(R.id.tv_title)).setText(message.getTitle());
        ((TextView) findViewById(R.id.tv_time)).setText(message.getCreate_time());
        ((TextView) findViewById(R.id.tv_intro)).setText(message.getIntro());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
    }
}
