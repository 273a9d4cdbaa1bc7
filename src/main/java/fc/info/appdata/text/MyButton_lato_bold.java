/*
 * A button that draws its text in the "Lato-Bold.ttf" asset font, which each constructor applies
 * after the superclass setup.
 */
package fc.info.appdata.text;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class MyButton_lato_bold extends AppCompatButton {
    public MyButton_lato_bold(Context context) {
        super(context);
        applyFont();
    }

    public MyButton_lato_bold(Context context, AttributeSet att) {
        super(context, att);
        applyFont();
    }

    public MyButton_lato_bold(Context context, AttributeSet att, int st) {
        super(context, att, st);
        applyFont();
    }

    private void applyFont(){
        // Skipped in the layout editor's edit mode; otherwise createFromAsset is called once for
        // every instance.
        if (!isInEditMode())
            this.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "Lato-Bold.ttf"));
    }
}
