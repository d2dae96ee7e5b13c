/*
 * TextWatcher that writes an edited secondary performance value back to the perfs table. After
 * each edit it fills an empty field with 0 and pads a leading or trailing separator. It then loads
 * one perfs row for the parent's workoutId at offset exoType. It replaces the dash-separated entry
 * at index column in cursor column 8 and rewrites the whole row through updatePerf.
 * PerfTimeWatcher edits column 6 of the same row in the same way.
 */
package app.workout;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import app.ui.InputUtils;
import app.workout2.ProFitDbHelper;

/* This watcher is used to update non main performance fields */
public class PerfFieldWatcher implements TextWatcher {

    public final SetEditAdapter parent;
    public final int column;

    public PerfFieldWatcher(SetEditAdapter parent, int column) {

        this.parent    = parent;
        this.column    = column;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {  }
    @Override
    public void afterTextChanged(Editable editable) {
        // Appending to the Editable calls afterTextChanged again. The nested call stores "0", and
        // this outer call then goes on with the same "0".
        if(editable.toString().isEmpty())
            editable.append("0");
        if(!editable.toString().isEmpty()) {
            String newSubValue = editable.toString();
            String newPerf;

            // Padding changes only the stored copy, not the field: ".5" becomes "0.5" and "3,"
            // becomes "3,0".
            if(editable.charAt(0) == '.' || editable.charAt(0) == ',') newSubValue = "0" + newSubValue;
            if(editable.charAt(editable.length()-1) == '.' || editable.charAt(editable.length()-1) == ',') newSubValue = newSubValue + "0";

            // "limit exoType,1" skips exoType rows and takes one, so exoType acts as a zero-based
            // row position among the rows whose date equals workoutId. No order by is given.
            String selectQuery = "select * from perfs\n" +
                    "where date == " + parent.workoutId + "\n" +
                    "limit " + parent.exoType + ",1";
            ProFitDbHelper db = ProFitDbHelper.getInstance(parent.context);
            Cursor c = db.rawQuery2(selectQuery);

            while (c.moveToNext()) {
                // Column 8 holds values joined by '-'. With column 1 and new value 15, "10-12-8"
                // becomes "10-15-8". If column is past the last entry, newPerf equals the old
                // list.
                String[] perfArr = c.getString(8).split("-");
                newPerf = "";
                for (int i = 0; i < perfArr.length; i++) {
                    if (i == column) perfArr[i] = newSubValue;
                    if (i == perfArr.length - 1) {
                        newPerf = newPerf + perfArr[i];
                    } else newPerf = newPerf + perfArr[i] + "-";
                }
                // Only values that InputUtils.isNumeric accepts are written. Every other column is
                // copied back from the cursor unchanged.
                if(InputUtils.isNumeric(newSubValue))
                    db.updatePerf(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4),
                        c.getString(5), c.getString(6), c.getString(7), newPerf, c.getInt(9),
                        c.getInt(10), c.getInt(11));
            }
            c.close();
        }
    }



}
