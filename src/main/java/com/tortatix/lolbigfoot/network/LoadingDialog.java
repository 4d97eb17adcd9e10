/*
 * Shows a full-screen loading view with an optional message in a styled Dialog tied to an
 * Activity, and shows or dismisses it only while that Activity is not finishing.
 */
package com.tortatix.lolbigfoot.network;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;

public class LoadingDialog {

	private Dialog dialog;
	private TextView messageView;
	private Activity activity;
	
	public LoadingDialog(Activity context) {
        this(context, null);
        this.activity = context;
    } 
	
	public LoadingDialog(Activity context, String message) {
        this.activity = context;
        if (context != null) {
	        // Built only for a non-null Activity; touches outside do not cancel it, so only a
	        // back-key cancel reaches the cancel listener.
	        dialog = new Dialog(context, R.style.dialog); 
	        View root = LayoutInflater.from(context).inflate(R.layout.widget_loading, null); 
	        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	        messageView = (TextView) root.findViewById(R.id.loading_text);
	        if (message != null) {
	        	messageView.setText(message);
	        }
	        dialog.setContentView(root);
	        dialog.setCanceledOnTouchOutside(false);
        }
    } 
	
	public void setMessage(String message) {
		messageView.setText(message);
	}
	
	public void show() {
		// Checking isFinishing and isShowing lets callers call show or dismiss repeatedly or late
		// without touching a closing window.
		if (!activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}
	
	public void dismiss() {
		if (!activity.isFinishing() && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		dialog.setOnCancelListener(onCancelListener);
	}
}
