// Stand-in for the CoolToast library (not rebuilt here), under the obfuscated names the app calls:
// b(style), a(position), c(duration), a(text, style) shows. It shows a plain Toast with the text,
// at the gravity and duration it was given; styles are not drawn.
package com.b.a.a;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class a_2 {
    public static final int c = Gravity.CENTER;
    public static final int f = 1;
    public static final int j = 2;

    private final Context context;
    private int position = Gravity.BOTTOM, duration;

    public a_2(Context context) {
        this.context = context;
    }

    public void b(int style) {
    }

    public void a(int position) {
        this.position = position;
    }

    public void c(int duration) {
        this.duration = duration;
    }

    public void a(String text, int style) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.setGravity(position, 0, 0);
        toast.show();
    }
}
