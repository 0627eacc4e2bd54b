// Stands in for the Tencent MobWIN ad SDK's banner: an empty view that fetches and shows no ad.
package com.tencent.mobwin;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
	}
}
