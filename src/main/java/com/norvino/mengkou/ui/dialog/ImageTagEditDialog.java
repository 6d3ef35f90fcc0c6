/*
 * A small popup holding edit and delete buttons for an image tag, sized to its content. Each
 * button click is forwarded to a listener that the caller sets later. A null listener means the
 * click is ignored.
 */
package com.norvino.mengkou.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.norvino.mengkou.R;

public class ImageTagEditDialog extends PopupWindow {

	private View.OnClickListener mEditListener;
	private View.OnClickListener mDeleteListener;

	public ImageTagEditDialog(Context context) {
		super(context);

		// The layout is inflated with a null parent, so its root layout params are not applied.
		// Width and height are set just below instead.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_image_tag_edit, null);
		setContentView(view);

		setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// Focusable plus outside-touchable lets a touch outside the popup close it rather than
		// reach the views underneath.
		setFocusable(true);
		setOutsideTouchable(true);

		// A colour of 0 gives a fully transparent background, so only the inflated layout is
		// visible.
		ColorDrawable dw = new ColorDrawable(0);
		setBackgroundDrawable(dw);

		// The listener field is read at click time, not at construction. This way
		// setOnEditListener works whenever it is called, and the latest value wins.
		view.findViewById(R.id.image_edit_tag_id_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEditListener != null) {
					mEditListener.onClick(v);
				}
			}
		});
		view.findViewById(R.id.image_edit_tag_id_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDeleteListener != null) {
					mDeleteListener.onClick(v);
				}
			}
		});
	}

	public void setOnEditListener(View.OnClickListener listener) {
		mEditListener = listener;
	}

	public void setOnDeleteListener(View.OnClickListener listener) {
		mDeleteListener = listener;
	}

}
