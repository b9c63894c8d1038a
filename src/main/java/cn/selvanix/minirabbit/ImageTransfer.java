package cn.selvanix.minirabbit;

import android.graphics.Bitmap;

/**
 * Passes a map preview from SelectMiniMapActivity to EditMiniMapActivity as a binder in the
 * extras; the receiver reads it with IBitmapBinder.Stub.asInterface(binder).getBitmap().
 */
public final class ImageTransfer {

    private ImageTransfer() {
    }

    public static class BitmapBinder extends IBitmapBinder.Stub {
        private final Bitmap bitmap;

        public BitmapBinder() {
            this(null);
        }

        public BitmapBinder(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }
    }
}
