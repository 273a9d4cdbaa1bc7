/*
 * A text view that draws its text in the "Lato-Semibold.ttf" asset font, which each constructor
 * applies after the superclass setup.
 */
package fc.info.appdata.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class MyTextView_lato_semiBold extends AppCompatTextView {
    public MyTextView_lato_semiBold(Context context) {
        super(context);
        applyFont();
    }

    public MyTextView_lato_semiBold(Context context, AttributeSet att) {
        super(context, att);
        applyFont();
    }

    public MyTextView_lato_semiBold(Context context, AttributeSet att, int st) {
        super(context, att, st);
        applyFont();
    }

    private void applyFont(){
        // Skipped in the layout editor's edit mode; otherwise createFromAsset is called once for
        // every instance.
        if (!isInEditMode())
            this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Lato-Semibold.ttf"));
    }
}
