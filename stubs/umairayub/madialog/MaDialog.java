// Working replacement for the MaDialog library, which is not served here: a dialog with a title, a
// message and two buttons laid out in the given orientation, each closing it and calling its listener.
package umairayub.madialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MaDialog {

    public static class Builder {
        private final Context mContext;
        private String mTitle, mMessage, mPositiveText, mNegativeText;
        private int mOrientation = LinearLayout.HORIZONTAL;
        private MaDialogListener mPositiveListener, mNegativeListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            mPositiveText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            mNegativeText = text;
            return this;
        }

        public Builder setButtonOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public Builder setPositiveButtonListener(MaDialogListener listener) {
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonListener(MaDialogListener listener) {
            mNegativeListener = listener;
            return this;
        }

        public AlertDialog build() {
            LinearLayout buttons = new LinearLayout(mContext);
            buttons.setOrientation(mOrientation);
            AlertDialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(mTitle)
                    .setMessage(mMessage)
                    .setView(buttons)
                    .create();
            addButton(dialog, buttons, mNegativeText, mNegativeListener);
            addButton(dialog, buttons, mPositiveText, mPositiveListener);
            dialog.show();
            return dialog;
        }

        private void addButton(final AlertDialog dialog, LinearLayout buttons, String text,
                               final MaDialogListener listener) {
            Button button = new Button(mContext);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
            buttons.addView(button);
        }
    }
}
