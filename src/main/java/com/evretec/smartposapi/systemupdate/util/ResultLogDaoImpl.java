/*
 * Keeps update result records in the result_log table of a SQLite database, which it opens through
 * the DBOpenHelper taken in the constructor. The three read methods map the nine selected columns,
 * in query order, onto ResultLog setters. The four write methods run parameterized SQL, call
 * CommonHelper.flush, and report success as a boolean. Every public method is synchronized on the
 * instance, so calls through one instance run one at a time. Most failures are logged and turned
 * into null, an empty or partly filled list, or false rather than thrown.
 */
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evretec.utils.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果日志dao
 * 
 */
public class ResultLogDaoImpl implements ResultLogDao {

	private final Logger logger = Logger.getLogger(ResultLogDaoImpl.class);

	/**
	 * Obtained once in the constructor; every method asks it for a readable or writable database
	 * on each call.
	 */
	private DBOpenHelper openHelper;
	private Context context;

	public ResultLogDaoImpl(Context context) {
		this.context = context;
		this.openHelper = DBOpenHelper.getInstance(this.context);
	}
	
	/**
	 * 得到第一条结果记录
	 * @return	结果记录
	 */
	public synchronized ResultLog getFirst() {
		// Stays null when the table is empty or the query fails, so callers must check for null.
		ResultLog resultLog = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openHelper.getReadableDatabase();
            // Ordering by ascending id makes the first row the one with the lowest id. The column
            // order here must match the index reads below (0 is id, 8 is savepath).
            cursor = db.rawQuery("select id, jobid, programid, type, version, result, begintime, endtime,savepath from result_log order by id asc",
            		new String[0]);
            
            // An empty table skips mapping entirely and leaves the result null.
            if (cursor != null && cursor.getCount() > 0) {
            	if (cursor.moveToFirst()) {
            		resultLog = new ResultLog();
                    resultLog.setId(cursor.getInt(0));
                    resultLog.setJobid(cursor.getString(1));
                    resultLog.setProgramid(cursor.getString(2));
                    resultLog.setType(cursor.getString(3));
                    resultLog.setVersion(cursor.getString(4));
                    resultLog.setResult(cursor.getString(5));
                    resultLog.setBegintime(cursor.getString(6));
                    resultLog.setEndtime(cursor.getString(7));
                    resultLog.setSavePath(cursor.getString(8));
            	}
            }
        } catch (Exception e) {
            logger.error("getFirst\u5f97\u5230\u7b2c\u4e00\u6761\u7ed3\u679c\u8bb0\u5f55\u5931\u8d25", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return resultLog;
	}
	
	/**
	 * 得到结果记录列表
	 * @return	结果记录列表
	 */
	public synchronized List<ResultLog> getAll() {
		List<ResultLog> resultLogList = new ArrayList<ResultLog>();
		// This call is outside the try, so a failure to open the database reaches the caller
		// instead of being logged.
		SQLiteDatabase db = openHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select id, jobid, programid, type, version, result, begintime, endtime,savepath from result_log order by id asc",
            		new String[0]);
            
            if (cursor != null && cursor.getCount() > 0) {
                // A new cursor starts before the first row, so moveToNext visits every row from
                // the first. For example, rows with ids 2, 5 and 9 give a three-element list in
                // that order.
                while (cursor.moveToNext()) {
                    ResultLog resultLog = new ResultLog();
                    resultLog.setId(cursor.getInt(0));
                    resultLog.setJobid(cursor.getString(1));
                    resultLog.setProgramid(cursor.getString(2));
                    resultLog.setType(cursor.getString(3));
                    resultLog.setVersion(cursor.getString(4));
                    resultLog.setResult(cursor.getString(5));
                    resultLog.setBegintime(cursor.getString(6));
                    resultLog.setEndtime(cursor.getString(7));
                    resultLog.setSavePath(cursor.getString(8));
                    resultLogList.add(resultLog);
                }
            }
        } catch (Exception e) {
            // If mapping fails midway, the rows already added stay in the returned list. Only the
            // exception text is logged, not the stack trace.
            logger.error("\u5f97\u5230\u65e5\u5fd7\u5217\u8868\u51fa\u73b0\u5f02\u5e38" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultLogList;
	}
	
	/**
	 * 根据程序ID、程序类型和版本得到结果记录
	 * @param strProgramid	程序ID
	 * @param strType		程序类型
	 * @param strVersion	版本
	 * @return			结果记录
	 */
	public synchronized ResultLog getFirstLogByProAndType(String strProgramid, String strType, String strVersion) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		ResultLog resultLog = null;
        Cursor cursor = null;
            try {
                // All three values must match exactly. When several rows match, the one with the
                // lowest id is returned; when none match, null is returned.
                cursor = db.rawQuery("select id, jobid, programid, type, version, result, begintime, endtime,savepath from result_log where programid=? and type=? and version=? order by id asc",
                		new String[]{strProgramid,strType,strVersion});

                
                if (cursor != null && cursor.getCount() > 0) {
                	if (cursor.moveToFirst()) {
                		resultLog = new ResultLog();
                        resultLog.setId(cursor.getInt(0));
                        resultLog.setJobid(cursor.getString(1));
                        resultLog.setProgramid(cursor.getString(2));
                        resultLog.setType(cursor.getString(3));
                        resultLog.setVersion(cursor.getString(4));
                        resultLog.setResult(cursor.getString(5));
                        resultLog.setBegintime(cursor.getString(6));
                        resultLog.setEndtime(cursor.getString(7));
                        resultLog.setSavePath(cursor.getString(8));
                	}
                }
            } catch (Exception e) {
                logger.error("getFirstLogByProAndType\u5f97\u5230\u7ed3\u679c\u8bb0\u5f55\u5931\u8d25", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            
            return resultLog;
	}
	
	/**
	 * 保存结果记录
	 * @param resultLog	结果记录
	 */
	public synchronized boolean save(ResultLog resultLog) {
		SQLiteDatabase db = openHelper.getWritableDatabase();

        boolean result = false;
        try {
            // The id is not supplied, so the stored row's id is not written back into resultLog.
            db.execSQL("insert into result_log(jobid, programid, type, version, result, begintime, endtime,savepath) values(?,?,?,?,?,?,?,?)",
                new Object[]{resultLog.getJobid(), resultLog.getProgramid(), resultLog.getType(), resultLog.getVersion(), resultLog.getResult(), resultLog.getBegintime(), resultLog.getEndtime(),resultLog.getSavePath()});
            // This is reached only if the insert did not throw, and result becomes true only after
            // it returns.
            CommonHelper.flush();
            result = true;
        } catch (Exception e) {
            logger.error("\u4fdd\u5b58ResultLog\u5f02\u5e38", e);
        }
        return result;
	}

	/**
	 * 更新结果记录
	 * @param resultLog	结果记录
	 */
	public synchronized boolean update(ResultLog resultLog) {
		SQLiteDatabase db = openHelper.getWritableDatabase();

        boolean result = false;
        try {
            // Every column is overwritten from resultLog, keyed by its id. An id with no row
            // changes nothing and still returns true, because SQL reports no error for that case.
            db.execSQL("update result_log set jobid=?, programid=?, type=?, version=?, result=?, begintime=?, endtime=?,savepath=? where id=?",
            		new Object[] { resultLog.getJobid(), resultLog.getProgramid(), resultLog.getType(), resultLog.getVersion(), resultLog.getResult(), resultLog.getBegintime(), resultLog.getEndtime(),resultLog.getSavePath(), resultLog.getId() });
            CommonHelper.flush();
            result = true;
        } catch (Exception e) {
            logger.error("\u66f4\u65b0ResultLog\u5f02\u5e38", e);
        }
        return result;
	}
	
	/**
	 * 删除结果记录
	 * @param resultLog	结果记录
	 * @return			是否删除
	 */
	public synchronized boolean delete(ResultLog resultLog) {
		SQLiteDatabase db = openHelper.getWritableDatabase();

        boolean result = false;
        try {
            // Only the id is read from resultLog; its other fields play no part in choosing the
            // row.
            db.execSQL("delete from result_log where id=?", new Object[] { resultLog.getId() });
            CommonHelper.flush();
            result = true;
        } catch (Exception e) {
            logger.error("\u5220\u9664ResultLog\u5f02\u5e38", e);
        }
        return result;
	}

	/**
	 * 删除结果记录表数据
	 * @return	是否删除
	 */
	public synchronized boolean delete() {
		SQLiteDatabase db = openHelper.getWritableDatabase();

        boolean result = false;
        try {
            // Removes every row but keeps the table, so later saves still work.
            db.execSQL("delete from result_log", new Object[0]);
            CommonHelper.flush();
            result = true;
        } catch (Exception e) {
        	logger.error("\u5220\u9664ResultLog\u8868\u6570\u636e\u5f02\u5e38", e);
        }
        return result;
	}
}
