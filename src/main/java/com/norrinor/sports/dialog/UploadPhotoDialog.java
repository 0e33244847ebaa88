package com.norrinor.sports.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.library.dialog.CustomDialog;
import com.norrinor.library.utils.ToolScreen;
import com.norrinor.sports.R;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * Bottom sheet for adding photos: the camera answers with request code 8 and leaves the photo at
 * imageUriFromCamera, the album answers with request code 1 and a list of file paths under
 * "select_result" (9 at most).
 */
public class UploadPhotoDialog {
    /**
     * These request codes must differ from any other request code the host activity handles in
     * onActivityResult.
     */
    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CAMERA = 8;
    private static final int MAX_COUNT = 9;

    private CustomDialog dialog;
    private Activity mActivity;
    /**
     * MediaStore content Uri of the file the camera writes to; callers read its "_data" column for
     * the file path. Set on each camera tap.
     */
    public static Uri imageUriFromCamera;

    public void show(Activity context, String title) {
        mActivity = context;
        dialog = new CustomDialog(context, R.style.custom_dialog, R.layout.dialog_upload_photo,
                ToolScreen.getCurrentScreenWidth() - 15, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        final TextView tvCmaera = (TextView) dialog.findViewById(R.id.tvCmaera);
        final TextView tvPhotoAlbum = (TextView) dialog.findViewById(R.id.tvPhotoAlbum);
        final TextView tvClose = (TextView) dialog.findViewById(R.id.tvClose);
        tvTitle.setText(title);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        //拍照
        tvCmaera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is started before the dialog is dismissed, while mActivity is still
                // set from show.
                takePhoto();
                dialog.dismiss();
            }
        });
        //从相册选择
        tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        // The display name is the current millisecond count, so two captures in the same
        // millisecond get the same name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The MediaStore row is created first so the camera app writes its photo into it through
        // EXTRA_OUTPUT.
        imageUriFromCamera = mActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        mActivity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openAlbum() {
        Intent intent = new Intent(mActivity, MultiImageSelectorActivity.class);
        // The selector's own camera tile is hidden because the dialog has a separate camera
        // button. Multi mode allows up to MAX_COUNT paths.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, false);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_COUNT);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
        mActivity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Removes the camera's file and its MediaStore row, for a capture that was cancelled.
     */
    public static void deleteImageUri(Context context, Uri uri) {
        // A null Uri, such as when the camera was never started, does nothing.
        if (uri == null) {
            return;
        }
        context.getContentResolver().delete(uri, null, null);
    }
}
