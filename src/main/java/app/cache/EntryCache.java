package app.cache;

import android.content.Context;

import entries.Entry;

import sources.EntrySource;

import java.util.HashMap;
import java.util.Map;

/**
 * Pairs a string-keyed entry map with the source passed in at construction.
 */
public class EntryCache
{
	public final Map<String, Entry> entries = new HashMap<>();
    public final EntrySource config;

    public EntryCache(Context context, EntrySource repo)
	{
        this.config = repo;
    }
}
