package com.free.launcher3d.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.free.launcher3d.R;

/**
 * Feedback screen, opened from the feedback tool item: the user writes a message, and "send" hands
 * it to a mail or messaging app of the user's choice.
 */
public class FeedBackActivity extends Activity {

    EditText contentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        contentText = (EditText) findViewById(R.id.feedback_content);
        findViewById(R.id.feedback_send).setOnClickListener(new FeedBackSendListener(this));
    }

    /**
     * Sends the written text through the chooser and closes; an empty text only shows a hint.
     */
    void sendFeedback() {
        String content = contentText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.workspace_menu_home_feedback));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        startActivity(Intent.createChooser(intent, getString(R.string.workspace_menu_home_feedback)));
        finish();
    }
}
