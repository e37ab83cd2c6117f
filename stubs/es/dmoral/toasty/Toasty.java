// Stand-in for the Toasty library's Toasty: builds a real android.widget.Toast for the caller to show().
// custom's duration is taken as milliseconds (over 2000 gives a long toast; Toast's own
// LENGTH_SHORT / LENGTH_LONG are kept). The app never passes an icon, so none is drawn.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

public class Toasty {

    public static Toast custom(Context context, CharSequence message, Drawable icon, int duration, boolean withIcon) {
        int length = duration == Toast.LENGTH_LONG || duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        return Toast.makeText(context, message, length);
    }

    public static Toast success(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
