/*
 * Stores and reads tag name / value string pairs in the mtms_config SQLite table through the
 * database helper fetched in the constructor. Every public method is synchronized on this
 * instance, so calls through one object never overlap. Failures are logged and reported as null
 * from the reads or false from the writes instead of being thrown. Each write calls
 * CommonHelper.flush() only after its SQL has run, and the map and array variants run all their
 * statements inside one transaction.
 */
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evretec.utils.log4j.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * mtms配置表信息DAO实现
 */
public class MtmsConfigDaoImpl implements MtmsConfigDao {
	/**
	 * 日志记录对象
	 */
	private final Logger logger = Logger.getLogger(MtmsConfigDaoImpl.class);
	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 数据库操作帮助类
	 */
	private DBOpenHelper dbOpenHelper;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文对象
	 */
	public MtmsConfigDaoImpl(Context context) {
		this.context = context;
		// The helper comes from getInstance(context), and each method asks it for a readable or
		// writable database on every call rather than keeping one open in a field.
		this.dbOpenHelper = DBOpenHelper.getInstance(context);
	}

	/**
	 * 获取mtms_config表中的所有数据
	 * 
	 * @return 存Map的配置信息 成功返回map，无记录或异常返回null
	 */
	@Override
	public synchronized Map<String, String> get() {
		// Stays null unless the query returns at least one row, so an empty table yields null, not
		// an empty map.
		Map<String, String> mtmsConfigMap = null;
		SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select tagname, tagval from mtms_config", new String[] {});
			if (cursor != null && cursor.getCount() > 0) {
				mtmsConfigMap = new HashMap<String, String>();
				String tagName = null, tagValue = null;
				while (cursor.moveToNext()) {
					tagName = cursor.getString(0);
					tagValue = cursor.getString(1);
					// If two rows share a tagname, the later row read overwrites the earlier one
					// in the map.
					mtmsConfigMap.put(tagName, tagValue);
				}
			}
		} catch (Exception e) {
			logger.error("得到mtms_config表中的所有数据出现异常", e);
		} finally {
			// Closing in finally releases the cursor on both the normal and the exception path.
			if (cursor != null) {
				cursor.close();
			}
		}
		return mtmsConfigMap;
	}

	/**
	 * 根据标签名tagName获取mtms_config表中的标签值
	 * 
	 * @param tagName 标签名
	 * @return 标签值 成功返回标签值，无记录返回null
	 */
	@Override
	public synchronized String get(String tagName) {
		String tagValue = null;
		Cursor cursor = null;
		try {
			SQLiteDatabase database = dbOpenHelper.getReadableDatabase();
			cursor = database.rawQuery("select tagval from mtms_config where tagname=?", new String[] { tagName });
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is read; any further rows with the same tagname are
				// ignored.
				if (cursor.moveToFirst()) {
					tagValue = cursor.getString(0);
				}
			}
		} catch (Exception e) {
			logger.error("得到mtms_config数据异常", e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return tagValue;
	}

	/**
	 * 保存一个标签TagName-TagValue对
	 * 
	 * @param tagName  标签名
	 * @param tagValue 标签值
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean save(String tagName, String tagValue) {
		SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
		boolean result = false;
		try {
			// A plain insert, not a replace: rows already stored under this tagname are left as
			// they are.
			database.execSQL("insert into mtms_config(tagname, tagval) values(?,?)",
					new Object[] { tagName, tagValue });
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("保存MtmsConfig异常", e);
		}
		return result;
	}

	/**
	 * 将Map<String, String>中的标签名tagName-标签值tagValue对保存到mtms_config表中
	 * 
	 * @param mtmsConfigMap mtms配置信息
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean save(Map<String, String> mtmsConfigMap) {
		SQLiteDatabase database = null;
		boolean result = false;
		try {
			database = dbOpenHelper.getWritableDatabase();
			// All inserts commit together or not at all; if one throws, the loop stops, the
			// transaction is never marked successful and endTransaction rolls back the inserts
			// already made.
			database.beginTransaction();
			// An empty map runs no statement and still returns true; a null map throws inside the
			// try and returns false.
			for (Map.Entry<String, String> mtmsConfigPair : mtmsConfigMap.entrySet()) {
				database.execSQL("insert into mtms_config(tagname, tagval) values(?,?)",
						new Object[] { mtmsConfigPair.getKey(), mtmsConfigPair.getValue() });
			}
			// Marked successful before the flush, so if flush throws, endTransaction still commits
			// the rows while the method returns false.
			database.setTransactionSuccessful();
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("批量保存MtmsConfig异常", e);
		} finally {
			database.endTransaction();
		}
		return result;
	}

	/**
	 * 更新一个标签
	 * 
	 * @param tagName  标签名
	 * @param tagValue 标签值
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean update(String tagName, String tagValue) {
		boolean result = false;
		try {
			SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
			// Updating a tagname that has no row changes nothing and still returns true, so true
			// does not prove the tag exists.
			database.execSQL("update mtms_config set tagval=? where tagname=?", new Object[] { tagValue, tagName });
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("更新MtmsConfig异常", e);
		}
		return result;
	}

	/**
	 * 批量更新
	 * 
	 * @param mtmsConfigMap 标签名-标签值对
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean update(Map<String, String> mtmsConfigMap) {
		SQLiteDatabase database = null;
		boolean result = false;
		try {
			database = dbOpenHelper.getWritableDatabase();
			// Same commit-or-roll-back pattern as the batch save: a failing statement rolls back
			// every update made earlier in the loop.
			database.beginTransaction();
			for (Map.Entry<String, String> mtmsConfigPair : mtmsConfigMap.entrySet()) {
				database.execSQL("update mtms_config set tagval=? where tagname=?",
						new Object[] { mtmsConfigPair.getValue(), mtmsConfigPair.getKey() });
			}
			database.setTransactionSuccessful();
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("批量更新MtmsConfig异常", e);
		} finally {
			database.endTransaction();
		}
		return result;
	}

	/**
	 * 删除一个标签
	 * 
	 * @param tagName 标签名
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean delete(String tagName) {
		boolean result = false;
		try {
			SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
			// Returns true whether or not any row matched the tagname.
			database.execSQL("delete from mtms_config where tagname=?", new Object[] { tagName });
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("删除MtmsConfig异常", e);
		}
		return result;
	}

	/**
	 * 批量删除
	 * 
	 * @param tagNames 标签名数组
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean delete(String[] tagNames) {
		SQLiteDatabase database = null;
		boolean result = false;
		try {
			database = dbOpenHelper.getWritableDatabase();
			database.beginTransaction();
			// A null array throws here and is reported as false; a repeated name simply deletes
			// nothing the second time.
			for (String tagName : tagNames) {
				database.execSQL("delete from mtms_config where tagname=?", new Object[] { tagName });
			}
			database.setTransactionSuccessful();
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("批量删除MtmsConfig异常", e);
		} finally {
			database.endTransaction();
		}
		return result;
	}

	/**
	 * 删除mtms_config表中的所有数据
	 * 
	 * @return boolean 成功返回true，失败返回false
	 */
	@Override
	public synchronized boolean delete() {
		boolean result = false;
		try {
			SQLiteDatabase database = dbOpenHelper.getWritableDatabase();
			// Clears every row in one statement; the table itself is kept.
			database.execSQL("delete from mtms_config", new Object[0]);
			CommonHelper.flush();
			result = true;
		} catch (Exception e) {
			logger.error("删除MtmsConfig表所有数据异常", e);
		}
		return result;
	}
}
