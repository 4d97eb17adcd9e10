/*
 * Shows the details of one item, given by the Intent extra "equip_id": its picture, name, prices,
 * attribute lines and description. onCreate finds the views first, then stores the id, then starts
 * LoadEquipTask. The task fetches and parses the JSON in the background and fills the views on the
 * UI thread.
 */
package com.tortatix.lolbigfoot.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.common.JsonUtils;
import com.tortatix.lolbigfoot.network.ApiClient;
import com.tortatix.lolbigfoot.network.LoadingTask;
import com.tortatix.lolbigfoot.storage.model.EquipDetailResponse;

import java.util.ArrayList;

public class ShowTipEquip extends BaseActivity {

	private ImageView equipImage;
	private TextView nameView, cost1View, cost2View, attView, infoView;
	private RelativeLayout backButton;
	/**
	 * Static, so it is built once and shared by every instance: placeholders for loading, empty
	 * and failed images, memory and disk caching, and RGB_565, which uses 2 bytes per pixel
	 * instead of 4.
	 */
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.skill_loading).showImageForEmptyUri(R.drawable.ic_empty)
			.showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	private String equipId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tip_equip);
		initView();

		// Set before execute(), because fetchEquip reads equipId on the background thread.
		this.equipId = getIntent().getStringExtra("equip_id");
		new LoadEquipTask(this, true).execute();
	}

	private void initView() {
		backButton = (RelativeLayout) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new TipEquipCloseListener(this));
		equipImage = (ImageView) findViewById(R.id.img_equip);
		nameView = (TextView) findViewById(R.id.tv_equip_name);
		cost1View = (TextView) findViewById(R.id.tv_equip_cost1);
		cost2View = (TextView) findViewById(R.id.tv_equip_cost2);
		attView = (TextView) findViewById(R.id.tv_equip_att);
		infoView = (TextView) findViewById(R.id.tv_equip_info);
	}

	private class LoadEquipTask extends LoadingTask<Void, Void, EquipDetailResponse> {

		public LoadEquipTask(Activity activity, boolean isCancel) {
			super(activity, new TipEquipCancelListener(ShowTipEquip.this),
					true, true, isCancel);
		}

		@Override
		protected EquipDetailResponse doInBackground(Void... params) {
			return fetchEquip(params);
		}

		@Override
		protected void onPostExecute(EquipDetailResponse result) {
			this.showEquip(result);
		}

		/**
		 * Any failure in the request or in parsing is printed and gives null.
		 */
		protected EquipDetailResponse fetchEquip(Void... voids) {
			EquipDetailResponse response = null;
			try {
				ApiClient client = new ApiClient();
				String json = client.getEquipDetail(equipId);
				response = JsonUtils.fromJson(json, EquipDetailResponse.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void showEquip(EquipDetailResponse response) {
			// On null, the views keep their layout defaults; super.onPostExecute still runs in
			// both cases.
			if (response != null) {
				EquipDetailResponse.EquipDetail equip = response.getResult();
				ImageHelper.loadImage(equip.getEquipPic().toString(),
						equipImage, ShowTipEquip.this, displayOptions);
				nameView.setText(equip.getEquipName());
				cost1View.setText("合成价：" + equip.getEquipPrice());
				cost2View.setText("总价：" + equip.getEquipAllPrice());
				infoView.setText(equip.getEquipInfo());
				ArrayList<String> equiplist = equip.getEquipProperty();
				StringBuilder strbund = new StringBuilder();
				// Each attribute line gets its own newline, e.g. ["A", "B"] becomes "A\nB\n", with
				// a trailing line break.
				for (int i = 0; i < equiplist.size(); i++) {
					strbund.append(equiplist.get(i) + "\n");
				}
				attView.setText(strbund.toString());
			}
			super.onPostExecute(response);
		}
	}

}
