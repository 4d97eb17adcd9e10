/*
 * Provides a dialog with an icon-and-message text plus a positive and a negative button, built
 * only through its Builder because both constructors are private. Builder collects the icon,
 * message, button texts and listeners, and create copies them into a new dialog and then calls
 * inflateContent. inflateContent reads those values to fill the lib_alert_dialog layout and falls
 * back to default drawable and string resources for anything left unset. show then centres the
 * window and sizes it from the screen width before displaying it.
 */
package com.tortatix.sdk_178.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class AlertDialog extends Dialog {
    private Context context;
    private int iconResId;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;

	View.OnClickListener positiveListener;
	View.OnClickListener negativeListener;

    private AlertDialog(Context context) {
        super(context);
        // The title feature has to be requested before any content is set, and inflateContent sets
        // the content later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    private AlertDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    /**
     * Looks a resource up by name in the app's own package; Resources.getIdentifier returns 0 when
     * no such resource exists.
     */
    private int getResourceId(String name, String type) {
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    /**
     * Must run after the setters, because it copies their current values into the views; setter
     * calls made afterwards do not change what is shown.
     */
    public void inflateContent() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(getResourceId("lib_alert_dialog", "layout"), null);
        TextView messageText = (TextView) contentView.findViewById(getResourceId("tv_msg", "id"));
        Button positiveBtn = (Button) contentView.findViewById(getResourceId("positiveButton", "id"));
        Button negativeBtn = (Button) contentView.findViewById(getResourceId("negativeButton", "id"));

        Resources res = context.getResources();

        // Each view is optional: a layout without tv_msg or one of the buttons just skips that
        // part.
        if (messageText != null) {
            Drawable icon;
            // Zero, the Builder's default when setIconResId is never called, selects the
            // lib_alert_dialog_icon drawable.
            if (iconResId > 0) {
                icon = res.getDrawable(iconResId);
            } else {
                icon = res.getDrawable(getResourceId("lib_alert_dialog_icon", "drawable"));
            }
            // The icon sits to the left of the message text at its intrinsic size.
            messageText.setCompoundDrawablesWithIntrinsicBounds(icon, null, null,
                    null);
            if (message != null) {
                messageText.setText(message);
            } else {
                messageText.setText(res.getString(getResourceId("lib_alert_dialog_msg", "string")));
            }
        }
        if (positiveBtn != null) {
            if (positiveText != null) {
                positiveBtn.setText(positiveText);
            } else {
                positiveBtn.setText(res.getString(getResourceId("lib_alert_dialog_positive_text", "string")));
            }
            // Clicks go to a PositiveButtonListener wrapping this dialog rather than straight to
            // positiveListener.
            positiveBtn.setOnClickListener(new PositiveButtonListener(this));
        }
        if (negativeBtn != null) {
			if (negativeText != null) {
				negativeBtn.setText(negativeText);
			} else {
                negativeBtn.setText(res.getString(getResourceId("lib_alert_dialog_negative_text", "string")));
			}
			negativeBtn.setOnClickListener(new NegativeButtonListener(this));
		}

        setContentView(contentView);
    }

    public void setIconResId(int resId) {
        this.iconResId = resId;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setPositiveButton(CharSequence text,
                                  View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

	public void setNegativeButton(CharSequence text,
                                  View.OnClickListener listener) {
		this.negativeText = text;
		this.negativeListener = listener;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        Window win = this.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Width is 80% of the default display's width, truncated to an int; on a 1080-pixel-wide
        // display that gives 864 pixels.
        params.width = (int) (wm.getDefaultDisplay().getWidth() * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attributes are applied before super.show, so the window opens with this size and
        // position.
        win.setAttributes(params);
        super.show();
    }

	public static class Builder {

        private int iconResId;
        private CharSequence message;

		private CharSequence positiveText;
		private CharSequence negativeText;

		private View.OnClickListener positiveListener;
		private View.OnClickListener negativeListener;
        private Context context;
		/**
		 * Zero or less means no theme, so create uses the plain Dialog constructor.
		 */
		private int theme;

        public Builder(Context context){
            this.context = context;
        }

		public Builder(Context context, int theme) {
			this.context = context;
			this.theme = theme;
		}

		public Builder setIconResId(int resId) {
			this.iconResId = resId;
			return this;
		}

        public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
        }

		/**
		 * Unlike setIconResId and setMessage, this returns nothing, so it cannot be chained.
		 */
		public void setPositiveButton(CharSequence text,
                                      View.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
		}

		public void setNegativeButton(CharSequence text,
                                      View.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
		}

		public void createAndDismiss() {
			AlertDialog dialog = create();
			dialog.dismiss();
		}

		public AlertDialog createAndShow() {
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}

        /**
         * The values are copied into the dialog before inflateContent, which reads them. Each call
         * makes a new dialog, so one Builder can produce several.
         */
        public AlertDialog create() {
			AlertDialog dialog = null;
			if (theme > 0) {
				dialog = new AlertDialog(context, theme);
			} else {
				dialog = new AlertDialog(context);
			}
            dialog.setIconResId(iconResId);
            dialog.setMessage(message);
            // Touches outside the window do not close the dialog.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setNegativeButton(negativeText, negativeListener);
            dialog.setPositiveButton(positiveText, positiveListener);
            dialog.inflateContent();
            return dialog;
        }
	}
}
