/*
 * Builds a dialog whose content is laid out in code: Builder collects a title, a message, a custom
 * view and up to two buttons, and create stacks them top to bottom in a vertical LinearLayout,
 * with the buttons in one row at the end. Each button calls its DialogInterface listener with the
 * matching which value, so callers handle clicks as they would with a standard alert dialog.
 */
package com.dratelor.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用对话框: 标题, 消息或自定义内容, 取消(android.R.id.button2)和确定(android.R.id.button1)按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private View contentView;
		private int positiveTextId;
		private int negativeTextId;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(context.getString(messageId));
		}

		public Builder setContentView(View view) {
			this.contentView = view;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			this.positiveTextId = textId;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			this.negativeTextId = textId;
			this.negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			// 16 dp in pixels: density 2.0 gives 32 px on each side.
			int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
			layout.setPadding(padding, padding, padding, padding);
			if (title != null) {
				TextView titleView = new TextView(context);
				titleView.setText(title);
				titleView.setTextSize(18);
				layout.addView(titleView);
			}
			if (message != null) {
				TextView messageView = new TextView(context);
				messageView.setText(message);
				layout.addView(messageView);
			}
			if (contentView != null) {
				layout.addView(contentView);
			}
			LinearLayout buttons = new LinearLayout(context);
			// Negative is added before positive, so when both are present the cancel button sits
			// on the left.
			addButton(dialog, buttons, android.R.id.button2, negativeTextId, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(dialog, buttons, android.R.id.button1, positiveTextId, positiveListener, DialogInterface.BUTTON_POSITIVE);
			layout.addView(buttons);
			dialog.setContentView(layout);
			return dialog;
		}

		private void addButton(final CustomDialog dialog, LinearLayout buttons, int id, int textId,
				final DialogInterface.OnClickListener listener, final int which) {
			// A button appears only when a listener was given; text alone is not enough, and with
			// a listener textId must name a string resource.
			if (listener == null) {
				return;
			}
			Button button = new Button(context);
			button.setId(id);
			button.setText(textId);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is not dismissed here; the listener must call dismiss if the
					// click should close it.
					listener.onClick(dialog, which);
				}
			});
			// Width 0 with weight 1 splits the row equally between the buttons shown.
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
