/*
 * Opens the bottom photo picker dialog as soon as the activity is created and sets no other
 * content view. When a pick returns RESULT_OK, handleActivityResult takes the content URI from a
 * gallery result (request code 2) and resolves it to a file path through the media store's DATA
 * column. The path is kept in imagePath and logged. The picker buttons are wired to listener
 * objects that receive this activity.
 */
package com.garterex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class GetSystemData extends Activity {
    //用来标识请求gallery的activity
    private static final int PHOTO_PICKED_WITH_DATA = 2;

    //用来保存图像的uri
    Uri imageUri;


    /*显示专用dialog*/
    Dialog pickDialog;

    private Button takePhotoButton;
    private Button pickPhotoButton;
    private Button cancelButton;
    private String imagePath;

    private void showPickDialog() {
        //获得dialog的view:
        View view = getLayoutInflater().inflate(R.layout.gzj_pic_select_dialog, null);
        //关联Button并设置监听
        takePhotoButton = (Button) view.findViewById(R.id.btn_take_photo);
        pickPhotoButton = (Button) view.findViewById(R.id.btn_pick_photo);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        // Each listener is given the activity itself, so it can reach the dialog and start the
        // matching picker.
        cancelButton.setOnClickListener(new PickerCancelListener(this));
        pickPhotoButton.setOnClickListener(new GalleryPickListener(this));
        takePhotoButton.setOnClickListener(new CameraPickListener(this));
        //设置Dialog的view
        pickDialog = new Dialog(GetSystemData.this, R.style.CustomDialogNew);
        pickDialog.setContentView(view);
        android.view.WindowManager.LayoutParams lp = pickDialog.getWindow().getAttributes();//获得dialog的window窗口
        lp.x = 0;//设置x坐标
        lp.y = -1000;//设置y坐标
        lp.gravity = Gravity.BOTTOM;
        view.setMinimumWidth(10000);

        //将属性设置给对话框
        pickDialog.onWindowAttributesChanged(lp);
        //设置点击对话框外部可取消
        pickDialog.setCanceledOnTouchOutside(true);
        //显示dialog
        pickDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks pass straight to super, so imageUri and imagePath keep their
        // previous values.
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取所选图片的路径
     * @param requestCode 请求码
     * @param data  传递过来的信息
     */
    private void handleActivityResult(int requestCode, Intent data) {
        if (requestCode == PHOTO_PICKED_WITH_DATA) {// 从相册
            // A missing result intent or URI shows the error toast and returns before the
            // media-store query.
            if (data == null) {
                Toast.makeText(GetSystemData.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
            imageUri = data.getData();

            if (imageUri == null) {
                Toast.makeText(GetSystemData.this, "选择图片文件出错", Toast.LENGTH_LONG).show();
                return;
            }
        }

        String[] proj = {MediaStore.Images.Media.DATA};
        // 好像是android多媒体数据库的封装接口，具体的看Android文档
        @SuppressWarnings("deprecation")
        Cursor cursor = getContentResolver().query(imageUri, proj, null, null, null);
        // getColumnIndexOrThrow throws if the provider has no DATA column; the first row's value
        // becomes imagePath.
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(proj[0]);
            // 将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            imagePath = cursor.getString(column_index);

            try {
                cursor.close();
            } catch (Exception e) {
                Log.e("getSystemData", "error:" + e);
            }

        }
        Log.i("getSystemData", "imagePath = " + imagePath);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown right after creation, so it is the only interface this activity
        // presents.
        showPickDialog();
    }

}
