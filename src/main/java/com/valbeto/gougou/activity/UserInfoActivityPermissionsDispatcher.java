/*
 * Puts the two avatar actions behind runtime permission checks. When the permissions are already
 * held it calls the activity directly; otherwise it requests them with code 0 (gallery) or 1
 * (camera). The action finishes in onRequestPermissionsResult when the activity forwards the
 * result. Only the gallery path has a rationale step and denial messages.
 */
package com.valbeto.gougou.activity;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserInfoActivityPermissionsDispatcher {
  private static final int REQUEST_OPENGALLERY = 0;

  private static final int REQUEST_TAKEPHOTO = 1;

  /**
   * Gallery set; all permissions must be granted before openGallery runs.
   */
  private static final String[] PERMISSION_OPENGALLERY = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Camera set; all three permissions must be held before takePhoto runs.
   */
  private static final String[] PERMISSION_TAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private UserInfoActivityPermissionsDispatcher() {
  }

  static void openGalleryWithPermissionCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENGALLERY)) {
      target.openGallery();
    } else {
      // If the system suggests a rationale, the activity's test hook decides; it proceeds at once.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENGALLERY)) {
        target.test(new UserInfoActivityOpenGalleryPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENGALLERY, REQUEST_OPENGALLERY);
      }
    }
  }

  static void takePhotoWithPermissionCheck(UserInfoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
      target.takePhoto();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
    }
  }

  static void onRequestPermissionsResult(UserInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENGALLERY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openGallery();
      } else {
        // A denial without a rationale flag counts as permanent, so multiNeverAsk runs; otherwise
        // multiDenied runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENGALLERY)) {
          target.multiNeverAsk();
        } else {
          target.multiDenied();
        }
      }
      break;
      case REQUEST_TAKEPHOTO:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.takePhoto();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the activity weakly so a pending rationale cannot keep it alive.
   */
  private static final class UserInfoActivityOpenGalleryPermissionRequest implements PermissionRequest {
    private final WeakReference<UserInfoActivity> weakTarget;

    private UserInfoActivityOpenGalleryPermissionRequest(UserInfoActivity target) {
      this.weakTarget = new WeakReference<UserInfoActivity>(target);
    }

    @Override
    public void proceed() {
      UserInfoActivity target = weakTarget.get();
      // If the activity has been collected, the request is dropped.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENGALLERY, REQUEST_OPENGALLERY);
    }

    @Override
    public void cancel() {
      UserInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.multiDenied();
    }
  }
}
