// Stand-in for the iFlytek speech SDK's dictation dialog: the user types the words instead of
// speaking them; OK hands them back in the engine's JSON result form as the last result.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog {
    private RecognizerDialogListener listener;
    private EditText words;

    public RecognizerDialog(Context context, InitListener initListener) {
        super(context);
        // The set-up result is always 0 (success) in this stub, whereas the SDK's dialog reports
        // its own engine set-up result.
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("请输入要说的话");
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        words = new EditText(getContext());
        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = words.getText().toString();
                words.setText(null);
                dismiss();
                if (listener != null) {
                    // Delivers the typed words as a single result that is always marked last,
                    // whereas the SDK dialog may pass dictation through several results before the
                    // last one.
                    listener.onResult(new RecognizerResult(toResultJson(text)), true);
                }
            }
        });
        root.addView(words);
        root.addView(ok);
        setContentView(root);
    }

    /** {"sn":1,"ls":true,"bg":0,"ed":0,"ws":[{"bg":0,"cw":[{"sc":0,"w":words}]}]} */
    private static String toResultJson(String text) {
        try {
            JSONObject cw = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(cw));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
