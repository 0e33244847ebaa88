/*
 * Offers a bottom dialog to pick a photo from the album or to take one with the camera. Each
 * choice passes the activity and 256 to ToolPhoto and then dismisses the dialog. The camera choice
 * also keeps the returned Uri in a static field so the activity can read it afterwards. Close
 * cancels the dialog without starting anything.
 */
package com.norrinor.sports.dialog;

import android.app.Activity;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrinor.library.dialog.CustomDialog;
import com.norrinor.library.utils.StorageUtil;
import com.norrinor.library.utils.ToolPhoto;
import com.norrinor.library.utils.ToolScreen;
import com.norrinor.sports.R;

public class AddPhotoDialog {
    private CustomDialog dialog;
    private Activity mActivity;
    /**
     * Static and shared by every instance; the camera sets imageUriFromCamera to its photo file.
     */
    public static Uri imageUriFromCamera, cropImageUri;

    public void show(Activity context) {
        mActivity = context;
        dialog = new CustomDialog(context, R.style.custom_dialog, R.layout.dialog_add_photo,
                ToolScreen.getCurrentScreenWidth() - 15, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        final TextView tvClose = (TextView) dialog.findViewById(R.id.tvClose);
        final TextView tvCmaera = (TextView) dialog.findViewById(R.id.tvCmaera);
        final TextView tvPhotoAlbum = (TextView) dialog.findViewById(R.id.tvPhotoAlbum);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel also fires a cancel listener if the dialog has one. The two photo choices
                // use dismiss instead.
                dialog.cancel();
            }
        });
        //打开相册
        tvPhotoAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolPhoto.openAlbum(mActivity, 256);
                dialog.dismiss();
            }
        });
        //打开摄像头
        tvCmaera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file name is the current time in milliseconds plus .jpg, for example
                // 123456789.jpg under StorageUtil.IMAGE_DIR, so each shot gets a new name unless
                // two start in the same millisecond.
                imageUriFromCamera = ToolPhoto.takePhoto(mActivity, StorageUtil.IMAGE_DIR, System.currentTimeMillis() + ".jpg", 256);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
