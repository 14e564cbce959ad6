/*
 * Lists the image folders on external storage as a grid and forwards picture selections. onCreate
 * registers selectReceiver for the "selectPicture" broadcast and binds the views. loadImages then
 * either shows the empty state when storage is not mounted, or shows a progress dialog and runs an
 * ImageScanRunnable on a new thread. buildFolderList turns a map from folder name to image paths
 * into ImageFolder entries for display. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.garterex.photowallfall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garterex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadGallery extends Activity implements OnClickListener {
    ProgressDialog progressDialog;
    HashMap folderMap = new HashMap();
    List folderList = new ArrayList();
    GridView gridView;
    FolderAdapter galleryAdapter;

    /**
     * Static map, so it is shared across instances of this activity.
     */
    public static HashMap imageFolders = new HashMap();
    private BroadcastReceiver selectReceiver = new FileUploader(this);
    //没有本地图片时的提示
    private RelativeLayout noImagesLayout = null;

    Handler uiHandler = new GalleryHandler(this);

    /**
     * Returns null rather than an empty list when the map is empty. Every value list must hold at
     * least one path, because its first entry becomes the folder's cover. For example, {"Camera":
     * [a.jpg, b.jpg]} gives one folder named Camera with count 2 and first image a.jpg. The order
     * follows HashMap iteration and is not sorted.
     */
    List buildFolderList(HashMap folderMap) {
        if (folderMap.size() == 0)
            return null;

        List folderList = new ArrayList();

        for (Iterator iterFolder = folderMap.entrySet().iterator(); iterFolder
                .hasNext(); ) {
            ImageFolder whiteFolder = new ImageFolder();
            Map.Entry entryFolder = (Map.Entry) iterFolder.next();

            String name = (String) entryFolder.getKey();
            List imageList = (List) entryFolder.getValue();

            whiteFolder.setName(name);
            whiteFolder.setCount(imageList.size());
            whiteFolder.setFirstImagePath((String) imageList.get(0));

            folderList.add(whiteFolder);
        }

        return folderList;
    }

    private void loadImages() {

        // 如果没有找到外部储存卡
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            showEmptyState(true);
            Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = ProgressDialog.show(LoadGallery.this, null, "正在加载...");
        // The scan runs off the UI thread so the dialog stays responsive while folders are
        // collected.
        new Thread(new ImageScanRunnable(this)).start();
    }

    /**
     * 显示提示
     *
     * @param isShow
     */
    void showEmptyState(boolean isShow) {
        // Exactly one of the tip layout and the grid is visible at a time. Both views must already
        // be bound.
        if (isShow) {
            noImagesLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            noImagesLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.select_back_btn: {
                finish();
            }
            break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_gallery);

        IntentFilter filter = new IntentFilter();
        filter.addAction("selectPicture");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        this.registerReceiver(selectReceiver, filter);

        this.gridView = (GridView) findViewById(R.id.main_grid);
        // 提示用户没有图片的布局
        noImagesLayout = (RelativeLayout) findViewById(R.id.no_Images_tip_Layout);
        noImagesLayout.setVisibility(View.GONE);

        // loadImages may call showEmptyState, which uses gridView and noImagesLayout, so it must
        // run after both are bound.
        loadImages();

        this.gridView.setOnItemClickListener(new FolderItemClickListener(this));
        findViewById(R.id.select_back_btn).setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        this.imageFolders = null;
        this.unregisterReceiver(selectReceiver);
        super.onDestroy();
    }
}
