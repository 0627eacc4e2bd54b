package cn.velnovex.edog.function.carlife;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.utils.ImageUtils;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edog.utils.ProgressDialogHelper;
import cn.velnovex.edog.utils.photo.CropImageActivity;
import cn.velnovex.edoglite.R;

import com.umeng.api.sns.UMSnsService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a car-life post: text, photos (camera or gallery, then cropped), a place chosen on
 * PostMessageSelectLocationActivity and optional sync to Sina/Tencent. PostMessageUploadCallback
 * returns the post as a CarLifeRecord under "carliferecord".
 */
public class PostMessageActivity extends BaseActivity implements View.OnClickListener {

	/** "sinaTemp" / "tencentTemp" once the account is signed in for sync, otherwise empty. */
	String sinaFlag = "";
	String tencentFlag = "";
	ImageView sinaIcon;
	ImageView tencentIcon;
	/** The chosen place in 1e-6 degrees, 0 while none is chosen, and its address. */
	int lat;
	int lng;
	String loc;
	/** Local picture URIs, each followed by a comma. */
	String picList = "";
	/** The sync flags sent with the post. */
	String extra;
	int userId;
	String userName;
	String userPic;
	CarLifeRecord carLifeRecord;
	private List<Bitmap> pictures = new ArrayList<Bitmap>();
	private EditText messageInput;
	private TextView locationView;
	private LinearLayout picContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayoutId(R.layout.post_message);
		setTitleResource(R.string.published);
		setLeftButtonRes(R.string.string_back);
		setRightButtonRes(R.string.carlife_mood_send);
		setLeftClickListener(new PostMessageBackListener(this));
		setRightClickListener(new PostMessageSubmitListener(this));
		messageInput = (EditText) findViewById(R.id.editText_post_message);
		locationView = (TextView) findViewById(R.id.textView_post_message_loc);
		sinaIcon = (ImageView) findViewById(R.id.imageView_post_message_sinaweibo);
		tencentIcon = (ImageView) findViewById(R.id.imageView_post_message_qqweibo);
		picContainer = (LinearLayout) findViewById(R.id.linearlayout_picList);
		locationView.setOnClickListener(this);
		sinaIcon.setOnClickListener(this);
		tencentIcon.setOnClickListener(this);
		findViewById(R.id.imageView_post_message_addpic).setOnClickListener(this);

		userId = ApiClient.getInstance().getUserId();
		CacheStore store = new CacheStore(this);
		UserInfo user = store.loadUserInfo("" + userId);
		store.close();
		userName = user != null ? user.getUname() : null;
		userPic = user != null && user.getUpicUrl() != null ? user.getUpicUrl() : "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_post_message_addpic:
			MenuDialog.showMenuDialog(this, getString(R.string.carlife_add_photo),
					getResources().getStringArray(R.array.get_photo_type_items), null, new PostMessageShareListener(this));
			break;
		case R.id.textView_post_message_loc:
			startActivityForResult(new Intent(this, PostMessageSelectLocationActivity.class), 8);
			break;
		// Signing in marks the account for sync; a cancelled sign-in clears the mark.
		case R.id.imageView_post_message_sinaweibo:
			UMSnsService.oauthSina(this, new PostMessageSinaOauthListener(this));
			break;
		case R.id.imageView_post_message_qqweibo:
			UMSnsService.oauthTenc(this, new PostMessageTencentOauthListener(this));
			break;
		}
	}

	final void goBack() {
		finishWithAnimation();
	}

	final void submit() {
		String content = messageInput.getText().toString();
		extra = sinaFlag + "," + tencentFlag;
		ProgressDialogHelper.show(this, "正在发表");
		ApiClient.getInstance().newPost(content, pictures, extra, lat, lng, loc, new PostMessageUploadCallback(this, content));
	}

	/**
	 * Codes 5 (gallery) and 6 (camera) lead to the crop screen under code 7, whose picture is
	 * added; code 8 is the chosen place.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == 5 || requestCode == 6) {
			Intent intent = new Intent(this, CropImageActivity.class);
			intent.putExtra("path", requestCode == 6 ? new File(ImageUtils.screenshotDir, ImageUtils.lastPhotoName).getAbsolutePath()
					: imagePath(data.getData()));
			startActivityForResult(intent, 7);
		} else if (requestCode == 7) {
			// The crop screen always writes the same file, so each picture is moved to its own.
			File picture = new File(getCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
			new File(data.getStringExtra("path")).renameTo(picture);
			Bitmap bitmap = BitmapFactory.decodeFile(picture.getAbsolutePath());
			pictures.add(bitmap);
			picList += "file://" + picture.getAbsolutePath() + ",";
			ImageView view = new ImageView(this);
			view.setImageBitmap(bitmap);
			// In front of the add button, which stays last.
			picContainer.addView(view, picContainer.getChildCount() - 1,
					new LinearLayout.LayoutParams(MapUtils.dpToPx(this, 80), MapUtils.dpToPx(this, 80)));
		} else if (requestCode == 8) {
			lat = data.getIntExtra("lati", 0);
			lng = data.getIntExtra("longi", 0);
			loc = data.getStringExtra("loc");
			locationView.setText(loc);
		}
	}

	/**
	 * A URI without an authority is a plain file path; otherwise the MediaStore DATA column.
	 */
	private String imagePath(Uri uri) {
		if (TextUtils.isEmpty(uri.getAuthority())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst())
				path = cursor.getString(0);
			cursor.close();
		}
		return path;
	}
}
