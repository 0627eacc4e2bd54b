/*
 * Builds and fills one list row for a CarLifeRecord. The constructor inflates the row layout,
 * caches its child views and creates one GridImageAdapter that reads this view's context,
 * imageLoader and displayOptions fields. bindData fills the avatar, texts, time, images and
 * location, and installs click listeners that keep this view so they can reach its context.
 * bindData only ever turns optional views visible, so hideImages must run before a row is rebound,
 * or the previous record's images, message and icon stay on screen.
 */
package cn.velnovex.edog.function.carlife.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.utils.TimeUtils;
import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CarLifeItemView extends LinearLayout {
	// 上面相关的三个view
	ImageView avatarView;
	TextView nameView;
	TextView typeView;

	// 信息，可能为空
	TextView messageView;

	// 如果有图片数据，那么两者中的一个会显示出来，如果是多图片，那么就显示Grid一样的图片
	ImageView singleImageView;

	// 如果是多张图片，那么显示这个布局
	GridView imageGridView;

	// 图片数据
	GridImageAdapter imageAdapter;

	// 发布时间；
	TextView timeView;

	// 位置信息，可能为null
	TextView locView;
	ImageView locationIcon;

	/**
	 * Package-visible because GridImageAdapter and the click listeners read these three fields
	 * directly.
	 */
	Context context = null;
	ImageLoader imageLoader = null;
	DisplayImageOptions displayOptions = null;

	public CarLifeItemView(Context context, ImageLoader imageLoader) {
		super(context);
		this.context = context;
		this.imageLoader = imageLoader;
		// One adapter per row, kept across bindData calls; each multi-image bind replaces its URL
		// list.
		imageAdapter = new GridImageAdapter(this);
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();
		/**
		 * 初始化布局和控件
		 */
		LayoutInflater.from(context).inflate(
				R.layout.carlife_pulltorefreshlistview_item, this);
		avatarView = (ImageView) findViewById(R.id.upic);
		nameView = (TextView) findViewById(R.id.uname);
		typeView = (TextView) findViewById(R.id.msg_type);
		messageView = (TextView) findViewById(R.id.message);
		imageGridView = (GridView) findViewById(R.id.gridview_image_show);
		singleImageView = (ImageView) findViewById(R.id.single_image_show);
		timeView = (TextView) findViewById(R.id.time);
		locView = (TextView) findViewById(R.id.loc);
		locationIcon = (ImageView) findViewById(R.id.carlife_show_location);
	}

	public void bindData(CarLifeRecord item, int position) {
		// 1，显示用户头像，name，type
		String url = MapUtils.buildThumbUrl(item.getAvatarUrl());
		MapUtils.loadImage(imageLoader, displayOptions, url, avatarView);
		nameView.setText(item.getName());
		typeView.setText(item.getType());
		// 2, 显示文字消息
		if (item.getMessage() != null && !item.getMessage().equals("null")
				&& !item.getMessage().equals("")) {
			// Reached only when the message is non-null, non-empty and not the text "null";
			// otherwise the view keeps whatever visibility it already had.
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(item.getMessage());
		}

		// 3，显示图片的URL。如果只有一个图片，那么就显示一个，如果有多个就显示Grid
		ArrayList<String> imageUrls = item.getImageUrls();
		if (imageUrls != null && !imageUrls.isEmpty()) {
			// Exactly one URL uses the single ImageView and two or more use the grid; a null or
			// empty list shows neither.
			if (imageUrls.size() == 1) {
				singleImageView.setVisibility(View.VISIBLE);
				singleImageView.setAdjustViewBounds(true);
				MapUtils.loadImage(imageLoader, displayOptions,
						imageUrls.get(0), singleImageView);
				singleImageView
						.setOnClickListener(new SingleImageClickListener(this,
								imageUrls));
			} else {
				imageGridView.setVisibility(View.VISIBLE);
				// The adapter copies the URLs into its own list, and setAdapter is called again so
				// the grid redraws for this record.
				imageAdapter.setImageUrls(imageUrls);
				imageGridView.setAdapter(imageAdapter);
				imageGridView
						.setOnItemClickListener(new GridItemClickListener(this,
								imageUrls));
			}
		}
		// 4，显示发表的时间
		timeView.setText(TimeUtils.formatRelativeTime(item.getCreateTime()));
		// 5.设置位置信息
		String locStr = item.getLocation();
		// A null or "null" location becomes an empty string, so the TextView never keeps a
		// previous record's text; an empty location passes through unchanged.
		locView.setText((locStr != null && !locStr.equals("null")) ? locStr
				: "");

		// Only the latitude decides whether the icon appears; the longitude is handed to the map
		// screen unchecked.
		if (item.getLatitude() != null && !"null".equals(item.getLatitude())) {
			locationIcon.setVisibility(View.VISIBLE);
			locationIcon.setOnClickListener(new LocationClickListener(this, item));
		}
	}

	public void setUpicClickListener(OnClickListener ocl) {
		avatarView.setOnClickListener(ocl);
	}

	/**
	 * Resets every optional view that bindData can make visible, including the message and the
	 * location icon.
	 */
	public void hideImages() {
		imageGridView.setVisibility(View.GONE);
		singleImageView.setVisibility(View.GONE);
		locationIcon.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
	}
}
