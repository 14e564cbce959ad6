/*
 * Adds a pull-to-refresh header to a ListView. The header row is inflated, measured and then
 * hidden above the list by a negative top padding equal to its height. Once a refresh listener is
 * set, moves that begin while the list is at its top reveal the header by a third of the finger's
 * travel. These moves drive a state machine from DONE through PULL_To_REFRESH and
 * RELEASE_To_REFRESH to LOADING, which fires the listener, and the caller must then call
 * refreshComplete to stamp the time and hide the header again. onScroll records the first visible
 * position that the touch code tests, and onInterceptTouchEvent leaves mostly horizontal gestures
 * to the children.
 */
package com.garterex.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.adapter.HeadItemsAdpter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateListView extends ListView implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * 向下拉为准备将要刷新
     */
    private final static int PULL_To_REFRESH = 1;
    /**
     * 松开为刷新
     */
    private final static int RELEASE_To_REFRESH = 0;
    /**
     * 刷新完成
     */
    private final static int DONE = 3;
    /**
     * 正在刷新
     */
    private final static int LOADING = 2;
    /**
     * 此状态下不响应下拉
     */
    private final static int LOCKED = 4;
    
    Context context;
    private LayoutInflater inflater;
    /**
     * The last pointer position and the summed absolute X and Y travel since ACTION_DOWN, used
     * only by onInterceptTouchEvent to tell horizontal gestures from vertical ones.
     */
    private float lastY;
    private float lastX;
    private float sumDx;
    private float sumDy;

    private LinearLayout headerView;
    private TextView lastUpdatedTextView;
    private TextView tipsTextView;
    private ImageView arrowImageView;
    private ProgressBar progressBar;

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private boolean refreshEnabled;
    /**
     * The header's natural size, found by measureView before layout. headerHeight is both the
     * hidden offset and the pull distance, after division by three, needed to arm a refresh.
     */
    private int headerWidth;
    private int headerHeight;

    /**
     * The first visible position as last reported by onScroll; the header is position 0, so 0
     * means the list is at its top.
     */
    private int firstVisibleItem;
    private int state;
    /**
     * Set on entering RELEASE_To_REFRESH, so that falling back to PULL_To_REFRESH plays rotateDown
     * only if the arrow had been flipped up.
     */
    private boolean flipPending;
    /**
     * True while a gesture that reached the top is being tracked. startY is the Y at which
     * tracking began, and all header offsets are measured from it.
     */
    private boolean pulling;
    private int startY;
    private OnRefreshListener refreshListener;
    private HeadItemsAdpter headAdapter;

    public UpdateListView(Context context) {
        super(context);
        init(context);
    }

    public UpdateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Makes the list its own item-click and scroll listener and builds the header. Refresh stays
     * disabled until setRefreshListener is called, so until then onTouchEvent only passes events
     * on.
     */
    private void init(Context context) {
    	this.context = context;
        setOnItemClickListener(this);        
    	inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.update_head, null);

        arrowImageView = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
        progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
        tipsTextView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
        lastUpdatedTextView = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);
        measureView(headerView);//测量控件大小
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A negative top padding equal to the header's height pushes it fully out of view while it
        // stays in the list.
        headerView.setPadding(0, headerHeight * -1, 0, 0);
        headerView.invalidate();

        // Added as a non-selectable header, so it takes position 0 and shifts adapter rows down by
        // one.
        addHeaderView(headerView, null, false);//添加下拉刷新视图
        setOnScrollListener(this);

        // These rotate the arrow about its centre: rotateUp turns it from 0 to -180 degrees, and
        // rotateDown turns it back. Fill-after keeps the end angle shown.
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(200);
        rotateDown.setFillAfter(true);

        state = DONE;
        refreshEnabled = false;//默认不可下拉
    }

    /**
     * Measures a view that has not been laid out yet. Missing LayoutParams are treated as
     * match-parent by wrap-content, and the width uses getChildMeasureSpec against a zero,
     * unspecified parent spec. The height is exact only for a positive fixed height; otherwise it
     * is unspecified, so the view reports its content height.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Applies the current state to the header: arrow, progress bar and tip text for the two pull
     * states, zero top padding with a spinner for LOADING, and the hidden negative padding for
     * DONE. During a pull, onTouchEvent sets the padding instead.
     */
    private void updateHeaderState() {
        switch (state) {
            case RELEASE_To_REFRESH:
                arrowImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                arrowImageView.clearAnimation();
                arrowImageView.startAnimation(rotateUp);
                tipsTextView.setText(R.string.video_layout_loading);
                break;
            case PULL_To_REFRESH:
                progressBar.setVisibility(View.GONE);
                tipsTextView.setVisibility(View.VISIBLE);
                lastUpdatedTextView.setVisibility(View.VISIBLE);

                // Clearing first drops any rotation left by fill-after, so the arrow shows at rest
                // unless a flip back is pending.
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.VISIBLE);
                if (flipPending) {
                    flipPending = false;
                    arrowImageView.clearAnimation();
                    arrowImageView.startAnimation(rotateDown);
                }
                tipsTextView.setText(context.getResources().getString(R.string.pull_update));
                break;
            case LOADING:
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowImageView.clearAnimation();
                arrowImageView.setVisibility(View.GONE);
                tipsTextView.setText(context.getResources().getString(R.string.loading));
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            case DONE:
                headerView.setPadding(0, headerHeight * -1, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowImageView.clearAnimation();
                lastUpdatedTextView.setVisibility(View.VISIBLE);
                break;
            default:break;
        }
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 隐藏下拉头布局
     */
    public void refreshComplete() {
        // Marks the refresh finished, writes the current time after the last-update label and
        // collapses the header through updateHeaderState. It then attaches a 300 ms slide of the
        // list from 30 px below to rest.
        state = DONE;
        String timeString =
                new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        lastUpdatedTextView.setText(context.getResources().
                getString(R.string.last_updatetime) + timeString);
        updateHeaderState();
        invalidateViews();//刷新列表视图     
        
        TranslateAnimation translateAnimation =
    			new TranslateAnimation(0f, 0f, 30f, 0f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        setAnimation(translateAnimation);
    }

    /**
     * 设置刷新数据
     * @param adapter
     */
    public void setHeadAdapter(HeadItemsAdpter adapter) {
        // Stamps the label with the current time in the locale's default pattern, keeps the
        // adapter in headAdapter and hands it to ListView.
        String timeString = new SimpleDateFormat().format(new Date());
        lastUpdatedTextView.setText(context.getResources().
                getString(R.string.last_updatetime) + timeString);
        this.headAdapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * 设置下拉刷新监听
     * @param listener
     */
    public void setRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
        // Setting a listener is what turns on pull handling in onTouchEvent.
        refreshEnabled = true;//可拉
    }
   
	@Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Sums the absolute movement on both axes since the last ACTION_DOWN. As soon as
		// horizontal travel exceeds vertical travel it returns false so a child keeps the gesture;
		// otherwise it defers to ListView. For example, moves of (12,3) then (8,4) give 20 against
		// 7, so the list does not intercept.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sumDx = 0;
			sumDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = ev.getX();
			float y = ev.getY();
			
			sumDx += Math.abs(x-lastX);
			sumDy += Math.abs(y-lastY);
			lastX = x;
			lastY = y;
			if( sumDx > sumDy ){//横向滑动
				return false;
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The event is passed on to ListView at the end, so ordinary scrolling continues under the
        // pull handling.
        if (refreshEnabled) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                	// A pull can only begin while the first visible position is 0.
                	if (firstVisibleItem == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The PULL check sets DONE before the RELEASE check runs, so releasing short
                    // of the threshold, or a cancelled gesture, collapses the header without
                    // refreshing.
                    if (state != LOADING && state != LOCKED) {
                        if (state == PULL_To_REFRESH || event.getAction() == MotionEvent.ACTION_CANCEL) {
                            state = DONE;
                            updateHeaderState();
                        }
                        if (state == RELEASE_To_REFRESH) {
                            state = LOADING;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }
                    // Reset so that the next gesture starts a fresh pull.
                    pulling = false;
                    flipPending = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveY = (int) event.getY();

                    // A gesture that reaches the top partway through a move starts tracking here.
                    // The current Y becomes its origin, so the header grows from hidden.
                    if (!pulling && firstVisibleItem == 0) {
                        pulling = true;
                        startY = moveY;
                    }
                    // The checks below run in order within one move, so a state changed by one
                    // check is seen by the next. LOADING blocks pulling until refreshComplete sets
                    // DONE.
                    if (state != LOADING && pulling && state != LOCKED) {
                        if (state == RELEASE_To_REFRESH) {
                        	
                            // Keeps the list pinned at its top while the header is being pulled.
                            setSelection(0);
                            // Travel is divided by three with integer division. With headerHeight
                            // 60, a 150 px pull gives 50 and stays in PULL_To_REFRESH, while 180
                            // px gives 60 and arms RELEASE_To_REFRESH. Moving back to or above
                            // startY collapses the header to DONE.
                            if (((moveY - startY) / 3 < headerHeight) && (moveY - startY > 0)) {
                                state = PULL_To_REFRESH;
                                updateHeaderState();
                            } else if (moveY - startY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }
                        if (state == PULL_To_REFRESH) {
                            setSelection(0);
                            if (((moveY - startY) / 3 >= headerHeight)) {
                                state = RELEASE_To_REFRESH;
                                flipPending = true;
                                updateHeaderState();
                            } else if (moveY - startY <= 0) {
                                state = DONE;
                                updateHeaderState();
                            }
                        }
                        // From DONE, any downward travel starts a new pull, with no arrow
                        // animation because flipPending is false.
                        if (state == DONE && moveY - startY > 0) {
                            state = PULL_To_REFRESH;
                            updateHeaderState();
                        }

                        // The top padding is -headerHeight plus a third of the travel. With
                        // headerHeight 60 and 90 px of travel it is -30, so half the header shows;
                        // past the threshold the padding turns positive and adds space above the
                        // header's content.
                        if (state == PULL_To_REFRESH) {
                            headerView.setPadding(0, -1 * headerHeight + (moveY - startY) / 3, 
                            		0, 0);
                        }
                        if (state == RELEASE_To_REFRESH) {
                        	headerView.setPadding(0, (moveY - startY) / 3 - headerHeight, 0,
                                    0);
                        }
                    }
                    break;
                default:break;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long l) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;//第一个可见的列表条目索引位置
    }
    
}
