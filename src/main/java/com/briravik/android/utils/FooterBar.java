package com.briravik.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briravik.android.putils.R;

/**
 * Super class for FooterBar
 */
public class FooterBar extends RelativeLayout implements View.OnClickListener{

	/**
	 * Buttons are inflated into footerbar_buttons. Every button shares this view as click listener
	 * and carries its FButton in the tag.
	 */
	private LayoutInflater mInflater;
	private LinearLayout mButtonsView;
	private RelativeLayout mBarView;

	public FooterBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBarView = (RelativeLayout) mInflater.inflate(R.layout.footerbar, null);
		addView(mBarView);
		mButtonsView = (LinearLayout) mBarView.findViewById(R.id.footerbar_buttons);
	}

	/**
	 * Remove all the FButton(s)
	 * 
	 * @return void
	 */
	public void removeAllButtons(){
		mButtonsView.removeAllViews();
	}

	/**
	 * Add FButton to the FooterBar
	 * 
	 * @param FButton which will be displayed as item
	 * @return void
	 */
	public void addButton(FButton action) {
		// Only ICON_BUTTON gets the image layout. Any other type value, TEXT_BUTTON included, gets
		// the text layout.
		if(AbstractFButton.ICON_BUTTON == action.getType()){
			mButtonsView.addView(inflateImgButton(action, mButtonsView.getChildCount()));
		}else{
			mButtonsView.addView(inflateTextButton(action, mButtonsView.getChildCount()));
		}
	}

	public void hideSeparator() {
		setSeparator(View.GONE);
	}

	public void showSeparator() {
		setSeparator(View.VISIBLE);
	}

	/**
	 * visibility is a View visibility constant such as View.GONE or View.VISIBLE.
	 */
	private void setSeparator(int visibility) {
		mBarView.findViewById(R.id.footerbar_seperator).setVisibility(visibility);
	}

	private View inflateTextButton(FButton action, int position) {
		// The parent is passed with attachToRoot false so the item gets LinearLayout params;
		// addButton attaches it.
		View view = mInflater.inflate(R.layout.footerbar_txt_item, mButtonsView, false);
		TextView button = (TextView) view.findViewById(R.id.footerbar_txt_item);
		button.setText(action.getText());
		view.setTag(action);//this will be passed to onClick(View) method
		view.setOnClickListener(this);
		return view;
	}

	private View inflateImgButton(FButton action, int position) {
		View view = mInflater.inflate(R.layout.footerbar_img_item, mButtonsView, false);
		TextView button = (TextView) view.findViewById(R.id.footerbar_img_item);
		// The icon is drawn above the text. A drawable id of 0 shows no icon.
		button.setCompoundDrawablesWithIntrinsicBounds(0, action.getDrawable(), 0, 0);
		button.setText(action.getText());
		view.setTag(action);//this will be passed to onClick(View) method
		view.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof FButton) {
			FButton action = (FButton) tag;
			action.performAction(v);
		}
	}

	/**
	 * Footerbar button-ITEM class
	 */
	public interface FButton {	
		public void performAction(View view);
		public int getType();
		public int getDrawable();
		public String getText();
	}	

	/**
	 * Type, drawable and text are fixed at construction; subclasses supply only performAction.
	 */
	public static abstract class AbstractFButton implements FButton {
		private final int mType;
		private final int mDrawable;
		private final String mText;

		public static final int ICON_BUTTON = 1;
		public static final int TEXT_BUTTON = 2;

		/**
		 * Constructor
		 * 
		 * @param Type of the Footerbar Button (text/icon)
		 * @param Drawable icon to be displayed in case of Icon Button Type
		 * @param String Name of the button Text/icon Name
		 */
		public AbstractFButton(int type, int drawable, String text) {
			mType = type;
			mDrawable = drawable;
			mText = text;
		}

		@Override
		public int getType() {
			return mType;
		}

		@Override
		public int getDrawable() {
			return mDrawable;
		}

		@Override
		public String getText() {
			return mText;
		}
	}

}
