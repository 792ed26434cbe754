// Stand-in for the Facebook SDK (not to be had here); see CallbackManager for how its screens answer.
package com.facebook.share.model;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    /** Each photo goes as its width and height, "<w>x<h>". */
    @Override
    public void writeTo(Intent intent) {
        ArrayList<String> sizes = new ArrayList<>();
        for (SharePhoto photo : photos) {
            sizes.add(photo.getBitmap().getWidth() + "x" + photo.getBitmap().getHeight());
        }
        intent.putStringArrayListExtra("photos", sizes);
    }

    public static class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();

        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
