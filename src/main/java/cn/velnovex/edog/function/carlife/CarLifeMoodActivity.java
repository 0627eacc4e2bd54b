/*
 * Lets the user post a mood with photos from the current position. onCreate sets the layout;
 * setupViews then fills the view fields and starts a countdown on CircleProgress, and
 * setupListeners attaches handlers to those fields, so the two must run in that order. Photos come
 * back through onActivityResult via CropImageActivity; they are rounded, kept in photoBitmaps and
 * shown newest first in picContainer. The share and right title buttons build a CarMoodModel from
 * EdogFragment.currentLocation and send it through MessageDispatcher, and the Weibo icons pass the
 * first photo to UMSnsService.
 */
package cn.velnovex.edog.function.carlife;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.cache.CacheStore;
import cn.velnovex.edog.common.BaseActivity;
import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.carlife.model.CarMoodModel;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.message.MessageDispatcher;
import cn.velnovex.edog.utils.ImageUtils;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edog.utils.MenuDialog;
import cn.velnovex.edog.utils.photo.CropImageActivity;
import cn.velnovex.edog.widget.CircleProgress;
import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.api.sns.UMSnsService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarLifeMoodActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 发信布局view
     */
    private LinearLayout picContainer;
    private ImageView sinaWeiboIcon;
    private ImageView qqWeiboIcon;
    private ImageView headImage;
    private EditText moodInput;
    private TextView todayText1;
    private TextView todayText2;
    private TextView todayText3;
    private TextView todayText4;
    private LinearLayout.LayoutParams picLayoutParams;
    private Button sendButton;
    private Button shareButton;
    /**
     * Set once state is saved and never reset in this class; onDestroy then leaves the image
     * loader running.
     */
    private boolean stateSaved;
    /**
     * Countdown view; its listener gets this activity, and onEditStarted hides it.
     */
    private CircleProgress progressView;


    SeekBar seekBar;
    DisplayImageOptions displayOptions = null;
    /**
     * Rounded photos in the order they were picked, oldest first, unlike the views in
     * picContainer; sendMood passes the list itself and shareMood uses element 0.
     */
    private List<Bitmap> photoBitmaps = null;
    /**
     * Lifetime in days for sendMood's expiry; 1 gives 86400 seconds.
     */
    int durationDays = 1;
    boolean moodEdited = false;

    /**
     * These are constant final fields, so highlightLevel can use them as case labels; any other
     * level falls to its default branch.
     */
    private final int levelLow = 33;
    private final int levelMid = 66;
    private final int levelHigh = 100;

    UserInfo userInfo = null;
    /**
     * Opened in setupViews and closed in onDestroy.
     */
    CacheStore moodDao = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutId(R.layout.carlife_mood_activity);

        photoBitmaps = new ArrayList<Bitmap>();

        setTitleText("我的行车心情");
        // setupViews must come first, because setupListeners dereferences sendButton, seekBar and
        // the other fields it fills.
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        progressView = (CircleProgress) this.findViewById(R.id.circleProgress);
        progressView.setCircleProgressListenter(new CarLifeMoodFinishListener(this));
        progressView.startCountdown(9);

        displayOptions = new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().build();

        showLeftButton();
        showRightButton();
        setLeftButtonRes(R.string.string_back);
        setTitleResource(R.string.my_mood);
        setRightButtonRes(R.string.string_share);
        setRightClickListener(this);

        headImage = (ImageView) findViewById(R.id.imageView_post_message_headimg);

        moodDao = new CacheStore(this);
        // The numeric user id is turned into a string key; with no cached user or no picture URL,
        // the head image keeps its layout default.
        userInfo = moodDao.loadUserInfo("" + ApiClient.getInstance().getUserId());
        if (userInfo != null && userInfo.getUpicUrl() != null) {
            imageLoader.displayImage(MapUtils.buildImageUrl(userInfo.getUpicUrl()), headImage, displayOptions);
        }

        moodInput = (EditText) findViewById(R.id.editText_post_message_mood);


        sinaWeiboIcon = (ImageView) findViewById(R.id.imageView_post_message_sinaweibo);
        qqWeiboIcon = (ImageView) findViewById(R.id.imageView_post_message_qqweibo);
        picContainer = (LinearLayout) findViewById(R.id.linearlayout_picList);

        // One 80 dp square LayoutParams object is shared by the add button and every photo, so the
        // 10 dp left margin set in addPhotoView applies to all of them.
        picLayoutParams = new LinearLayout.LayoutParams(MapUtils.dpToPx(this,
                80), MapUtils.dpToPx(this, 80));

        sendButton = (Button) findViewById(R.id.button_calife_mood_sendmsg);
        shareButton = (Button) findViewById(R.id.button_calife_mood_share);
        shareButton.setOnClickListener(this);

        todayText1 = (TextView) findViewById(R.id.textView_carlife_today_1);
        todayText2 = (TextView) findViewById(R.id.textView_carlife_today_2);
        todayText3 = (TextView) findViewById(R.id.textView_carlife_today_3);
        todayText4 = (TextView) findViewById(R.id.textView_carlife_today_4);

        // 1000000000 matches none of the level constants, so the default branch highlights
        // todayText1.
        highlightLevel(1000000000);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // When state was saved, onDestroy skips imageLoader.stop().
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (!stateSaved)
            imageLoader.stop();
        if (moodDao != null)
            moodDao.close();
        super.onDestroy();
    }

    /**
     * Photos sit in front and the add button comes last. At nine children the add button makes
     * way for the ninth photo, and it is created only when the container is empty.
     */
    private void addPhotoView(ImageView image) {
        // Trace: the first call leaves [add]; each photo goes in at index 0, so eight photos give
        // [p8 … p1, add], which is nine children. The ninth photo then removes the add button and
        // leaves nine photos with no add button.
        if (picContainer.getChildCount() == 9) {
            picContainer.removeViewAt(picContainer.getChildCount() - 1);
        }
        // Only the first call finds it empty, since the removal above happens only at nine
        // children and leaves eight.
        if (picContainer.getChildCount() == 0) {
            ImageView addImage = new ImageView(this);

            addImage.setBackgroundResource(R.drawable.btn_add_pic);
            addImage.setLayoutParams(picLayoutParams);
            picContainer.addView(addImage, 0);
        }
        if (image != null) {
            // Set on the shared params object, not on a copy.
            picLayoutParams.leftMargin = MapUtils.dpToPx(this, 10);
            // The "none" tag keeps the picker listener below off a photo when one ends up last.
            image.setTag("none");
            picContainer.addView(image, 0);
        }
        /* 加号图标始终位于最后，为其设置点击事件 */
        View last = picContainer.getChildAt(picContainer.getChildCount() - 1);
        // Photos carry the "none" tag; only the add button picks a photo.
        if (last.getTag() == null)
            last.setOnClickListener(new CarLifeMoodRefreshListener(this));
    }

    private void setupListeners() {
        // A null image only creates the add button and its picker listener.
        addPhotoView(null);

        setLeftClickListener(new CarLifeMoodClickListener(this));

        sendButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        sinaWeiboIcon.setOnClickListener(this);
        qqWeiboIcon.setOnClickListener(this);
        moodInput.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new CarLifeMoodSeekBarListener(this));
    }

    /**
     * Exactly one of the four texts turns red at 20 sp, and the other three turn gray at 18 sp.
     * Example: 66 highlights todayText3, while 50 falls to default and highlights todayText1.
     */
    final void highlightLevel(int level) {
        switch (level) {
            case levelLow: {
                todayText2.setTextColor(Color.RED);
                todayText2.setTextSize(20f);

                todayText1.setTextColor(Color.GRAY);
                todayText1.setTextSize(18f);
                todayText3.setTextColor(Color.GRAY);
                todayText3.setTextSize(18f);
                todayText4.setTextColor(Color.GRAY);
                todayText4.setTextSize(18f);
            }
            break;
            case levelMid: {
                todayText3.setTextColor(Color.RED);
                todayText3.setTextSize(20f);

                todayText2.setTextColor(Color.GRAY);
                todayText2.setTextSize(18f);
                todayText1.setTextColor(Color.GRAY);
                todayText1.setTextSize(18f);
                todayText4.setTextColor(Color.GRAY);
                todayText4.setTextSize(18f);
            }
            break;
            case levelHigh: {
                todayText4.setTextColor(Color.RED);
                todayText4.setTextSize(20f);

                todayText2.setTextColor(Color.GRAY);
                todayText2.setTextSize(18f);
                todayText1.setTextColor(Color.GRAY);
                todayText1.setTextSize(18f);
                todayText3.setTextColor(Color.GRAY);
                todayText3.setTextSize(18f);
            }
            break;
            default: {
                todayText1.setTextColor(Color.RED);
                todayText1.setTextSize(20f);

                todayText2.setTextColor(Color.GRAY);
                todayText2.setTextSize(18f);
                todayText4.setTextColor(Color.GRAY);
                todayText4.setTextSize(18f);
                todayText3.setTextColor(Color.GRAY);
                todayText3.setTextSize(18f);
            }
            break;
        }
    }

    /**
     * The chosen source item is handled by the listener passed last; onActivityResult then expects
     * request 5 with a content URI, or request 6 with the file ImageUtils.lastPhotoName.
     */
    final void pickPhoto() {
        MenuDialog.showMenuDialog(this,
                getResources().getString(R.string.carlife_add_photo),
                getResources().getStringArray(R.array.get_photo_type_items),
                null,
                new CarLifeMoodShareListener(this));
    }

    @Override
    public void onClick(View v) {
        // Every click, on any view, ends the countdown and marks the mood edited; the call in the
        // edit-text case repeats it.
        onEditStarted();

        switch (v.getId()) {
            case R.id.editText_post_message_mood:
                onEditStarted();
                break;
            case R.id.imageView_post_message_sinaweibo:
                // In shareMood, true selects Sina Weibo and false selects Tencent Weibo.
                shareMood(true, photoBitmaps);
                break;
            case R.id.imageView_post_message_qqweibo:
                shareMood(false, photoBitmaps);
                break;
            // The send button, which carries the countdown, only closes the screen, as the
            // countdown does; the share button and the right title button send the mood first.
            case R.id.button_calife_mood_sendmsg:
                finishWithAnimation();
                break;
            case R.id.button_calife_mood_share:
                sendMood();
                finishWithAnimation();
                break;
            case R.id.ibtn_right:
                sendMood();
                finishWithAnimation();
                break;
        }
    }

    /**
     * The back button closes the screen.
     */
    final void handleClick() {
        finishWithAnimation();
    }

    /**
     * Calling it again leaves the same state.
     */
    final void onEditStarted() {
        progressView.setVisibility(View.INVISIBLE);
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setPadding(0, 0, 0, 0);

        moodEdited = true;
    }

    /**
     * Does nothing when buildMoodInfo returned null, as it does without a location after showing a
     * toast.
     */
    private void sendMood() {
        CarMoodModel mood = buildMoodInfo();
        // 未定位时无法生成心情内容
        if (mood == null) {
            return;
        }
        mood.setMsg(moodInput.getText().toString());
        // Replaces the 86400 seconds set by buildMoodInfo: 3 days gives 3 * 24 * 3600 = 259200,
        // and the 3600L factor makes the last multiplication long.
        mood.setExpire(durationDays * 24 * 3600L);

        mood.setPics(photoBitmaps);
        Logger.logMessage("-----上传车心情内容----》" + mood.toString());

        // Message.obtain reuses a pooled message; what 8192 marks it, and obj carries the model.
        Message msg = Message.obtain();
        msg.what = 8192;
        msg.obj = mood;
        MessageDispatcher.getInstance().sendMessage(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 5 resolves a file path and request 6 uses the camera file; both forward the path
        // to CropImageActivity as request 7. Request 7 decodes the cropped file, rounds it, and
        // adds it to photoBitmaps and the container. Other codes and non-OK results are ignored.
        if (requestCode == 5
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri originalUri = data.getData();
                String choice_path = null;

                // A URI with an authority is queried for its DATA column; a URI without one is
                // cropped using its path directly.
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    Cursor cursor = getContentResolver().query(originalUri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);

                    if (cursor == null) {
                        String url = originalUri.toString();
                        choice_path = url.substring(7, url.length());
                    } else {
                        int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // No row or no DATA column leaves the path null, and the method returns
                        // without cropping.
                        if (cursor.moveToFirst() && dataIndex >= 0) {
                            choice_path = cursor.getString(dataIndex);
                        }
                        cursor.close();
                    }
                    if (choice_path == null) {
                        return;
                    }
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", choice_path);
                    this.startActivityForResult(intent,
                            7);
                } else {
                    Intent intent = new Intent(this, CropImageActivity.class);
                    intent.putExtra("path", originalUri.getPath());
                    this.startActivityForResult(intent,
                            7);
                }
            }
        } else if (requestCode == 6
                && resultCode == Activity.RESULT_OK) {
            // The camera result is read from ImageUtils.lastPhotoName in ImageUtils.screenshotDir,
            // not from the intent.
            File img = new File(ImageUtils.screenshotDir, ImageUtils.lastPhotoName);
            Intent intent = new Intent(this, CropImageActivity.class);
            intent.putExtra("path", img.getAbsolutePath());
            this.startActivityForResult(intent, 7);
        } else if (requestCode == 7
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String choice_path = data.getStringExtra("path");

                Bitmap photo = BitmapFactory.decodeFile(choice_path);
                Bitmap finalPic = roundCorners(photo);
                // List and container stay in step, with one rounded bitmap per photo view.
                photoBitmaps.add(finalPic);

                ImageView editImage = new ImageView(CarLifeMoodActivity.this);
                editImage.setImageBitmap(finalPic);
                editImage.setLayoutParams(picLayoutParams);

                addPhotoView(editImage);
            }
        }

    }

    /**
     * 设置读图圆角
     */
    private Bitmap roundCorners(Bitmap bitmap) {

        // An ARGB_8888 canvas keeps an alpha channel, so the corners outside the shape stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight()
                , Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        // The white rectangle, with a 10 dp radius on both axes, becomes the mask.
        canvas.drawRoundRect(rectF, MapUtils.dpToPx(this, 10),
                MapUtils.dpToPx(this, 10), paint);

        // SRC_IN keeps source pixels only where the destination, the rounded mask, is opaque, so
        // the photo takes its shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private void shareMood(boolean isSinaShare, List<Bitmap> photoList) {
        // Without photos an empty array is sent; with photos only the first is sent, as PNG bytes.
        byte[] pic = new byte[0];
        if (photoList.size() > 0) {
            pic = bitmapToBytes(photoList.get(0));
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("place", "place");
        params.put("songName", "songName");

        if (isSinaShare) {
            UMSnsService.shareToSina(this, pic, params, null);
        } else {
            UMSnsService.shareToTenc(this, pic, params, null);
        }


    }

    /**
     * bitmap 转换为bytes array
     */
    private static byte[] bitmapToBytes(Bitmap bm) {
        // Returns null for a null bitmap; PNG is lossless, so the quality argument of 100 has no
        // effect.
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Returns null and shows a toast when no location is known. Otherwise it packs position,
     * heading bucket and speed into a model with an empty message, no photos and one day of
     * expiry.
     */
    private CarMoodModel buildMoodInfo() {
        CarMoodModel ret = null;
        if (EdogFragment.currentLocation == null) {
            Toast.makeText(this, "请定位后重试", Toast.LENGTH_SHORT).show();
        } else {
            // Degrees are scaled by 100000 and truncated, so anything past five decimals is
            // dropped; for example, 31.5 becomes 3150000.
            int lat = (int) (EdogFragment.currentLocation.getLatitude() * 100000);
            int lng = (int) (EdogFragment.currentLocation.getLongitude() * 100000);
            int direction = (int) (EdogFragment.currentLocation.getBearing());

            // Bearing is bucketed into four sectors: [45,135) gives 2, [135,225) gives 4,
            // [225,315) gives 8, and the rest, from 315 up and below 45, keep 1. Example: bearing
            // 100.7 truncates to 100 and gives 2.
            int socialDir = 1;
            if (direction < 315 && direction >= 45) {
                if (direction >= 45 && direction < 135) {
                    socialDir = 2;
                } else if (direction >= 135 && direction < 225) {
                    socialDir = 4;
                } else if (direction >= 225 && direction < 315) {
                    socialDir = 8;
                }
            }

            // Location.getSpeed is in metres per second.
            float speed = EdogFragment.currentLocation.getSpeed();

            ret = new CarMoodModel("", lat, lng, socialDir, speed, null
                    , 86400L);
        }

        return ret;
    }
}
