/*
 * Shows the app's version screen, where the label is a fixed prefix plus this package's version
 * name, and backclick closes it.
 */
package com.tortatix.lolbigfoot.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;

public class AboutUsActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		try {
			// The version name comes from a package manager lookup of this app's own package. If
			// the lookup throws, the text view keeps its layout text.
			String versionInfo =  "大脚for英雄联盟v"+getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			((TextView)findViewById(R.id.tv_appinfo)).setText(versionInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public void backclick(View v) {
		this.finish();
	}
}
