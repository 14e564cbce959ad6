/*
 * Shows a two-column picture wall inside an elastic scroll view. initViews builds a white content
 * layout holding left and right vertical columns, each half the screen wide. setImageInfos stores
 * a list of PhotoInfo and calls loadImages, which adds one ImageView per new item, alternates the
 * columns by index and starts a LoadImageTask for each. onLayout records the container height, and
 * onTouch posts this view to the static scrollHandler shortly after a finger lifts. pendingTasks,
 * containerHeight, scrollHandler and lastPosition are static and shared by all instances.
 */
package com.garterex.photowallfall;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.garterex.DesktopActivity;
import com.garterex.R;
import com.garterex.util.DialogUtil;
import com.garterex.ui.base.ElasticScrollView;
import com.garterex.ui.base.PhotoInfo;
import com.garterex.ui.base.RefreshListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyScrollView extends ElasticScrollView implements
        OnTouchListener {

    /**
     * Number of items in imageInfos that loadImages has already laid out.
     */
    private int loadedCount = 0;
    DesktopActivity desktopActivity;
    RefreshListener refreshListener;

    LinearLayout leftColumn;
    LinearLayout rightColumn;
    List imageViews = new ArrayList();
    ImageCache imageCache;

    ArrayList imageInfos = new ArrayList();
    private List loadTasks = new ArrayList();

    int columnWidth;

    int imageCount;

    private LinearLayout contentLayout;

    int offsetY = 0;

    private boolean layoutDone;

    private int loadedStart = 0;
    private Context context = null;

    private String sourceTag = "";

    /**
     * Static set that each instance's initViews replaces with a new empty set, so a newly built
     * view discards tasks recorded by earlier ones.
     */
    static Set pendingTasks;

    View firstChild;
    static int containerHeight;

    static Handler scrollHandler = new ScrollHandler();

    static int lastPosition = -1;

    public MyScrollView(Context context) {
        super(context);
        initViews(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 初始化多宫格布局的ScrollerView
     */
    private void initViews(Context context) {

        this.context = context;
        imageCache = ImageCache.getInstance();
        pendingTasks = new HashSet();
        setOnTouchListener(this);
        // Half the screen width in pixels; for example, a 1080-pixel-wide screen gives 540-pixel
        // columns.
        columnWidth = getResources().getDisplayMetrics().widthPixels / 2;

        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addInnerView(contentLayout, contentParams);

        leftColumn = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(columnWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        leftColumn.setOrientation(LinearLayout.VERTICAL);
        // The same params object is reused for the right column, so both columns get the same
        // width.
        contentLayout.addView(leftColumn, params);

        rightColumn = new LinearLayout(getContext());
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(rightColumn, params);
    }

    /**
     * 检查sdCard状态
     */
    private boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
    }

    public void refreshVisibleImages() {
        // Divides by containerHeight, so this relies on onLayout having already run.
        int firstVisibleLineNum = this.getScrollY() / containerHeight;

        for (int ii = 0; ii < imageViews.size(); ii++) {
            ImageView imgView = (ImageView) imageViews.get(ii);

            if (imgView == null) {
                // Stops at the first null entry, so views after it are not refreshed.
                break;
            }

            Rect r = new Rect();
            imgView.getLocalVisibleRect(r);

            Rect rr = new Rect();
            this.getGlobalVisibleRect(rr);
            // r is the image's own visible area and rr is this scroll view's on-screen area;
            // DialogUtil.isRectVisible decides from the two whether the image is shown.
            if (DialogUtil.isRectVisible(r, rr)) {
                Log.e("index", "xiaojiao:" + ii + "imgview size:"
                        + imageViews.size());
                String url = (String) imgView.getTag(R.string.image_url);
                Bitmap b = imageCache.getBitmap(url);

                if (b != null) {
                    imgView.setImageBitmap(b);
                } else {

                    // A missing bitmap is loaded by a task given this view and its index as a
                    // string.
                    new LoadImageTask(this, imgView).execute(url, ii + "");
                }
            } else {
                // Off-screen views get the placeholder image instead of keeping their bitmaps.
                imgView.setImageResource(R.drawable.empty_photo);
            }
        }

    }

    /**
     * @param desktopActivity
     *            the desktopActivity to set
     */
    public void setDesktopActivity(DesktopActivity desktopActivity) {
        this.desktopActivity = desktopActivity;
    }

    /**
     * @param refreshListener
     *            the refreshListener to set
     */
    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * @param sourceTag
     *            the sourceTag to set
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setImageInfos(ArrayList list) {
        // Counters are reset only when the current list is empty and the new one is not. For a
        // first list of 10 items, loadedStart becomes 0 and loadedCount becomes 10.
        if (imageInfos == null || imageInfos.size() == 0) {
            if (list != null && list.size() > 0) {
                loadedStart = 0;
                loadedCount = list.size();
            }
        }
        imageInfos = list;

        loadImages(false);
    }

    public void loadImages(boolean refresh) {
        // The "no SD card" toast at the end also appears when storage is mounted but imageInfos is
        // null or empty.
        if (isSdCardMounted() && imageInfos != null && imageInfos.size() > 0) {
            Log.e("index", "size:" + imageInfos.size());
            if (!refresh) {
                Toast.makeText(getContext(), "正在加载...", Toast.LENGTH_SHORT).show();

                // Trace: after a first load of 10 items, loadedStart is 10. A later list of 16
                // items gives 10 < 16, so loadedStart becomes 10, loadedCount becomes 16, and the
                // loop lays out items 10 to 15.
                if (loadedCount < imageInfos.size()) {
                    loadedStart = loadedCount;
                }

                loadTasks.add(loadedCount);
                loadedCount = imageInfos.size();
                int loadingIndex = loadedStart;

                for (; loadingIndex < loadedCount; loadingIndex++) {
                    // 加载图片
                    ImageView imageView = new ImageView(getContext());
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView.setPadding(2, 2, 2, 2);

                    // Item i goes to a column only if that column already holds i/2 views. For
                    // example, item 6 joins the left column when it has 3 children and item 7
                    // joins the right column when it has 3. A view that matches neither column is
                    // not added, but its task still starts.
                    if (loadingIndex % 2 == 0 && leftColumn != null
                            && leftColumn.getChildCount() == loadingIndex / 2) {
                        leftColumn.addView(imageView);
                    } else if (loadingIndex % 2 != 0 && rightColumn != null
                            && rightColumn.getChildCount() == loadingIndex / 2) {
                        rightColumn.addView(imageView);
                    }

                    LoadImageTask task = new LoadImageTask(this);
                    pendingTasks.add(task);

                    task.execute(
                            ((PhotoInfo) imageInfos.get(loadingIndex)).url,
                            "" + loadingIndex);
                }
                // Grows by the full list size, not by the number of items just added.
                loadedStart += imageInfos.size();

            } else {
                // A refresh skips the layout and calls refreshListener, which must be set first
                // through setRefreshListener.
                refreshListener.onRefresh();
            }
        } else {
            Toast.makeText(getContext(), "未发现SD卡", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 这个方法会在Activity获得所有子元素种的尺寸和位置后回调
        if (changed && !layoutDone) {
            containerHeight = this.getHeight();
            firstChild = this.getChildAt(0);
            layoutDone = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {
            Message scrollMsg = new Message();
            scrollMsg.obj = this;
            // The message carries this view as obj so the shared static handler knows which
            // instance to act on; it is sent after a 5 ms delay.
            scrollHandler.sendMessageDelayed(scrollMsg, 5);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

        }
        // Returning false leaves the touch unconsumed, so the scroll view still handles scrolling.
        return false;
    }
}
