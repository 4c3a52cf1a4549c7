/*
 * Zips chosen app directories under /data/data into one backup file and unzips a backup file back
 * into that directory, running each shell command through executeCmd. Both backup and restore set
 * persist.sys.root_access to 1 and open permissions to 777 before touching files. A finally block
 * then resets permissions to 751 and the property to 0, even when zipping fails.
 */
package com.evretec.smartposapi.system;

import android.os.SystemProperties;

import com.evretec.utils.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统模块
 * 1.备份现有的 /data/data 目录文件信息
 * 需要提前设置自己要备份的程序目录名，可以填入多个信息
 * 2.恢复系统 /data/data 目录内的所有文件
 * 需要事先要恢复的文件名
 * 3.执行一条Shell
 */
public class MtdaSystem {

	private String dataPath = "/data/data/";

	/**
	 * data文件夹备份
	 * @param target_app
	 *            要备份的app的包名
	 * @param backPath
	 *            备份文件保存的路径
	 * @return -1：路径为空或备份失败 0：备份成功
	 */
	public int backup(List<String> target_app, String backPath) {
		int backFlag = -1;
		if (backPath == null) {
			return backFlag;
		}
		// Set only after the null check, so the early return leaves the property untouched; from
		// here on the finally block resets it.
		SystemProperties.set("persist.sys.root_access", "1");
		executeCmd("chmod -R 777 " + dataPath);
        List<File> files = new ArrayList<File>();
		// A null target_app throws NullPointerException here, after the property was set and
		// before the try.
		for (int i = 0; i < target_app.size(); i++) {
			String app_dir = dataPath + target_app.get(i);
			// 路径加单引号，防止包名中的特殊字符被shell解释
			executeCmd("chmod -R 777 '" + app_dir.replace("'", "'\\''") + "'");
			File file = new File(app_dir);
			files.add(file);
		}
		try {
			ZipUtils.zipFiles(files, new File(backPath));
		} catch (Exception e) {
			e.printStackTrace();
			return backFlag;
		} finally {
			executeCmd("chmod -R 751 " + dataPath);
			SystemProperties.set("persist.sys.root_access", "0");
		}
		backFlag = 0;
		return backFlag;
	}

	/**
	 * 恢复system
	 * @param reductionPath
	 *            系统备份文件的路径
	 * @return  -1：还原失败 0：还原成功
	 */
	public int restore(String reductionPath) {
		int reductionFlag = -1;
		SystemProperties.set("persist.sys.root_access", "1");
		try {
			executeCmd("chmod -R 777 " + dataPath);
            // Only exceptions from the unzip reach this catch and give -1; executeCmd catches its
            // own failures.
            ZipUtils.upZipFile(new File(reductionPath), dataPath);
			reductionFlag = 0;
		} catch (Exception e) {
			e.printStackTrace();
			reductionFlag = -1;
		} finally {
			executeCmd("chmod -R 751 " + dataPath);
			SystemProperties.set("persist.sys.root_access", "0");
		}
		return reductionFlag;
	}

	/**
	 * 执行命令
	 * @param cmd ：shell语句
	 */
	public void executeCmd(String cmd) {
		// The whole cmd string is one argument after -c, so the shell parses it; callers quote
		// paths themselves, as backup does for package names.
		String[] args = { "sosu", "-c", cmd };
		Runtime runtime = Runtime.getRuntime();
		try {
			// Waits so that the next step sees the command's effect; the exit code is ignored, and
			// an interrupt restores the thread's flag.
			runtime.exec(args).waitFor();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
