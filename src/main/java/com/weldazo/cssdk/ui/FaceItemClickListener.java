package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.weldazo.chat.res.SmileyResIds;
import com.weldazo.download.core.SmileyParser;

/** Inserts the tapped smiley's [sN] code at the cursor, drawn as its picture. */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final ClientChatActivity a;

    FaceItemClickListener(ClientChatActivity a) {
        this.a = a;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String code = a.getResources().getStringArray(SmileyResIds.smiley_res_text_array)[position];
        int at = Math.max(0, a.inputEdit.getSelectionStart());
        a.inputEdit.getText().insert(at, SmileyParser.parseSmileys(a, a.getResources(), code));
    }
}
