package cn.selvanix.minirabbit;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that hands a Bitmap from one screen to another in the same process through a
 * Bundle (putBinder/getBinder), so the bitmap itself is never parcelled into the extras.
 */
public interface IBitmapBinder extends IInterface {

    Bitmap getBitmap() throws RemoteException;

    abstract class Stub extends Binder implements IBitmapBinder {
        private static final String DESCRIPTOR = "cn.selvanix.minirabbit.IBitmapBinder";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the Stub behind the binder. A null binder, or one that is not an IBitmapBinder
         * of this process, gives null.
         */
        public static IBitmapBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof IBitmapBinder ? (IBitmapBinder) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
