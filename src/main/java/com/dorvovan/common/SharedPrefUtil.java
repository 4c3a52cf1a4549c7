/*
 * Reads and writes typed values in one private SharedPreferences file through a single shared
 * instance. getInstance stores the given Context in a static field on every call, and each
 * accessor opens the file through whichever Context was stored last. Writes use commit(), so they
 * are applied synchronously before the method returns.
 */
package com.dorvovan.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefUtil {

	private static SharedPrefUtil instance;
	private static Context context;

	/**
	 * The instance is created on the first call and reused afterwards. context_ replaces the
	 * stored Context each time, so it must stay usable for every later accessor call.
	 */
	public static SharedPrefUtil getInstance(Context context_) {
		SharedPrefUtil.context = context_;

		if (instance == null) {
			instance = new SharedPrefUtil();
		}

		return instance;
	}

	public boolean isFirst(){
		// Reports true until setFirstFalse has stored false under the same key, since a missing
		// key yields the default true.
		return getBoolean("isFrast", true);
	}

	public void setFirstFalse() {
		putBoolean("isFrast", false);
	}

	public boolean getBoolean(String key_, boolean default_) {
		return context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).getBoolean(key_, default_);
	}

	public String getString(String key_, String default_) {
		return context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).getString(key_, default_);
	}

	public int getInt(String key_, int default_) {
		return context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).getInt(key_, default_);
	}

	public long getLong(String key_, long default_) {
		return context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).getLong(key_, default_);
	}

	public float getFloat(String key_, float default_) {
		return context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).getFloat(key_, default_);
	}

	/**
	 * val_ is unboxed for the editor, so a null value throws NullPointerException.
	 */
	public void putBoolean(String key_, Boolean val_) {
		SharedPreferences.Editor ed = context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).edit();
		ed.putBoolean(key_, val_);
		ed.commit();
	}

	public void putInt(String key_, int val_) {
		SharedPreferences.Editor ed = context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).edit();
		ed.putInt(key_, val_);
		ed.commit();
	}

	public void putString(String key_, String val_) {
		SharedPreferences.Editor ed = context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).edit();
		ed.putString(key_, val_);
		ed.commit();
	}

	public void putLong(String key_, long val_) {
		SharedPreferences.Editor ed = context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).edit();
		ed.putLong(key_, val_);
		ed.commit();
	}

	public void putFloat(String key_, float val_) {
		SharedPreferences.Editor ed = context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE).edit();
		ed.putFloat(key_, val_);
		ed.commit();
	}

	/**
	 * All entries go through one editor and one commit. Only String, Integer, Long, Boolean and
	 * Float values are stored. Any other value, including null or a Double, removes that key
	 * instead, so {"a": 1, "b": 2.0} stores a as an int and deletes b.
	 */
	public void putMap(HashMap<String, Object> map_) {
		SharedPreferences shared_p = context.getSharedPreferences("MposDemo.cof", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = shared_p.edit();
		for (Map.Entry<String, Object> entry : map_.entrySet()) {
			String key = entry.getKey();
			Object vo = entry.getValue();
			if (vo instanceof String) {
				ed.putString(key, (String) vo);
			} else if (vo instanceof Integer) {
				ed.putInt(key, (Integer) vo);
			} else if (vo instanceof Long) {
				ed.putLong(key, (Long) vo);
			} else if (vo instanceof Boolean) {
				ed.putBoolean(key, (Boolean) vo);
			} else if (vo instanceof Float) {
				ed.putFloat(key, (Float) vo);
			} else {
				if (shared_p.contains(key)) {
					ed.remove(key);
				}
			}
		}
		ed.commit();
	}
}
