/*
 * Shows a grid of the image paths passed in the "data" extra and lets the user pick up to nine.
 * ImageGridAdapter calls onSelectionChanged whenever the selection changes, and the title is then
 * updated with how many more can be picked. Confirming with at least one picture sends a
 * "selectPicture" broadcast, the action LoadGallery's receiver listens for, with the selected list
 * under "intentdata", and closes the screen. Confirming with nothing selected shows a message
 * instead.
 */
package com.garterex.photowallfall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.garterex.R;
import com.garterex.util.DialogUtil;

import java.io.Serializable;
import java.util.List;

public class ShowImageActivity extends Activity implements OnClickListener,
        com.garterex.callback.SelectionCallback {
    /**
     * 显示图片的网格布局
     */
    private GridView gridView;
    /**
     * 从上一个Activity传入的图片列表
     */
    private List selectedPaths;

    private ImageGridAdapter adapter;

    private TextView confirmButton = null;

    private TextView titleText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_image_activity);
        gridView = (GridView) findViewById(R.id.child_grid);
        selectedPaths = getIntent().getStringArrayListExtra("data");
        confirmButton = (TextView) findViewById(R.id.select_confirm_btn);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.select_back_btn).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.imagesmgr_title_tv);
        adapter = new ImageGridAdapter(this, selectedPaths,
                gridView);

        // The callback is set before the adapter is attached, so selection changes are reported
        // from the start.
        adapter.setSelectionCallback(this);// 传入回调对象
        gridView.setAdapter(adapter);
        updateSelectionHint();// 更新选择提示
    }

    /**
     * 更新选择提示
     */
    private void updateSelectionHint() {
        // Remaining count is 9 minus the number selected; for example, 3 selected shows 6, and
        // none selected shows 9.
        if (adapter == null || adapter.getSelectedList() == null
                || adapter.getSelectedList().size() <= 0) {
            titleText.setText("还可以选择9张");
        } else {
            titleText.setText("还可以选择"
                    + (9 - (adapter.getSelectedList().size())) + "张");
        }
    }

    /**
     * 当适配器数据修改时，回调该方法
     */
    @Override
    public void onSelectionChanged(int selectCount) {
        updateSelectionHint();// 更新选择提示
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * 按钮单击事件
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.select_back_btn: {
                finish();
            }
            break;

            case R.id.select_confirm_btn: {
                // 如果按下确定，直接将选择图片路径广播出去
                if (adapter == null || adapter.getSelectedList() == null
                        || adapter.getSelectedList().size() <= 0) {
                    DialogUtil.showMessage(
                            ShowImageActivity.this,
                            R.string.image_upload_lessNum_string,
                            "");
                } else {
                    Intent intent = new Intent("selectPicture");
                    // Restricting the broadcast to this package means only this app's receivers
                    // get it.
                    intent.setPackage(getPackageName());
                    // The cast needs the list returned by getSelectedList to be Serializable at
                    // run time.
                    intent.putExtra("intentdata",
                            (Serializable) adapter.getSelectedList());
                    this.sendBroadcast(intent);
                    // This screen closes only after the broadcast is sent, so the receiver gets
                    // the paths even though the screen is gone.
                    finish();
                }
            }
            break;

            default:
                break;
        }
    }
}
