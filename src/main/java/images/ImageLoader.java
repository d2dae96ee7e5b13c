package images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows an exercise or profile picture as the database stores it: either a drawable resource id
 * written as a number, or the path of a picture file saved by the app.
 */
public final class ImageLoader {
    public static void load(ImageView view, String picture) {
        if (picture != null && picture.matches("\\d+")) {
            view.setImageResource(Integer.parseInt(picture));
            return;
        }
        Bitmap bitmap = picture == null ? null : BitmapFactory.decodeFile(picture);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }
}
