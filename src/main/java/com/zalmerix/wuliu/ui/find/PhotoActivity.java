/*
 * Displays the receipt image whose address comes in the "url" extra, the key GoodDetailActivity
 * sets, and loads it into photo_image through ImageLoaderHelper.
 */
package com.zalmerix.wuliu.ui.find;

import android.widget.ImageView;

import com.zalmerix.wuliu.R;
import com.zalmerix.wuliu.ui.BaseActivity;
import com.zalmerix.wuliu.util.ImageLoaderHelper;

public class PhotoActivity extends BaseActivity {

	@Override
	protected void setLayoutId() {
		layoutId = R.layout.activity_photo;
	}

	@Override
	protected void initFlags() {

	}

	@Override
	protected void initViews() {
		setTitleText("回执单图片");
		String url = getIntent().getStringExtra("url");
		ImageLoaderHelper.displayImage(url,
				(ImageView) findViewById(R.id.photo_image));
	}

}
