// Stand-in for AdWhirl's ad layout: AdWhirl is an ad service that no registry serves. It shows no
// ad; it keeps what it is given so that it can be read back.
package com.adwhirl;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {

	public AdWhirlInterface adWhirlInterface;
	public int maxWidth;
	public int maxHeight;

	public AdWhirlLayout(Context context) {
		super(context);
	}

	public void setAdWhirlInterface(AdWhirlInterface i) {
		adWhirlInterface = i;
	}

	public void setMaxWidth(int width) {
		maxWidth = width;
	}

	public void setMaxHeight(int height) {
		maxHeight = height;
	}

	public interface AdWhirlInterface {
		public void adWhirlGeneric();
	}
}
