// Stands in for the WQ ad SDK's banner: an empty view that reads no settings and shows no ad.
package com.wqmobile.sdk.widget;

import android.content.Context;
import android.view.View;

import java.io.InputStream;

public class ADView extends View {
	public ADView(Context context) {
		super(context);
	}

	public void Init(InputStream settings) {
	}
}
