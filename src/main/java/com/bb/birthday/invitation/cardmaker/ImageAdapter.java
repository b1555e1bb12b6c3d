package com.bb.birthday.invitation.cardmaker;

import android.content.Context;

/**
 * The editor's big cards, in the order of CardPreviewActivity's previews: preview card k opens
 * big card k.
 */
public class ImageAdapter {
	int[] cardImageIds = {
			R.drawable.big_card1, R.drawable.big_card2, R.drawable.big_card3, R.drawable.big_card4,
			R.drawable.big_card5, R.drawable.big_card6, R.drawable.big_card7, R.drawable.big_card8,
			R.drawable.big_card9, R.drawable.big_card10, R.drawable.big_card11, R.drawable.big_card12,
			R.drawable.big_card13, R.drawable.big_card14};

	public ImageAdapter(Context context) {
	}
}
