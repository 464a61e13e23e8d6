/*
 * Builder collects texts, a confirm listener and an optional customizer. show() inflates
 * dialog_base_reminder, fills its title, message, hint and button views, and lets the customizer
 * change the view before it becomes the content and the dialog shows. The dialog's constructor is
 * private, so Builder.show() is the only way to make one. Texts that were never set are passed to
 * setText as null.
 */
package cn.ixviria.app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lanzslc.app.R;

import java.util.function.Function;

/** A reminder with a title, a message, a hint line and one confirming button. */
public class BaseReminderDialog extends Dialog {

    private BaseReminderDialog(Activity activity) {
        super(activity);
    }

    /** Builds the dialog; show() shows it. */
    public static class Builder {
        private final Activity activity;
        private CharSequence title, message, hint, button;
        private View.OnClickListener confirmListener;
        /**
         * Its return value is ignored; only the changes it makes to the passed view count.
         */
        private Function<View, ?> viewCustomizer;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /** The text under the message, in R.id.tv_bottom_hint. */
        public Builder setHint(CharSequence hint) {
            this.hint = hint;
            return this;
        }

        /** The button's text. */
        public Builder setButtonText(String button) {
            this.button = button;
            return this;
        }

        public Builder setOnConfirmListener(View.OnClickListener listener) {
            confirmListener = listener;
            return this;
        }

        /** Adjusts the dialog's view once it is made. */
        public Builder setViewCustomizer(Function<View, ?> customizer) {
            viewCustomizer = customizer;
            return this;
        }

        /** Makes the dialog and shows it. */
        public BaseReminderDialog show() {
            BaseReminderDialog dialog = new BaseReminderDialog(activity);
            // Inflated with no parent, so the layout attributes on the file's root are not
            // applied.
            View view = activity.getLayoutInflater().inflate(R.layout.dialog_base_reminder, null);
            ((TextView) view.findViewById(R.id.reminder_title)).setText(title);
            ((TextView) view.findViewById(R.id.reminder_message)).setText(message);
            ((TextView) view.findViewById(R.id.tv_bottom_hint)).setText(hint);
            TextView confirm = view.findViewById(R.id.reminder_button);
            confirm.setText(button);
            // A tap on the button runs only this listener; nothing here dismisses the dialog.
            confirm.setOnClickListener(confirmListener);
            if (viewCustomizer != null) {
                // Runs after the standard texts are set, so the customizer can replace any of
                // them.
                viewCustomizer.apply(view);
            }
            dialog.setContentView(view);
            dialog.show();
            return dialog;
        }
    }
}
