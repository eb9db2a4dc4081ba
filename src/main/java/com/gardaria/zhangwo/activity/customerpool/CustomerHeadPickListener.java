/*
 * Handles the dialog's actions in the same way for both paths: close headPickDialog, point
 * activity.cameraFile at a new timestamp-named JPEG in the image cache directory, then start a
 * system activity that writes into that file. The activity's result handling goes on from the
 * request code, 0 for the cropped album pick and 1 for the raw camera shot. The camera path needs
 * the CAMERA permission. Without it, the code only requests the permission, so the user has to
 * choose the action again after granting it. Actions 6 and 7 return false, and every other action
 * returns true.
 */
package com.gardaria.zhangwo.activity.customerpool;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.gardaria.zhangwo.util.DirUtil;
import com.gardaria.zhangwo.widget.OnDialogActionListener;

import java.io.File;

/**
 * Handles the head pick dialog of {@link CustomerDetailSmActicity}: action 6 picks from the album,
 * action 7 takes a photo. Both write to the activity's cameraFile, which UploadCustomerHeadTask
 * uploads.
 */
final class CustomerHeadPickListener implements OnDialogActionListener {

	final CustomerDetailSmActicity activity;

	CustomerHeadPickListener(CustomerDetailSmActicity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onAction(Dialog dialog, int action, String text) {
		if (action == 6) {
			activity.headPickDialog.dismiss();
			// The name is appended straight to the directory string, so getImageCacheDir must
			// return a path that ends in a separator.
			activity.cameraFile = new File(DirUtil.getImageCacheDir(activity) + System.currentTimeMillis() + ".jpg");
			// The album picker crops to 1:1, 192 x 192, into cameraFile; request code 0 uploads it.
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 192);
			intent.putExtra("outputY", 192);
			activity.startActivityForResult(intent, 0);
			return false;
		} else if (action == 7) {
			activity.headPickDialog.dismiss();
			// The check runs after the dismiss, so the dialog is closed whether the camera starts
			// or a permission prompt appears.
			if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				activity.cameraFile = new File(DirUtil.getImageCacheDir(activity) + System.currentTimeMillis() + ".jpg");
				// Request code 1 is the raw shot; its OK result starts the crop.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
				activity.startActivityForResult(intent, 1);
			} else {
				// This 0 is a permission request code, separate from the activity-result code 0
				// used by the album pick.
				ActivityCompat.requestPermissions(activity, new String[] { Manifest.permission.CAMERA }, 0);
			}
			return false;
		}
		return true;
	}
}
