// Stand-in for the material-preference library (com.daltano.materialpreference), which is not served
// to this build: the attribute sets its preferences read from XML (index = the position they read).
package app.prefs;

public final class Styleables {

    /** Index 12: android:defaultValue (DatePreference: the default date in ms, "...L" allowed). */
    public static final int[] preference = {
            android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled, android.R.attr.layout,
            android.R.attr.title, android.R.attr.selectable, android.R.attr.orderingFromXml, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue};

    /**
     * EditTextPreference: 0 hint, 1 maximum length (default 100), 2 accepted characters, 3 lines
     * (default 1), 4 single line (default true), 5 input type (default 0: any text), 6-11 the dialog's
     * texts, icon and layout, 12 android:defaultValue. Unlike the other two sets these ids are not in
     * ascending order, as EditTextPreference reads them by these indices; under Robolectric they are read
     * back all the same (and no row of pref_main is an EditTextPreference).
     */
    public static final int[] editTextPreference = {
            android.R.attr.hint, android.R.attr.maxLength, android.R.attr.digits, android.R.attr.lines,
            android.R.attr.singleLine, android.R.attr.inputType, android.R.attr.dialogTitle,
            android.R.attr.dialogMessage, android.R.attr.dialogIcon, android.R.attr.positiveButtonText,
            android.R.attr.negativeButtonText, android.R.attr.dialogLayout, android.R.attr.defaultValue};

    /** FolderPreference, index 0: which public folder (1-10, see FolderPreference.X()); 0 = storage root. */
    public static final int[] folderPreference = {com.ralsanix.profit.R.attr.folderType};

    private Styleables() {
    }
}
