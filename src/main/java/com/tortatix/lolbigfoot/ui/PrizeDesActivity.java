/*
 * Shows one prize's details from the PrizeBean passed in the starting intent under prize_bean,
 * with a button to close the screen and one to exchange the prize. The intent must carry that
 * extra, since initViews reads the bean without a null check.
 */
package com.tortatix.lolbigfoot.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortatix.lolbigfoot.R;
import com.tortatix.lolbigfoot.common.ImageHelper;
import com.tortatix.lolbigfoot.storage.bean.PrizeBean;

public class PrizeDesActivity extends BaseActivity {

    private RelativeLayout backButton;
    private TextView nameText, descText, contentText, deadlineText, costText;
    TextView checkButton;
    private ImageView prizeImage;
    PrizeBean prize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prize_des_activity);
        prize = (PrizeBean) getIntent().getSerializableExtra("prize_bean");
        initViews();
    }

    private void initViews() {
        backButton = (RelativeLayout) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new PrizeDesCloseListener(this));
        checkButton = (TextView) findViewById(R.id.tv_prize_check);
        checkButton.setBackgroundColor(getResources().getColor(R.color.color_green));
        checkButton.setOnClickListener(new PrizeExchangeClickListener(this));
        nameText = (TextView) findViewById(R.id.tv_prize_name);
        nameText.setText(prize.getPrize_name());
        prizeImage = (ImageView) findViewById(R.id.img_prize_pic);
        ImageHelper.loadImage(prize.getPrize_pic_url(), prizeImage, this);
        descText = (TextView) findViewById(R.id.tv_prize_des);
        descText.setText(prize.getPrize_des());
        contentText = (TextView) findViewById(R.id.tv_prize_content);
        contentText.setText(prize.getPrize_content());
        deadlineText = (TextView) findViewById(R.id.tv_prize_deadline);
        // A missing deadline hides the line with INVISIBLE, which keeps its layout space, instead
        // of GONE.
        if (prize.getPrize_deadline() != null) {
            deadlineText.setText("奖品有效期：" + prize.getPrize_deadline());
            deadlineText.setVisibility(View.VISIBLE);
        } else {
            deadlineText.setVisibility(View.INVISIBLE);
        }
        costText = (TextView) findViewById(R.id.tv_prize_cost);
        // For example, a cost of 500 reads 价格500积分.
        costText.setText("价格" + prize.getPrize_cost() + "积分");
    }
}
