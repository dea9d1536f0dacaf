// Stand-in for ImagePreview (cc.shinichi.library, BigImageViewPager; library not served): start()
// remembers the image and hands it to an image viewer through ACTION_VIEW, if one is installed.
package cc.shinichi.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ImagePreview {

    private static final ImagePreview INSTANCE = new ImagePreview();
    private static String lastImage;

    private Context context;
    private int index;
    private String image;

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public static String getLastImage() {
        return lastImage;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * The index is stored but never used here; the library opens its preview at it.
     */
    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImage(String image) {
        this.image = image;
        return this;
    }

    public void start() {
        if (context == null || image == null) return;
        lastImage = image;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(image));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no viewer installed: nothing to show
        }
        context = null;
    }
}
