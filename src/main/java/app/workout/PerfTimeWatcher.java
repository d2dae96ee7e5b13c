/*
 * TextWatcher that writes an edited main performance value into cursor column 6 of a perfs row.
 * The row is chosen by workoutId and exoType offset, as in PerfFieldWatcher. For timed exercises
 * the input is first turned into mm:ss, with seconds over 59 carried into minutes. Untimed input
 * is kept as typed. The entry at index column of the dash-separated list is replaced and the row
 * rewritten through updatePerf.
 */
package app.workout;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import app.workout2.ProFitDbHelper;

/* This watcher is used to update the main performance field */
public class PerfTimeWatcher implements TextWatcher {

    public final SetEditAdapter parent;
    public final boolean timed;
    public final int column;

    public PerfTimeWatcher(SetEditAdapter parent, boolean timed, int column) {
        this.parent    = parent;
        this.timed     = timed;
        this.column    = column;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {  }
    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text is ignored, so clearing the field leaves the stored value as it was.
        if(!editable.toString().isEmpty()) {
            String newMainValue = editable.toString();
            if(timed) {
                // These defaults stay when parsing fails, so input such as "ab" is stored as
                // "00:15".
                int posCol      = 0,
                    posSec      = 15;
                if (newMainValue.contains(":")) {
                    String[] timeSplit = newMainValue.split(":");
                    // Only input with exactly one colon is parsed. "1:2:3" or "1:" keeps the
                    // defaults and gives "00:15".
                    if (timeSplit.length == 2) {
                        try {

                            // A negative minute part keeps posCol at 0, and a negative second part
                            // sets posSec to 0 instead of the default.
                            if (Integer.parseInt(timeSplit[0]) >= 0)
                                posCol = Integer.parseInt(timeSplit[0]);
                        } catch (NumberFormatException ignored) {
                        }
                        try {
                            if (Integer.parseInt(timeSplit[1]) >= 0)
                                posSec = Integer.parseInt(timeSplit[1]);
                            else posSec = 0;
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } else {

                    try {
                        // Without a colon the whole number counts as seconds. A negative number
                        // gives "00:00".
                        if (Integer.parseInt(newMainValue) >= 0)
                            posSec = Integer.parseInt(newMainValue);
                        else {
                            posCol = 0;
                            posSec = 0;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
                // Carries whole minutes: "1:75" gives 2 minutes 15 seconds, and "130" gives
                // "02:10".
                while (posSec > 59) {
                    posSec = posSec - 60;
                    posCol++;
                }
                String min = Integer.toString(posCol), sec = Integer.toString(posSec);
                // Pads to at least two digits. Minutes of 100 or more keep all their digits, as in
                // "100:05".
                if (min.length() == 1) min = "0" + min;
                if (sec.length() == 1) sec = "0" + sec;
                newMainValue = min + ":" + sec;
            }

            String selectQuery = "select * from perfs\n" +
                    "where date == " + parent.workoutId + "\n" +
                    "limit " + parent.exoType + ",1";
            ProFitDbHelper db = ProFitDbHelper.getInstance(parent.context);
            Cursor c = db.rawQuery2(selectQuery);

            while (c.moveToNext()) {
                // Column 6 holds the main values joined by '-'. Only the entry at index column
                // changes.
                String[] perfArr = c.getString(6).split("-");
                String newPerf = "";
                for (int i = 0; i < perfArr.length; i++) {
                    if (i == column) perfArr[i] = newMainValue;
                    if (i == perfArr.length - 1) {
                        newPerf = newPerf + perfArr[i];
                    } else newPerf = newPerf + perfArr[i] + "-";
                }
                // a non-empty value made only of digits
                boolean digitsOnly = false;
                if (!TextUtils.isEmpty(newMainValue)) {
                    digitsOnly = true;
                    for (int k = 0; k < newMainValue.length(); k++) {
                        if (!Character.isDigit(newMainValue.charAt(k))) {
                            digitsOnly = false;
                            break;
                        }
                    }
                }
                // Timed values always hold a colon and fail the digit test, so timed alone lets
                // them through. Untimed input such as "12.5" or "-3" is not written.
                if(digitsOnly || timed)
                    db.updatePerf(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4),
                            c.getString(5), newPerf, c.getString(7), c.getString(8), c.getInt(9),
                            c.getInt(10), c.getInt(11));
            }
            // The cursor is closed after every matched row has been rewritten.
            c.close();
        }
    }



}
