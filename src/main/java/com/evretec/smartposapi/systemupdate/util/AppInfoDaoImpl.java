/*
 * Reads and writes rows of the SQLite table app_info, mapping the columns id, programid, pkgname,
 * type, version, paramversion, mediaversion and status (plus vsn in some statements) to and from
 * AppInfo objects. Each method takes a readable or writable database from the helper obtained in
 * the constructor and runs one parameterised statement, or a loop of them. Exceptions from the
 * query or statement are caught and logged, and failure shows up as a null, false or partial
 * result. Every public method except isExistApp is synchronized on this instance, so calls through
 * the same object run one at a time. Each write calls CommonHelper.flush after its statement
 * succeeds. The list-based writes wrap their loop in one transaction so that either all of the
 * rows change or none do.
 */
package com.evretec.smartposapi.systemupdate.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evretec.utils.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * App程序详细信息数据操作类,实现AppInfoDao接口
 * 
 */
public class AppInfoDaoImpl implements  AppInfoDao {
	private final Logger logger = Logger.getLogger(AppInfoDaoImpl.class);
	
	/**
	 * Source of every database handle used below; set once in the constructor from
	 * DBOpenHelper.getInstance.
	 */
	private DBOpenHelper openHelper;
	
	public AppInfoDaoImpl(Context context) {
		this.context = context;
		openHelper = DBOpenHelper.getInstance(context);
	}

	private Context context;
	
	/**
	 * 根据应用程序编号得到一条应用
	 * @param programId
	 * @param type
	 * @return
	 */
	@Override
	public synchronized AppInfo getByProgramId(String programId, String type) {
		Cursor cursor = null;
		AppInfo appInfo = null;
		try {
			// Both filters are bound as ? arguments, so the values reach SQLite as parameters and
			// are not spliced into the SQL text.
			cursor = openHelper.getReadableDatabase().rawQuery("select id, programid, pkgname, type, version ,paramversion, mediaversion,status from app_info where programid=? and type=?", new String[]{programId, type});
			if(cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is mapped; if several rows share this programid and
				// type the rest are ignored, and with no match appInfo stays null.
				if(cursor.moveToFirst()) {
					appInfo = new AppInfo();
					// Column indexes follow the select list, 0 for id through 7 for status;
					// changing the order of the query means renumbering these getters.
					appInfo.setId(cursor.getInt(0));
					appInfo.setProgramid(cursor.getString(1));
					appInfo.setPkgname(cursor.getString(2));
					appInfo.setType(cursor.getString(3));
					appInfo.setVersion(cursor.getString(4));
					appInfo.setParamVersion(cursor.getString(5));
					appInfo.setMediaVersion(cursor.getString(6));
					appInfo.setStatus(cursor.getString(7));
				}
			}
		} catch (Exception ex) {
			// After logging, the method returns appInfo as it stood when the exception hit: null
			// if the query failed, or a partly filled object if a getter failed.
			logger.error("根据ProgramId和type得到应用出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return appInfo;
	}
	
	/**
	 * 根据程序id和版本号查询app是否已经存在
	 * @param programId
	 * @param version
	 * @return
	 */
	@Override
	public boolean isExistApp(String programId,String version) {
		Cursor cursor = null;
		SQLiteDatabase db = openHelper.getReadableDatabase();
		boolean result = false;
		try {
			// Only existence matters, so just id is selected; any count above zero gives true,
			// e.g. two rows with the same programid and version still yield true.
			cursor = db.rawQuery("select id from app_info  where programid=? and version=?", new String[]{programId,version});
			if(cursor != null) {
				if(cursor.getCount() > 0) {
					result = true; // true  存在数据库中
				}else{
					result = false;  // false  数据库中不存在
				}
			}
		} catch (Exception ex) {
			// On an exception, result keeps its initial false, the same answer as when there is no
			// match.
			logger.error("根据programid、版本号判断该应用是否已经存在出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return result;
	}
	
	/**
	 * 根据包名和类型得到一条应用
	 * @param pkgname
	 * @param type
	 * @return
	 */
	@Override
	public synchronized AppInfo getByPkgName(String pkgname, String type) {
		Cursor cursor = null;
		AppInfo appInfo = null;
		try {
			// Same mapping as getByProgramId(programId, type), but filtered on pkgname and type;
			// again only the first row is used.
			cursor = openHelper.getReadableDatabase().rawQuery("select id, programid, pkgname, type, version,paramversion, mediaversion,status from app_info where pkgname=? and type=?", new String[]{pkgname, type});
			if(cursor != null && cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
					appInfo = new AppInfo();
					appInfo.setId(cursor.getInt(0));
					appInfo.setProgramid(cursor.getString(1));
					appInfo.setPkgname(cursor.getString(2));
					appInfo.setType(cursor.getString(3));
					appInfo.setVersion(cursor.getString(4));
					appInfo.setParamVersion(cursor.getString(5));
					appInfo.setMediaVersion(cursor.getString(6));
					appInfo.setStatus(cursor.getString(7));
				}
			}
		} catch (Exception ex) {
			logger.error("根据包名和类型得到应用出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return appInfo;
	}

	/**
	 * 根据ProgramId得到一条应用
	 * @param programId
	 * @return
	 */
	@Override
	public synchronized AppInfo getByProgramId(String programId) {
		Cursor cursor = null;
		AppInfo appInfo = null;
		try {
			// Unlike the two-argument lookups, this query also reads vsn as column 8 and filters
			// on programid alone, so when one programid has rows of several types, whichever row
			// the cursor returns first is the one mapped.
			cursor = openHelper.getReadableDatabase().rawQuery("select id, programid, pkgname, type, version,paramversion, mediaversion,status,vsn from app_info where programid=?", new String[]{programId});
			if(cursor != null && cursor.getCount() > 0) {
				if(cursor.moveToFirst()) {
					appInfo = new AppInfo();
					appInfo.setId(cursor.getInt(0));
					appInfo.setProgramid(cursor.getString(1));
					appInfo.setPkgname(cursor.getString(2));
					appInfo.setType(cursor.getString(3));
					appInfo.setVersion(cursor.getString(4));
					appInfo.setParamVersion(cursor.getString(5));
					appInfo.setMediaVersion(cursor.getString(6));
					appInfo.setStatus(cursor.getString(7));
					appInfo.setVsn(cursor.getString(8));
				}
			}
		} catch (Exception ex) {
			logger.error("根据ProgramId得到应用出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return appInfo;
	}

	/**
	 * 根据包名得到应用列表
	 * @param pkgname
	 * @return
	 */
	@Override
	public synchronized List<AppInfo> getByPkgName(String pkgname) {
		Cursor cursor = null;
		List<AppInfo> appInfos = null;
		try {
			cursor = openHelper.getReadableDatabase().rawQuery("select id, programid, pkgname, type, version,paramversion, mediaversion,status from app_info where pkgname=?", new String[]{pkgname});
			// The list is created only when the cursor has rows, so a pkgname with no match
			// returns null, not an empty list.
			if(cursor != null && cursor.getCount() > 0) {
				appInfos = new ArrayList<AppInfo>();
				AppInfo appInfo = null;
				// The cursor starts before the first row, so moveToNext visits every row once, in
				// cursor order.
				while(cursor.moveToNext()) {
					// vsn is not selected here, so it is never set on these objects.
					appInfo = new AppInfo();
					appInfo.setId(cursor.getInt(0));
					appInfo.setProgramid(cursor.getString(1));
					appInfo.setPkgname(cursor.getString(2));
					appInfo.setType(cursor.getString(3));
					appInfo.setVersion(cursor.getString(4));
					appInfo.setParamVersion(cursor.getString(5));
					appInfo.setMediaVersion(cursor.getString(6));
					appInfo.setStatus(cursor.getString(7));
					appInfos.add(appInfo);
				}
			}
		} catch (Exception ex) {
			logger.error("根据包名得到应用出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return appInfos;
	}

	/**
	 * 根据应用类型得到应用列表
	 * @param type
	 * @return
	 */
	@Override
	public synchronized List<AppInfo> getByType(String type) {
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = null;
		List<AppInfo> appInfos = null;
		try {
			cursor = db.rawQuery("select id, programid, pkgname, type, version,paramversion, mediaversion,status from app_info where type=?", new String[]{type});
			// As in getByPkgName(String), a type with no rows yields null rather than an empty
			// list.
			if(cursor != null && cursor.getCount() > 0) {
				appInfos = new ArrayList<AppInfo>();
				AppInfo appInfo = null;
				while(cursor.moveToNext()) {
					appInfo = new AppInfo();
					appInfo.setId(cursor.getInt(0));
					appInfo.setProgramid(cursor.getString(1));
					appInfo.setPkgname(cursor.getString(2));
					appInfo.setType(cursor.getString(3));
					appInfo.setVersion(cursor.getString(4));
					appInfo.setParamVersion(cursor.getString(5));
					appInfo.setMediaVersion(cursor.getString(6));
					appInfo.setStatus(cursor.getString(7));
					appInfos.add(appInfo);
				}
			}
		} catch (Exception ex) {
			logger.error("根据类型得到应用列表出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return appInfos;
	}

	/**
	 * 得到应用列表
	 */
	@Override
	public synchronized List<AppInfo> get() {
		// Starting with an empty list means an empty table returns an empty list, unlike getByType
		// and getByPkgName(String), which return null.
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		SQLiteDatabase db = openHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select id, programid, pkgname, type, version,paramversion, mediaversion,status from app_info", new String[]{});
			if(cursor != null && cursor.getCount() > 0) {
				appInfos = new ArrayList<AppInfo>();
				AppInfo appInfo = null;
				while(cursor.moveToNext()) {
					appInfo = new AppInfo();
					appInfo.setId(cursor.getInt(0));
					appInfo.setProgramid(cursor.getString(1));
					appInfo.setPkgname(cursor.getString(2));
					appInfo.setType(cursor.getString(3));
					appInfo.setVersion(cursor.getString(4));
					appInfo.setParamVersion(cursor.getString(5));
					appInfo.setMediaVersion(cursor.getString(6));
					appInfo.setStatus(cursor.getString(7));
					appInfos.add(appInfo);
				}
			}
		} catch (Exception ex) {
			logger.error("得到应用列表出现异常" + ex.toString());
		} finally {
			cursor.close();
		}
		return appInfos;
	}

	/**
	 * 保存一条应用数据
	 */
	@Override
	public synchronized boolean save(AppInfo appInfo) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isSaveSuccess = false;
		try {
			// The insert names no id column, so id is left to the table definition; vsn is
			// written, though of the lookups only getByProgramId(String) reads it back.
			db.execSQL("insert into app_info(programid, pkgname, type,version, paramversion, mediaversion,status,  vsn) values(?,?,?,?,?,?,?,?)", new Object[]{appInfo.getProgramid(), appInfo.getPkgname(), appInfo.getType(), appInfo.getVersion(), appInfo.getParamVersion(), appInfo.getMediaVersion(),appInfo.getStatus(),appInfo.getVsn()});
			CommonHelper.flush();
			// Set only after both the insert and CommonHelper.flush return without exception; a
			// failure in either leaves the result false.
			isSaveSuccess = true;
		} catch (Exception ex) {
			logger.error("保存AppInfo异常", ex);
		} 
		return isSaveSuccess;
	}

	/**
	 * 应用批次入库
	 */
	@Override
	public synchronized boolean save(List<AppInfo> appInfos) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		// beginTransaction is called before the try, so endTransaction in finally pairs with it.
		db.beginTransaction();
		try {
			for(AppInfo appInfo : appInfos) {
				db.execSQL("insert into app_info(programid, pkgname, type, version,paramversion, mediaversion,status, vsn) values(?,?,?,?,?,?,?,?)", new Object[]{appInfo.getProgramid(), appInfo.getPkgname(), appInfo.getType(), appInfo.getVersion(), appInfo.getParamVersion(), appInfo.getMediaVersion(),appInfo.getStatus(),appInfo.getVsn()});
			}
			// Success is marked only after the last insert; if any insert throws, the mark is
			// never set and endTransaction rolls back every row inserted by this call. An empty
			// list inserts nothing and returns true.
			db.setTransactionSuccessful();
			CommonHelper.flush();
		} catch (Exception ex) {
			logger.error("AppInfo批量入库异常", ex);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 更新应用一条数据(根据主键id)
	 */
	@Override
	public synchronized boolean update(AppInfo appInfo) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isUpdate = false;
		try {
			// Sets every column except paramversion and matches on the primary key id; the list
			// form of update also sets paramversion. If no row has this id, nothing changes, yet
			// the method still returns true.
			db.execSQL("update app_info set programid=?, pkgname=?, type=?, version=?, mediaversion=?,status=?, vsn=? where id=?", new Object[]{appInfo.getProgramid(), appInfo.getPkgname(), appInfo.getType(), appInfo.getVersion(), appInfo.getMediaVersion(),appInfo.getStatus(),appInfo.getVsn(),appInfo.getId()});
			CommonHelper.flush();
			isUpdate = true;
		} catch (Exception ex) {
			logger.error("更新AppInfo异常", ex);
		}
		return isUpdate;
	}

	/**
	 * 根据应该列表更新数据(根据主键id)
	 * @param appInfos
	 * @return
	 */
	@Override
	public synchronized boolean update(List<AppInfo> appInfos) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			for(AppInfo appInfo : appInfos) {
				db.execSQL("update app_info set programid=?, pkgname=?, type=?, version=?,paramversion=?, mediaversion=?,status=?, vsn=? where id=?", 
						new Object[]{appInfo.getProgramid(), appInfo.getPkgname(), appInfo.getType(), appInfo.getVersion(),appInfo.getParamVersion(),  appInfo.getMediaVersion(),appInfo.getStatus(),appInfo.getVsn(),appInfo.getId()});
			}
			// Same all-or-nothing rule as save(List): one failing update rolls back the earlier
			// updates from this call, and the method returns false.
			db.setTransactionSuccessful();
			CommonHelper.flush();
		} catch (Exception ex) {
			logger.error("AppInfo批量更新异常", ex);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
	
	/**
	 * Changes only paramversion, on every row that matches both programid and type; zero matching
	 * rows still counts as success.
	 */
	@Override
	public synchronized  boolean updateParam(String pragramId, String type, String paramVersion){
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isUpdate = false;
		try {
			db.execSQL("update app_info set paramversion=? where programid=? and type=?", new Object[]{paramVersion, pragramId, type});
			CommonHelper.flush();
			isUpdate = true;
		} catch (Exception ex) {
			logger.error("更新AppInfo异常，updateParam", ex);
		}
		return isUpdate;
	}
	
	/**
	 * Same shape as updateParam but writes version; e.g. ("P1", "app", "2.0") sets version to 2.0
	 * on every row with programid P1 and type app.
	 */
	@Override
	public synchronized boolean updateVersion(String pragramId, String type, String version) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isUpdate = false;
		try {
			db.execSQL("update app_info set version=? where programid=? and type=?", new Object[]{version, pragramId, type});
			CommonHelper.flush();
			isUpdate = true;
		} catch (Exception ex) {
			logger.error("updateVersion更新AppInfo异常", ex);
		}
		return isUpdate;
	}
	
	
	/**
	 * Writes pkgname, version and vsn from appInfo onto the rows chosen by the separate programid
	 * and type arguments; the id, programid and type held in appInfo are not used.
	 */
	@Override
	public synchronized boolean update(String programid, String type, AppInfo appInfo) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isUpdate = false;
		try {
			db.execSQL("update app_info set pkgname=?, version=?, vsn=? where programid=? and type=?", new Object[]{appInfo.getPkgname(), appInfo.getVersion(), appInfo.getVsn(), programid, type});
			CommonHelper.flush();
			isUpdate = true;
		} catch (Exception ex) {
			logger.error("update更新AppInfo异常", ex);
		}
		return isUpdate;
	}
	
	/**
	 * 根据实体删除应用数据(根据主键id)
	 */
	@Override
	public synchronized boolean delete(AppInfo appInfo) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isDelete = false;
		try {
			// Only appInfo's id is used, so its other fields may differ from the stored row
			// without affecting the delete.
			db.execSQL("delete from app_info where id=?", new Object[]{appInfo.getId()});
			CommonHelper.flush();
			isDelete = true;
		} catch (Exception ex) {
			logger.error("删除AppInfo异常", ex);
		} 
		return isDelete;
	}

	/**
	 * 根据应用程序id(ProgramId)删除应用数据
	 */
	@Override
	public synchronized boolean deleteByProgramId(String programId) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isDeleted = false;
		try {
			// Removes every row with this programid, whatever its type.
			db.execSQL("delete from app_info where programid=?", new Object[]{programId});
			CommonHelper.flush();
			isDeleted = true;
		} catch (Exception ex) {
			logger.error("deleteByProgramId删除AppInfo异常", ex);
		} 
		return isDeleted;
	}
	
	/**
	 * 根据应用程序类型删除应用数据
	 */
	@Override
	public synchronized boolean deleteByType(String type) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isDeleted = false;
		try {
			// Removes every row of this type, across all programids.
			db.execSQL("delete from app_info where type=?", new Object[]{type});
			CommonHelper.flush();
			isDeleted = true;
		} catch (Exception ex) {
			logger.error("deleteByType删除AppInfo异常", ex);
		} 
		return isDeleted;
	}
	
	@Override
	public synchronized boolean delete(String programid, String type) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isDeleted = false;
		try {
			// Both conditions must match; rows with the same programid but another type remain.
			db.execSQL("delete from app_info where programid=? and type=?", new Object[]{programid, type});
			CommonHelper.flush();
			isDeleted = true;
		} catch (Exception ex) {
			logger.error("delete(String programid, String type)删除AppInfo异常", ex);
		} 
		return isDeleted;
	}
	
	/**
	 * 删除所有应用
	 */
	@Override
	public synchronized boolean delete() {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		boolean isDelete = false;
		try {
			// Empties the whole table; after success, get() returns an empty list.
			db.execSQL("delete from app_info", new Object[]{});
			CommonHelper.flush();
			isDelete = true;
		} catch (Exception ex) {
			logger.error("删除AppInfo整个表异常", ex);
		}
		return isDelete;
	}
	
	/**
	 * 根据应用列表删除数据
	 */
	@Override
	public synchronized boolean delete(List<AppInfo> appInfos) {
		SQLiteDatabase db = openHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			for(AppInfo appInfo : appInfos) {
				db.execSQL("delete from app_info where id=?", new Object[]{appInfo.getId()});
			}
			// Deletes by id inside one transaction; an id with no row deletes nothing, and an
			// exception on any delete restores every row removed earlier in this call.
			db.setTransactionSuccessful();
			CommonHelper.flush();
		} catch (Exception ex) {
			logger.error("AppInfo批量删除异常", ex);
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}
}
