/*
 * ListView with a pull-down header that spins a ball and fires a head refresh, plus a bottom
 * trigger for a foot refresh. initView measures the header, hides its top 30% with negative
 * padding and adds it as a non-selectable header. onScroll tracks the first visible position and
 * fires the foot listener when the last row shows. onTouchEvent, active only after
 * setOnHeadRefreshListener, steps through DONE, PULL_To_REFRESH and RELEASE_To_REFRESH, stretches
 * the header and rolls the ball. On a release past the threshold it spins the ball and calls the
 * head listener. Each refresh blocks the other until resetHeadRefresh or finishFootRefresh clears
 * its flag.
 */
package cn.velnovex.edog.function.carlife.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edoglite.R;

public class PullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	boolean logEnabled = true;
	// 下拉状态
	private final static int PULL_To_REFRESH = 1;
	// 松开刷新状态
	private final static int RELEASE_To_REFRESH = 0;
	// 刷新状态
	private final static int REFRESHING = 2;
	// 刷新完成、回到原始状态（就是刷新done）
	private final static int DONE = 3;
	// 加载中状态
	private final static int LOADING = 4;

	/**
	 * Ball geometry read from the laid-out view, which reports 0 sizes before layout;
	 * onWindowFocusChanged and the first touch fill these.
	 */
	int ballWidth = 0;
	int ballHeight = 0;
	int ballMarginTop = 0;

	int scrollOffset = 0;
	/**
	 * Extra top margin given to the ball on release; resetHeadRefresh moves the ball back up by
	 * the same amount.
	 */
	int pullDistance;

	int headerCount = 0;
	PointF downPoint = new PointF();
	PointF movePoint = new PointF();

	Animation rotateAnimation = null;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		ballWidth = ballView.getWidth();
		ballHeight = ballView.getHeight();
		// The top is captured only before the first touch, because once a release shifts the
		// ball's margin, getTop no longer gives its resting position.
		if (!initialized) {
			ballMarginTop = ballView.getTop();
		}
		rotateAnimation = new RotateAnimation(0, 30000, ballWidth / 2.0f,
				ballHeight / 2.0f);
	}

	Context context;
	// 用于保证startY的值在一个完整的touch事件中只被记录一次
	private boolean downRecorded = false;
	// 下拉状态
	private int pullState;
	// 是否已经可以松开刷新
	private boolean readyToRelease;
	// 下拉刷新的头部
	private LinearLayout headView;
	// 第一个可见的Item
	private int firstVisibleItem;

	/**
	 * Rotation
	 */
	Matrix rotateMatrix;
	ImageView ballView;

	private LayoutInflater inflater;

	private HeadRefreshListener headRefreshListener;
	private FootRefreshListener footRefreshListener;

	/**
	 * headRefreshing and footRefreshing are set when the matching listener is notified and cleared
	 * only by resetHeadRefresh or finishFootRefresh; while either is set, the other refresh cannot
	 * start.
	 */
	private boolean headRefreshing;
	private boolean footRefreshing;
	private boolean headRefreshEnabled;
	/**
	 * 头部的width和height
	 */
	private int headWidth;
	private int headHeight;
	/**
	 * 第一次记录的Y位置
	 */
	private int downY;

	public PullToRefreshListView(Context context) {
		super(context);
		initView(context);
		this.context = context;
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		this.context = context;
	}

	public LinearLayout getHeadView() {
		return headView;
	}

	/**
	 * 所有初始化操作
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		/**
		 * 不显示父亲部分的背景
		 */
		setCacheColorHint(context.getResources().getColor(
				cn.velnovex.edoglite.R.color.transparent));

		/**
		 * 初始化两个部分
		 */
		inflater = LayoutInflater.from(context);
		headView = (LinearLayout) inflater.inflate(
				cn.velnovex.edoglite.R.layout.carlife_pulltorefreshlistview_headview,
				null);

		final ImageView carlifeVip360View = (ImageView) headView
				.findViewById(R.id.carlife_vip_360);
		if (MapUtils.getChannel(context) != null) {
		}

		ballView = (ImageView) headView.findViewById(R.id.small_ball);

		// The header isn't laid out yet, so it is measured by hand to make getMeasuredHeight
		// usable.
		this.measureView(headView);
		rotateMatrix = new Matrix();
		/**
		 * 获取Head测量后的宽高
		 */
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();
		/**
		 * 初始时隐藏头部的一部分
		 */
		headView.setPadding(0, -1 * (int) (headHeight * 0.3f), 0, 0);
		// Example for the padding just set: headHeight 200 gives -60, which hides the header's top
		// 60 px; ACTION_UP and ACTION_CANCEL restore the same value.
		log("padding的长度->" + (-1 * (int) (headHeight * 0.3f)));
		headView.invalidate();
		Log.i("size", "width:" + headWidth + " height:" + headHeight);
		/**
		 * 添加头部文件
		 */
		addHeaderView(headView, null, false);
		// The list is its own scroll listener, so setting another one replaces it and stops both
		// position tracking and the foot trigger.
		setOnScrollListener(this);
		/**
		 * 初始就是刷新done的状态
		 */
		pullState = DONE;

		headRefreshEnabled = false;
	}

	// 用于初始化getMeaseWidth位置
	public boolean initialized = false;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		log("firstVisiableItem---->" + firstVisibleItem);
		this.firstVisibleItem = firstVisibleItem;
		// Example: with 10 rows in total, header included, a first visible position of 6 plus 4
		// visible rows makes 10, so the foot listener fires. When every row fits on screen, it
		// fires on the first onScroll.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& footRefreshListener != null && !footRefreshing
				&& !headRefreshing) {
			footRefreshing = true;
			notifyFootRefresh();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!initialized) {
			ballWidth = ballView.getWidth();
			ballHeight = ballView.getHeight();
			ballMarginTop = ballView.getTop();
			rotateAnimation = new RotateAnimation(0, 30000, ballWidth / 2.0f,
					ballHeight / 2.0f);
			log("ballWidth-->" + ballWidth + "---ballHeight---->" + ballHeight
					+ "----ballMarignTop--->" + ballMarginTop + "");
			initialized = true;
		}
		/**
		 * 只有在HeadRefresh存在的情况下
		 */
		if (headRefreshEnabled && (this.firstVisibleItem == 0 || downRecorded)) {
			// Gestures are interpreted while the list is at its top or a gesture started there is
			// still open. Every event still reaches ListView, so normal scrolling keeps working.
			switch (event.getAction()) {

			/**
			 * 按下的时候处理滚轮移动的操作
			 */
			case MotionEvent.ACTION_DOWN:
				// downRecorded keeps the start point fixed until ACTION_UP or ACTION_CANCEL ends the gesture.
				if (firstVisibleItem == 0 && !downRecorded) {
					downRecorded = true;
					// record the start point
					downPoint.set(event.getX(), event.getY());
					downY = (int) event.getY();
					Log.i("ll", "在down时候记录当前位置‘");
				}
				break;
			case MotionEvent.ACTION_UP:
				if (firstVisibleItem == 0) {
					// 状态不是REFRESHING也不是LOADING
					if (pullState != REFRESHING && pullState != LOADING) {
						switch (pullState) {
						case RELEASE_To_REFRESH:
							pullState = DONE;
							log("由push跳过来了状态：监听器-->"
									+ (headRefreshListener == null)
									+ "头部刷新--->" + headRefreshing + "底部刷新--》"
									+ footRefreshing);
							if (headRefreshListener != null && !headRefreshing
									&& !footRefreshing) {
								log("进来下拉刷新了");
								headRefreshing = true;
								int tmpY = (int) event.getY();
								RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) ballView
										.getLayoutParams();
								log("padding  top---->" + ballMarginTop);
								// Example: a pull from y 100 to 400 gives (400 - 100) / 3 = 100;
								// with ballMarginTop 20 the ball's top margin becomes 120.
								pullDistance = (tmpY - downY) / 3;
								rl.topMargin = pullDistance + ballMarginTop;
								ballView.setLayoutParams(rl);
								// 30000 degrees over 40000 ms at a linear rate is 0.75 degrees per
								// ms; the spin lasts until resetHeadRefresh clears it.
								rotateAnimation.setDuration(40000);
								rotateAnimation
										.setInterpolator(new LinearInterpolator());
								ballView.startAnimation(rotateAnimation);
								notifyHeadRefresh();
							}
							Log.i("ll", "由松开刷新状态，到done状态");
							break;
						case PULL_To_REFRESH:
							pullState = DONE;
							Log.i("ll", "由下拉刷新状态，到done状态");
							break;
						}
					}
				}
				// Runs on every release, refresh or not, so the header always snaps back to its
				// partly hidden position.
				this.headView.setPadding(0, -1
						* (int) (headHeight * 0.3f), 0, 0);
				// 清除现有状态
				downRecorded = false;
				readyToRelease = false;
				break;

			case MotionEvent.ACTION_CANCEL:
				if (pullState != REFRESHING && pullState != LOADING) {
					pullState = DONE;
				}
				this.headView.setPadding(0, -1
						* (int) (headHeight * 0.3f), 0, 0);
				// 清除现有状态
				downRecorded = false;
				readyToRelease = false;
				break;

			case MotionEvent.ACTION_MOVE:
				if (firstVisibleItem == 0) // 列表已在顶部
				{
					// This local shadows the field: downY is the current y, while this.downY is
					// where the pull started.
					int downY = (int) event.getY();
					// If ACTION_DOWN came while the list was scrolled down, the pull starts at the
					// first move seen once the list is at its top.
					if (!downRecorded && firstVisibleItem == 0) {
						Log.i("ll", "在move时候记录下位置");
						downRecorded = true;
						this.downY = downY;
					}
					if ((pullState != REFRESHING) && downRecorded
							&& pullState != LOADING) {
						// Rolls the ball like a wheel: the step dy over the radius ballWidth / 2
						// is an angle in radians, turned here into degrees. Example: ballWidth 40
						// and a 10 px move give 0.5 rad, about 28.6 degrees.
						float radian = (float) ((downY - this.downPoint.y) / ((double) ballWidth / 2) * 180 / Math.PI);
						rotateMatrix.postRotate(radian, ballWidth / 2.0f,
								ballHeight / 2.0f);
						this.downPoint.set(event.getX(), event.getY());
						switch (pullState) {
						/**
						 * 拉弹策略
						 */
						case RELEASE_To_REFRESH:
							setSelection(0);
							// 往回推，下拉距离已不够松开刷新
							if (((downY - this.downY) / 3) < (int) (headHeight * 0.2f)
									&& (downY - this.downY) > 0) {
								pullState = PULL_To_REFRESH;
								Log.i("ll", "由松开刷新状态转变到下拉刷新状态");
							}
							// 一下子推到顶了
							else if (downY - this.downY <= 0) {
								pullState = DONE;
								Log.i("ll", "由松开刷新状态转变到done状态");
							}
							break;
						// Example: headHeight 200 makes the threshold 40, so a raw drag of at
						// least 120 px switches to RELEASE_To_REFRESH.
						case PULL_To_REFRESH:
							setSelection(0);
							// 下拉距离足够，可以松开刷新
							if ((downY - this.downY) / 3 >= (int) (headHeight * 0.2f)) {
								pullState = RELEASE_To_REFRESH;
								readyToRelease = true;
								log("可以松开刷新了");
								Log.i("ll", "由done或者下拉刷新状态转变到松开刷新");
							}
							// 一下子推到顶了
							else if (downY - this.downY <= 0) {
								pullState = DONE;
								Log.i("ll",
										"由DOne或者下拉刷新状态转变到done状态");
							}
							break;
						case DONE:
							if (downY - this.downY > 0) {
								pullState = PULL_To_REFRESH;
								Log.i("ll",
										"由DOne状态转变到下拉刷新状态");
							}
							break;
						}
						// Header padding follows a third of the drag. Example: headHeight 200 and
						// a 90 px drag give -60 + 30 = -30; at 180 px the padding reaches 0 and
						// the header is fully shown.
						this.headView
								.setPadding(
										0,
										-1
												* (int) (headHeight * 0.3f)
												+ (downY - this.downY) / 3, 0,
										0);
					}
				}
				break;
			default:
				break;
			}
			this.ballView.setImageMatrix(rotateMatrix);
			return super.onTouchEvent(event);
		} else {

			return super.onTouchEvent(event);
		}
	}

	/**
	 * 设置下拉刷新监听器
	 * 
	 * @param l
	 */
	public void setOnHeadRefreshListener(HeadRefreshListener l) {
		// Also enables pull handling, and no method in this class turns it off again; a null
		// listener still lets the header stretch but never fires a refresh.
		headRefreshListener = l;
		headRefreshEnabled = true;
	}

	public void setOnFootRefreshListener(FootRefreshListener l) {
		footRefreshListener = l;
	}

	public void clearFootRefreshListener() {
		footRefreshListener = null;
	}

	/**
	 * 刷新完成，内容变为和最初一样
	 */
	public void resetHeadRefresh() {
		// Clears the flag and stops the spin, then slides the ball up by pullDistance over 500 ms;
		// fillAfter keeps it there while its top margin stays shifted.
		headRefreshing = false;
		ballView.clearAnimation();
		// 开始动画。。。
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, -pullDistance);
		ta.setDuration(500);
		ta.setFillAfter(true);
		ballView.startAnimation(ta);
	}

	public void finishFootRefresh() {
		footRefreshing = false;
	}

	private void notifyHeadRefresh() {
		if (headRefreshListener != null) {
			headRefreshListener.onHeadRefresh();
		}
	}

	private void notifyFootRefresh() {
		if (footRefreshListener != null) {
			footRefreshListener.onFootRefresh();
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// A parent spec of 0 means UNSPECIFIED, so the width is exact only for a fixed p.width and
		// otherwise unconstrained; the height below follows the same rule.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			// 两个参数分别是具体的尺寸大小，以及标签
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		// 按照父亲布局给予的标准来定这个View的大小
		child.measure(childWidthSpec, childHeightSpec);
	}

	public void setAdapter(BaseAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void log(String msg) {
		if (logEnabled) {
			Log.i("hh", msg);
		}
	}
}
