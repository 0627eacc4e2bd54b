// Stands in for the ad-rotation SDK's layout: a plain RelativeLayout that shows no ad.
package com.adwhirl;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdWhirlLayout extends RelativeLayout {
	public AdWhirlLayout(Context context) {
		super(context);
	}
}
