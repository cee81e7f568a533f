/*
 * A dialog in the loading_dialog style showing a tip and a progress line, whose setters work
 * before or after the dialog is first shown.
 */
package com.free.launcher3d.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.free.launcher3d.R;

public class ProgressDialog extends Dialog {

    TextView tipView;

    TextView progressView;

    /**
     * Text set before the first show, when the views do not exist yet; onCreate applies it.
     */
    String tip;

    /**
     * Pending progress text, kept and applied in onCreate the same way as tip.
     */
    String progress;


    public ProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * Runs on first show; touches outside the dialog do not dismiss it.
     */
    @Override
    protected void onCreate  (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
        tipView =(TextView)findViewById(R.id.tipTextView);
        progressView=(TextView)findViewById(R.id.tv_progress);
        if (tip != null) {
            tipView.setText(tip);
        }
        if (progress != null) {
            progressView.setText(progress);
        }
    }

    public  void setMessage(String text){
        tip = text;
        if(tipView!=null){
            tipView.setText(text);
        }
    }
    /**
     * Updates the view directly once onCreate has found it; before that only the stored text
     * changes.
     */
    public  void setProgressText(String text){
        progress = text;
        if(progressView!=null){
            progressView.setText(text);
        }
    }

}
