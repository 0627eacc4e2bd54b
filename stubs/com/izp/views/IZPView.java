// Stands in for the IZP ad SDK's banner: an empty view that fetches and shows no ad.
package com.izp.views;

import android.content.Context;
import android.view.View;

public class IZPView extends View {
	public String productID;
	public IZPDelegate delegate;
	public String adType;
	public boolean isDev;

	public IZPView(Context context) {
		super(context);
	}

	public void startAdExchange() {
	}
}
