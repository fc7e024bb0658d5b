/*
 * Maps a grid tap, by its position, to an entry in smiley_res_text_array and inserts the parsed
 * text into inputEdit.
 */
package com.weldazo.cssdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.weldazo.chat.res.SmileyResIds;
import com.weldazo.download.core.SmileyParser;

/** Inserts the tapped smiley's [sN] code at the cursor, drawn as its picture. */
class FaceItemClickListener implements AdapterView.OnItemClickListener {
    final ClientChatActivity activity;

    FaceItemClickListener(ClientChatActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the string array directly, so the grid must list the smileys in the
        // same order as the array.
        String code = activity.getResources().getStringArray(SmileyResIds.smiley_res_text_array)[position];
        // getSelectionStart returns -1 when there is no cursor; clamping to 0 inserts at the start
        // instead of throwing.
        int at = Math.max(0, activity.inputEdit.getSelectionStart());
        activity.inputEdit.getText().insert(at, SmileyParser.parseSmileys(activity, activity.getResources(), code));
    }
}
