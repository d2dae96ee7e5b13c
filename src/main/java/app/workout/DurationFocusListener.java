/*
 * Corrects the reps field of a set row when the field loses focus. In time format the text is read
 * as minutes:seconds or as bare seconds, seconds above 59 roll into minutes, and the result is
 * written back zero-padded. Otherwise the field is forced to a whole number of at least 1.
 */
package app.workout;

import android.text.TextUtils;
import android.view.View;

public final class DurationFocusListener implements View.OnFocusChangeListener {
    public final SetEditAdapter owner;
    public final boolean timeFormat;
    public final SetEditAdapter.SetViewHolder holder;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        boolean timeFormat = this.timeFormat;
        SetEditAdapter.SetViewHolder holder = this.holder;

        if (!hasFocus) {
            if (timeFormat) {
                String currentText = holder.repsEdit.getText().toString();
                // Falls back to 00:15 when nothing can be parsed
                int leftVal = 0;
                int rightVal = 15;
                if (currentText.contains(":")) {
                    String[] parts = holder.repsEdit.getText().toString().split(":");
                    // Text with more or fewer than one colon, such as "1:2:3" or "1:", keeps both
                    // defaults and becomes 00:15.
                    if (parts.length == 2) {
                        String s2 = parts[0];

                        try {
                            // Negative minutes become 0, and so does an unparsable minutes part.
                            // An unparsable seconds part keeps 15, so "2:xx" ends as 02:15.
                            leftVal = Integer.parseInt(s2) >= 0 ? Integer.parseInt(s2) : 0;
                        } catch (NumberFormatException e) {
                            leftVal = 0;
                        }

                        String s = parts[1];

                        try {
                            rightVal = Integer.parseInt(s) >= 0 ? Integer.parseInt(s) : 0;
                        } catch (NumberFormatException e) {
                            // keep the default seconds
                        }
                    }
                } else {
                    try {
                        // Without a colon the whole text counts as seconds, so "90" goes through
                        // the carry loop and becomes 01:30.
                        rightVal = Integer.parseInt(currentText) >= 0 ? Integer.parseInt(currentText) : 0;
                    } catch (NumberFormatException e) {
                        // keep the default seconds
                    }
                }

                // Carry whole minutes over from the seconds part
                while (rightVal > 59) {
                    // For example, 125 seconds leaves the loop as 5, with two minutes added.
                    rightVal -= 60;
                    leftVal++;
                }

                String leftMinutes = Integer.toString(leftVal);
                String rightSeconds = Integer.toString(rightVal);
                // Only single digits are padded, so a minutes value of 100 or more keeps all its
                // digits.
                if (leftMinutes.length() == 1) {
                    leftMinutes = "0" + leftMinutes;
                }
                if (rightSeconds.length() == 1) {
                    rightSeconds = "0" + rightSeconds;
                }
                String timeString = leftMinutes + ":" + rightSeconds;
                // The field is rewritten only when the text changed, so "5:7" becomes "05:07"
                // while "05:07" is left as typed.
                if (!timeString.equals(currentText)) {
                    holder.repsEdit.setText(timeString);
                }
            } else {
                // These checks run in order: empty text and non-integer text are replaced by 1
                // first, so readInt never sees an unparsable value and only lifts zero or negative
                // counts to 1.
                if (TextUtils.isEmpty(holder.repsEdit.getText().toString())) {
                    holder.repsEdit.setText("1");
                }

                try {
                    Integer.parseInt(holder.repsEdit.getText().toString());
                } catch (NumberFormatException e) {
                    holder.repsEdit.setText("1");
                }

                if (EditTextInts.readInt(holder.repsEdit) < 1) {
                    holder.repsEdit.setText("1");
                }
            }
        }

    }

    public DurationFocusListener(SetEditAdapter owner, boolean timeFormat, SetEditAdapter.SetViewHolder holder) {
        this.owner = owner;
        this.timeFormat = timeFormat;
        this.holder = holder;
    }
}
