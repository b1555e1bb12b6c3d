/*
 * Alert dialog that shows a ColorPicker seeded with a starting colour, inside a RelativeLayout,
 * with OK and Cancel buttons. OK reads the picker's colour, stores it in the static color field
 * and passes it to the listener, while Cancel dismisses the dialog.
 */
package com.bb.birthday.invitation.cardmaker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RelativeLayout;

public class ColorPickerDialog extends AlertDialog {

	private ColorPicker picker;
	/**
	 * Shared by every instance and written only when OK is pressed, so it holds the last confirmed
	 * colour.
	 */
	public static int color;
	/**
	 * Called without a null check on OK, so callers must pass a listener.
	 */
	private final OnColorSelectedListener colorListener;

	public ColorPickerDialog(Context context, int initialColor, OnColorSelectedListener listener) 
	{
		super(context);

		this.colorListener = listener;

		RelativeLayout relative = new RelativeLayout(context);

		// The picker fills the dialog and then squares itself to the smaller side.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);

		picker = new ColorPicker(context);
		picker.setColor(initialColor);	

		relative.addView(picker, lp);

		// Field initialisers run after super(context) and before the rest of this constructor, so
		// buttonListener is already set when both buttons are registered.
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), buttonListener);
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), buttonListener);
		setView(relative);
	}

	private DialogInterface.OnClickListener buttonListener = new DialogInterface.OnClickListener() 
	{
		public void onClick(DialogInterface dialog, int which) 
		{
			switch (which) 
			{
			case BUTTON_POSITIVE:
				color = picker.getColor();
				colorListener.onColorSelected(color);
				break;
			case BUTTON_NEGATIVE:
				dialog.dismiss();
				break;
			}
		}
	};

	public interface OnColorSelectedListener 
	{
		public void onColorSelected(int color);
	}
}
