// Stand-in for the Umeng feedback agent: sync() fetches replies, startFeedbackActivity() opens the feedback form.
package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.io.IOException;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Without the feedback service there are no replies to fetch. */
    public void sync() {
    }

    /** Asks for a message and keeps it in the app's file "umeng_fb.txt", one line each. */
    public void startFeedbackActivity() {
        final EditText text = new EditText(context);
        new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
                .setPositiveButton("发送", (d, w) -> save(text.getText().toString()))
                .setNegativeButton("取消", null).show();
    }

    private void save(String msg) {
        try (FileOutputStream out = context.openFileOutput("umeng_fb.txt", Context.MODE_APPEND)) {
            out.write((msg.replace('\n', ' ') + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
