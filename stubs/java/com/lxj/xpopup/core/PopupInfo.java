// Stand-in for the XPopup library, which no registry here serves: the options XPopup.Builder
// hands to the popup it builds.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    /** After a dismiss the popup drops its content; a later show() builds it (runs onCreate()) anew. */
    public boolean destroyOnDismiss = false;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /** Dims the activity behind the popup. */
    public boolean hasShadowBg = true;
    /** The view an attached popup opens below, moved down by offsetY pixels. */
    public View atView;
    public int offsetY;
}
