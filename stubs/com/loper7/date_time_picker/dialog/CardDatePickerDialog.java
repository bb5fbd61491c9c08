// Stand-in for loper7 date_time_picker (not served here): a dialog with a date picker that returns the chosen date through the callback.
package com.loper7.date_time_picker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class CardDatePickerDialog extends Dialog {
    public static final Companion Companion = new Companion();

    /**
     * This is a plain Dialog built around the stock DatePicker, whereas the library shows its own
     * card with wheel columns. Of the builder's settings it uses only the title, the theme colour,
     * the default time, and the text and listener of each button.
     */
    private CardDatePickerDialog(final Builder builder) {
        super(builder.context);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(builder.themeColor);
            root.addView(title);
        }

        final DatePicker datePicker = new DatePicker(context);
        Calendar calendar = Calendar.getInstance();
        if (builder.defaultMillis > 0) {
            calendar.setTimeInMillis(builder.defaultMillis);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        root.addView(datePicker);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.onCancel != null) {
                    builder.onCancel.invoke();
                }
            }
        });
        Button choose = new Button(context);
        choose.setText(builder.chooseText);
        choose.setTextColor(builder.themeColor);
        choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (builder.onChoose != null) {
                    Calendar chosen = Calendar.getInstance();
                    chosen.clear();
                    chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                    builder.onChoose.invoke(chosen.getTimeInMillis());
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(choose);
        root.addView(buttons);
        setContentView(root);
    }

    public static final class Companion {
        private Companion() {
        }

        public Builder builder(Context context) {
            return new Builder(context);
        }
    }

    public static final class Builder {
        private final Context context;
        private String title;
        private List<Integer> displayTypes;
        private int backGroundModel;
        private long defaultMillis;
        private boolean backNow = true;
        private boolean dateLabel = true;
        private boolean focusDateInfo = true;
        private boolean wrapSelectorWheel = true;
        private int themeColor = 0xFF000000;
        private String chooseText = "OK";
        private Function1<? super Long, Unit> onChoose;
        private String cancelText = "Cancel";
        private Function0<Unit> onCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String value) {
            title = value;
            return this;
        }

        /** The year/month/day (0, 1, 2 ...) columns shown; the stand-in always shows a date picker. */
        public Builder setDisplayType(List<Integer> types) {
            displayTypes = types;
            return this;
        }

        public Builder setBackGroundModel(int model) {
            backGroundModel = model;
            return this;
        }

        /** Time in milliseconds first shown; 0 shows today. */
        public Builder setDefaultTime(long millis) {
            defaultMillis = millis;
            return this;
        }

        /**
         * This setting, like the display types, background model, date label, focus info and
         * selector wrapping, is stored but never read by the dialog.
         */
        public Builder showBackNow(boolean value) {
            backNow = value;
            return this;
        }

        public Builder showDateLabel(boolean value) {
            dateLabel = value;
            return this;
        }

        public Builder showFocusDateInfo(boolean value) {
            focusDateInfo = value;
            return this;
        }

        public Builder setWrapSelectorWheel(boolean value) {
            wrapSelectorWheel = value;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        /** The listener gets the chosen date at 00:00 local time, in milliseconds. */
        public Builder setOnChoose(String text, Function1<? super Long, Unit> listener) {
            chooseText = text;
            onChoose = listener;
            return this;
        }

        public Builder setOnCancel(String text, Function0<Unit> listener) {
            cancelText = text;
            onCancel = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
