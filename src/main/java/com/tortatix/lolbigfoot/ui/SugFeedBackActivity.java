/*
 * Feedback screen with an address field, a suggestion field and a send button. Submitting is left
 * to FeedbackSubmitClickListener, which receives this activity. backclick closes the screen, and
 * its public form with a View parameter is the form an XML onClick handler needs.
 */
package com.tortatix.lolbigfoot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.tortatix.lolbigfoot.R;

public class SugFeedBackActivity extends BaseActivity {
	EditText editAddress;
	EditText editSuggest;
	Button postButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		editAddress = (EditText) findViewById(R.id.edit_address);
		editSuggest = (EditText) findViewById(R.id.edit_suggest);
		postButton = (Button) findViewById(R.id.bt_post_suggest);
		// The fields are looked up before the listener is attached, so they are already set when
		// the listener gets this activity.
		postButton.setOnClickListener(new FeedbackSubmitClickListener(this));
	}

	public void backclick(View v) {
		finish();
	}
}
