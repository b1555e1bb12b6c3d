/*
 * Sends an ACTION_GET_CONTENT request for any image. When it comes back OK, it decodes the chosen
 * content into the static previewBitmap, opens the editor and closes itself.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Asks the system for a photo; the picked photo becomes the base image of GalleryImageActivity.
 */
public class MainActivity extends Activity {
	/**
	 * The request code onActivityResult checks to know that the result belongs to this pick.
	 */
	private static final int PICK_IMAGE = 1;

	/** The picked photo, read by GalleryImageActivity when it is created. */
	public static Bitmap previewBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);

		findViewById(R.id.app_pick).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns no data and leaves this screen as it is.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try (InputStream in = getContentResolver().openInputStream(data.getData())) {
			// decodeStream gives null for data it cannot decode, and the editor is still opened
			// with that null.
			previewBitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// openInputStream's FileNotFoundException also lands here; previewBitmap then keeps
			// its earlier value and this screen stays open.
			e.printStackTrace();
			return;
		}
		// The editor starts a fresh MainActivity on back, so this one ends here.
		startActivity(new Intent(this, GalleryImageActivity.class));
		finish();
	}
}
