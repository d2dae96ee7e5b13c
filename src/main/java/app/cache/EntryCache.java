/*
 * Holds a string-keyed entry map, empty at construction, plus the listener provider passed to the
 * constructor; the context argument is not stored.
 */
package app.cache;

import android.content.Context;

import entries.Entry;

import com.google.firebase.inject.Provider;

import app.providers.SupersetSkipClickListener;

import java.util.HashMap;
import java.util.Map;

public class EntryCache
{
	public final Map<String, Entry> entries = new HashMap<>();
    public final Provider<SupersetSkipClickListener> config;

    public EntryCache(Context context, Provider<SupersetSkipClickListener> repo)
	{
        this.config = repo;
    }
}
