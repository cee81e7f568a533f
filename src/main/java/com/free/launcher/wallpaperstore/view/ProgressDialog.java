package com.free.launcher.wallpaperstore.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.free.launcher.wallpaperstore.R;

/**
 * Dialog with a tip line and a progress line that a touch outside does not dismiss.
 */
public class ProgressDialog extends Dialog {

    TextView tipView;

    TextView progressView;


    public ProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void onCreate  (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        setCanceledOnTouchOutside(false);
        tipView =(TextView)findViewById(R.id.tipTextView);
        progressView=(TextView)findViewById(R.id.tv_progress);
    }

    /**
     * The text views exist only after onCreate runs on first show, so text set before that is
     * dropped.
     */
    public  void setTip(String text){
        if(tipView!=null){
            tipView.setText(text);
        }
    }
    public  void setProgress(String text){
        if(progressView!=null){
            progressView.setText(text);
        }
    }

}
