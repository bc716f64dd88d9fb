/*
 * Builds a titled dialog from a fixed layout with up to two buttons, a close icon, an optional
 * icon, and either a text message or a caller-supplied body view. The Builder's setters only store
 * values, and createCustomDialog reads them all at once. So every setter must be called before it,
 * and later changes do not reach a dialog that is already built. The context must be an Activity,
 * because the dialog's width is taken from that Activity's display.
 */
package com.common.library.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.library.R;

/**
 * 自定义Dialog
 */
public class VShowDialog extends Dialog {

	/**
	 * Plain constructors; the Builder always uses the themed one with R.style.VDialog.
	 */
	public VShowDialog(Context context) {
		super(context);
	}

	public VShowDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 构建自定义Dialog
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		/**
		 * -1 means no icon. createCustomDialog shows the icon only for values above zero, so 0
		 * also hides it.
		 */
		private int imgId=-1;

		/**
		 * Each listener gets the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. The dialog is not
		 * dismissed for it, so a listener that wants the dialog closed must call dismiss or cancel
		 * itself.
		 */
		private DialogInterface.OnClickListener
				positiveButtonClickListener,
				negativeButtonClickListener;

		/**
		 * Runs when the dialog is cancelled, which the close icon does. Because the dialog stays
		 * cancelable, the back key does it too.
		 */
		private OnCancelListener onCancelListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.message = (String) context
					.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog content view
		 */

		public Builder setContentView(View v) {
			// Used only when no message is set, since a non-null message always takes the body
			// instead.
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */

		public Builder setPositiveButton(int positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */

		public Builder setNegativeButton(int negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 设置取消监听器
		 * 
		 * @param onCancelListener
		 * @return
		 */
		public Builder setOnCancelListener(OnCancelListener onCancelListener) {
			this.onCancelListener = onCancelListener;
			return this;
		}

		/**
		 * 设置图标
		 * 
		 * @param imgId
		 */
		public Builder setMessageIcon(int imgId) {
			this.imgId = imgId;
			return this;
		}

		/**
		 * Create the custom dialog
		 */

		public VShowDialog createCustomDialog() {
			// A new inflater lookup, dialog and layout are made on every call, so one Builder can
			// produce several independent dialogs.
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Touches outside are ignored, but the back key can still cancel.
			final VShowDialog dialog = new VShowDialog(context, R.style.VDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			View layout = inflater.inflate(R.layout.v_coustom_dialog_layout,
					null);
			Window window = dialog.getWindow();
			DisplayMetrics dm = new DisplayMetrics();// 得到屏幕宽度
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// Half the screen width in pixels: on a display 1080 pixels wide, p.width becomes 540.
			double width = dm.widthPixels;
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
			p.width = (int) (width * 0.5);
			window.setAttributes(p);
			dialog.setContentView(layout, new android.widget.LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			((TextView) layout.findViewById(R.id.title_custom)).setText(title);
			// Without a listener, the dialog keeps whatever cancel listener it already has.
			if (onCancelListener != null) {
				dialog.setOnCancelListener(onCancelListener);
			}
			// set the confirm button
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton_btn_custom))
						.setText(positiveButtonText);
				// A button appears only when both its text and its listener are set. If either is
				// missing, it is hidden with GONE and takes no room in the row.
				if (positiveButtonClickListener != null) {
					((Button) layout
							.findViewById(R.id.positiveButton_btn_custom))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				} else {
					layout.findViewById(R.id.positiveButton_btn_custom)
							.setVisibility(View.GONE);
				}
			} else {
				layout.findViewById(R.id.positiveButton_btn_custom)
						.setVisibility(View.GONE);
			}
			// Same rule as the positive button: text and listener are both needed, otherwise the
			// button is GONE.
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton_btn_custom))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout
							.findViewById(R.id.negativeButton_btn_custom))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				} else {
					layout.findViewById(R.id.negativeButton_btn_custom)
							.setVisibility(View.GONE);
				}
			} else {
				layout.findViewById(R.id.negativeButton_btn_custom)
						.setVisibility(View.GONE);
			}
			// The close icon always cancels rather than dismisses, so onCancelListener runs for
			// it, unlike for the two buttons.
			ImageView imgDele = (ImageView) layout
					.findViewById(R.id.img_dele_custom);
			imgDele.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			// A message fills the message view. Otherwise a content view replaces every child of
			// the body container. With neither set, the body keeps what the layout defines.
			if (message != null) {
				((TextView) layout.findViewById(R.id.message_custom))
						.setText(message);
			} else if (contentView != null) {
				// if no message set add the contentView to the dialog body
				((LinearLayout) layout.findViewById(R.id.content_custom))
						.removeAllViews();
				((LinearLayout) layout.findViewById(R.id.content_custom))
						.addView(
								contentView,
								new android.view.ViewGroup.LayoutParams(
										android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
										android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			ImageView image = (ImageView) layout.findViewById(R.id.image_custom);
			// Any resource id above zero is drawn as the icon's background and shown; the default
			// -1 or 0 hides it with GONE.
			if(imgId>0){
				image.setBackgroundResource(imgId);
				image.setVisibility(View.VISIBLE);
			}else{
				image.setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			return dialog;
		}
	}

}
