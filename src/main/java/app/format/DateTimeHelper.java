/*
 * Static helpers parse and format dates and durations. The user's date pattern is an index read
 * from shared preferences through PreferenceReader, then looked up in a string-array resource
 * through ResourceArrays. Each instance keeps a mode number that get() uses to choose between a
 * new single-thread executor and a new ExecutorTask. Instances also copy byte ranges, look up a
 * Mac with an optional provider, and log at debug level when breadcrumb registration fails.
 */
package app.format;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralsanix.profit.R;

import event.BreadcrumbEvent;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;

import geometry.Bounds;

import executor.ExecutorTask;
import executor.ThreadFactories;

import logging.Tagged;

import common.Config;
import common.Resettable;
import common.Provider2;

import observer.Observer;

public class DateTimeHelper implements Provider2, Resettable, Tagged, Observer {
  // <editor-fold desc="^parsers">

  /**
   * Parse date from string
   *
   * @param dateFormat <br/>
   *                   NAN : Use the app settings date format <br/>
   *                   otherwise : a SimpleDateFormat pattern <br/>
   * @return Parsed date in milliseconds
   */
  public static long parseDate(String dateFormat, String date, Context context) throws ParseException {

    // "NAN" means "use the settings pattern". The stored string is parsed as an index, and the
    // default "0" picks the first entry; an index past the array throws IndexOutOfBoundsException.
    if(dateFormat.equals("NAN")){
      SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
      int datePos = PreferenceReader.getIntPreference(context, R.string.key_date_format, prefManager, "0");
      ArrayList<String> val = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_date_entries));
      dateFormat = val.get(datePos);
    }

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
    simpleDateFormat.setTimeZone(TimeZone.getDefault());
    // The text is read in the default time zone and the result is epoch milliseconds. A
    // ParseException is thrown if the start of the text does not match; trailing text is ignored.
    return simpleDateFormat.parse(date).getTime();
  }

  /**
   * Returns seconds. With "h:m:s", "1:02:03" gives 3600+120+3 = 3723. Any other format reads
   * minutes[:seconds], so "5:30" gives 330 and "7" gives 420. Missing fields throw
   * ArrayIndexOutOfBoundsException, and empty or non-numeric fields throw NumberFormatException.
   */
  public static int parseDuration(String durationFormat, String duration) {

    int count = 0;
    String [] splits = duration.split(":");

    if(durationFormat.equals("h:m:s")){
      count += (Integer.parseInt(splits [0]) * 3600);
      count += (Integer.parseInt(splits [1]) * 60);
      count += (Integer.parseInt(splits [2]));
    }else{
      if(splits.length > 1){
        count += (Integer.parseInt(splits [0]) * 60);
        count += (Integer.parseInt(splits [1]));
      }else{
        count += (Integer.parseInt(splits [0]) * 60);
      }
    }

    return count;
  }

  // </editor-fold>

  // <editor-fold desc="^formatters">

  /**
   * Format date for display
   *
   * @param date Date expressed in seconds
   */
  public static String formatDate(int date, Context context) {
    SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
    int datePos = PreferenceReader.getIntPreference(context, R.string.key_date_format, prefManager, "0");
    ArrayList<String> val = new ArrayList<>(ResourceArrays.getStringList(context, R.array.pref_date_entries));

    Calendar c = Calendar.getInstance();
    c.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(c.getTimeInMillis()));

    // The seconds are widened to long before multiplying. In int arithmetic, 3,000,000 * 1000
    // would overflow.
    return new SimpleDateFormat(val.get(datePos), Locale.getDefault()).format(new Date(date * (long) 1000));
  }
  public static String formatShortDate(int date) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.MILLISECOND, TimeZone.getDefault().getOffset(c.getTimeInMillis()));
    // This uses a fixed day/month/year pattern and ignores the date preference.
    return new SimpleDateFormat("dd/MM/yy", Locale.getDefault()).format(new Date(date * (long) 1000));
  }

  /**
   * Format duration in seconds for display
   */
  public static String formatDuration(int duration) {
    // Hours are shown only when nonzero and are not padded: 3723 gives "1:02:03", while 125 gives
    // "02:05".
    return duration / 3600 > 0 ? String.format(Locale.getDefault(), "%d:%02d:%02d",
        duration / 3600, duration % 3600 / 60,
        duration % 60) : String.format(Locale.getDefault(), "%02d:%02d",
        duration % 3600 / 60, duration % 60);
  }
  public static String formatDurationShort(int duration) {
    // Seconds are dropped: 3723 gives "~ 1h02", and 125 gives "~ 02min".
    return duration / 3600 > 0 ? "~ " + String.format(Locale.getDefault(), "%dh%02d",
        duration / 3600, duration % 3600 / 60) : "~ " + String.format(Locale.getDefault(), "%02d", duration % 3600 / 60) + "min";
  }

  // </editor-fold>

  public int mode;

  public DateTimeHelper(final int value) {
    this.mode = value;
  }

  @Override
  public Object get() {
    // Mode 6 yields a new ExecutorTask. Any other mode creates a fresh single-thread executor on
    // every call, and the caller must shut it down.
    switch (this.mode) {
      default: {
        ExecutorService service = Executors.newSingleThreadExecutor(ThreadFactories.DEFAULT);
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method");
        return service;
      }
      case 6: {
        return new ExecutorTask();
      }
    }
  }

  @Override
  public void onBreadcrumbRegistrationFailed(final BreadcrumbEvent breadcrumbEvent) {
    // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for that
    // tag.
    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
      Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", (Throwable) null);
    }
  }

  @Override
  public byte[] copyBytes(final byte[] source, final int offset, final int length) {
    // A negative length throws NegativeArraySizeException, and a range outside source makes
    // arraycopy throw IndexOutOfBoundsException.
    final byte[] copy = new byte[length];
    System.arraycopy(source, offset, copy, 0, length);
    return copy;
  }

  @Override
  public Object getMacInstance(final String algorithm, final Provider provider) throws NoSuchAlgorithmException {
    // A null provider falls back to the highest-priority installed provider for the algorithm.
    if (provider == null) {
      return Mac.getInstance(algorithm);
    }
    return Mac.getInstance(algorithm, provider);
  }


  public DateTimeHelper(final Config config) {
    // The config is not read. Mode 3 lands in get()'s default branch, which returns an executor.
    this.mode = 3;
    this.mode = 3;
  }

  public void adjustRect(final Bounds bounds, final float x, final float y, final float size) {
    throw null;
  }
}
