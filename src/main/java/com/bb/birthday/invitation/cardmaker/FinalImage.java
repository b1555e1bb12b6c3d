/*
 * Shows whatever GalleryImageActivity.scaledBitmap holds when this screen is created; that static
 * must be set first, and a null leaves the image empty.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the card that GalleryImageActivity has just saved.
 */
public class FinalImage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalimage);
		ImageView finalImage = (ImageView) findViewById(R.id.app_finalimage);
		finalImage.setImageBitmap(GalleryImageActivity.scaledBitmap);
	}
}
