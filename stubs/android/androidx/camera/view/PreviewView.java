// Stand-in for androidx.camera.view.PreviewView (androidx.camera:camera-view, not served by the
// registry this build uses), written from its callers in this app: activity_barcode_scanner2.xml
// declares one and ActivityBarcodeScanner2Binding holds it; nothing in the app calls into it.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** The container a camera preview is shown in. */
public final class PreviewView extends FrameLayout {

    public PreviewView(@NonNull Context context) {
        super(context);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
