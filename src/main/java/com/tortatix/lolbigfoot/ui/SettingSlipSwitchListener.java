/*
 * Saves the switch state through setShowFree as "YES" or "NO" and marks the settings as changed.
 */
package com.tortatix.lolbigfoot.ui;

import com.tortatix.lolbigfoot.storage.PreferencesUtil;

class SettingSlipSwitchListener implements SlipSwitch.OnSwitchListener {

	final SettingActivity activity;

	SettingSlipSwitchListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(boolean checkState) {
		// The flag is flipped rather than set to true, so two toggles bring settingChanged back to
		// its old value.
		activity.settingChanged = !activity.settingChanged;
		PreferencesUtil.getInstance(activity).setShowFree(checkState ? "YES" : "NO");
	}
}
