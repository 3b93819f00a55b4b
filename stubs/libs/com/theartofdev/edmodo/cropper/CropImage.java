// Stands in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no
// reachable registry serves: only what the app calls. There is no crop UI: the image is scaled
// down to the maximum result size and saved as JPEG.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {

    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_MAX_WIDTH = "CROP_IMAGE_EXTRA_MAX_WIDTH";
    static final String EXTRA_MAX_HEIGHT = "CROP_IMAGE_EXTRA_MAX_HEIGHT";
    static final String EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI";
    static final String EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    /**
     * The result of CropImageActivity, or null when data is null (the crop was cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT_URI),
                (Exception) data.getSerializableExtra(EXTRA_RESULT_ERROR));
    }

    public static final class ActivityBuilder {

        private final Uri mSource;
        private int mMaxWidth;
        private int mMaxHeight;

        private ActivityBuilder(Uri source) {
            mSource = source;
        }

        /**
         * No effect: there is no crop screen to flip in.
         */
        public ActivityBuilder setAllowFlipping(boolean allowFlipping) {
            return this;
        }

        /**
         * No effect: there is no crop screen to rotate in.
         */
        public ActivityBuilder setAllowRotation(boolean allowRotation) {
            return this;
        }

        /**
         * No effect: the crop activity shows no menu.
         */
        public ActivityBuilder setActivityMenuIconColor(int color) {
            return this;
        }

        /**
         * No effect: the crop activity shows no title.
         */
        public ActivityBuilder setActivityTitle(CharSequence title) {
            return this;
        }

        /**
         * The saved image is scaled down, keeping its aspect ratio, to fit in width x height.
         */
        public ActivityBuilder setMaxCropResultSize(int maxCropResultWidth, int maxCropResultHeight) {
            mMaxWidth = maxCropResultWidth;
            mMaxHeight = maxCropResultHeight;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, mSource);
            intent.putExtra(EXTRA_MAX_WIDTH, mMaxWidth);
            intent.putExtra(EXTRA_MAX_HEIGHT, mMaxHeight);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {

        private final Uri mUri;
        private final Exception mError;

        ActivityResult(Uri uri, Exception error) {
            mUri = uri;
            mError = error;
        }

        /**
         * A file:// Uri of the saved JPEG, or null on error.
         */
        public Uri getUri() {
            return mUri;
        }

        public Exception getError() {
            return mError;
        }
    }
}
