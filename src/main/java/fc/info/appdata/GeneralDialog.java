/*
 * Shows a one-button message dialog built from constructor arguments. The constructor only stores
 * the title, message, button text and two int flags, and onCreate inflates the layout and applies
 * them. Each flag counts as on only when it equals 1. A titleVisibility of 1 shows the title and
 * any other value hides it. A finishOnClose of 1 also finishes the owning activity when the button
 * is pressed.
 */
package fc.info.appdata;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.app.duplicate.contactmerge.R;

import fc.info.appdata.text.MyButton_lato_bold;
import fc.info.appdata.text.MyTextView_lato_bold;

public class GeneralDialog extends Dialog {

    public Activity activity;
    String title, message, buttonText;
    /**
     * The constructor overwrites the zero initializer of finishOnClose, so its value always comes
     * from the caller.
     */
    int titleVisibility, finishOnClose = 0;

    MyButton_lato_bold button;


    public GeneralDialog(Activity a, String title, String message, String buttonText, int titleVisibility, int finishOnClose) {
        super(a);
        this.activity = a;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.titleVisibility = titleVisibility;
        this.finishOnClose = finishOnClose;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dialog_general);

        MyTextView_lato_bold titleView = (MyTextView_lato_bold) findViewById(R.id.title_dialog);
        MyTextView_lato_bold messageView = (MyTextView_lato_bold) findViewById(R.id.message);


        button = (MyButton_lato_bold) findViewById(R.id.btn_continue);

        if (titleVisibility == 1){
            titleView.setVisibility(View.VISIBLE);
        }
        else titleView.setVisibility(View.GONE);

        // A null message or title keeps whatever text the layout already holds.
        if (this.message != null){
            messageView.setText(this.message);
        }
        if (this.title != null){
            titleView.setText(this.title);
        }
        // buttonText must not be null because isEmpty is called on it directly; an empty string
        // keeps the layout's own button label.
        if (!this.buttonText.isEmpty()){
            button.setText(this.buttonText);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finishOnClose == 1){
                    dismiss();
                    cancel();
                    activity.finish();
                }
                else {
                    dismiss();
                    cancel();
                }
            }
        });
    }
}
