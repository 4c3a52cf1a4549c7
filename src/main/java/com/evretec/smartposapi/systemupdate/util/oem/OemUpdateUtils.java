/*
 * Applies an OEM update package. The package is unzipped into a fixed staging directory, its
 * command.xml is read into a list of entries, and the list is walked in passes: delete entries
 * under /oem/, check that those deletes took effect, then copy or install every other entry by its
 * type. A last pass compares the size of each staged file with its installed copy. installService,
 * installApp and the sysapp branch check signatures before copying. logoCmd writes a logo image to
 * a partition through a shell command. The deprecated overloads run the same flow with fewer
 * checks and a boolean result.
 */
package com.evretec.smartposapi.systemupdate.util.oem;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;

import com.evretec.smartposapi.systemupdate.util.APKUnPackUtil;
import com.evretec.smartposapi.systemupdate.util.CopyFileUtil;
import com.evretec.smartposapi.systemupdate.util.FileOptUtil;
import com.evretec.smartposapi.systemupdate.util.ReadKeyUtil;
import com.evretec.smartposapi.systemupdate.util.RedFileXMLUtil;
import com.evretec.smartposapi.systemupdate.util.oem.bean.XmlFiles;
import com.evretec.utils.StringUtil;
import com.evretec.utils.ZipUtils;
import com.evretec.utils.log4j.Logger;
import com.evretec.utils.shell.ShellCmdHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;

import evretec.middleware.a.a_2;
import evretec.middleware.apksignlib.verify.ApkVerifyApi;

/**
 * Each instance holds one package path; the staging directory is a static constant shared by every
 * instance, and every entry path from command.xml is resolved against it.
 */
public class OemUpdateUtils {

    public boolean flag = true;
    private String apkPath = "";
    /**
     * Entry paths are joined as targetPath + "/" + path, which gives a double slash such as
     * "/mnt/sdcard/mtms//apps/pay.apk"; the file APIs treat it as one separator.
     */
    public static final String targetPath = "/mnt/sdcard/mtms/";
    private final Logger logger = Logger.getLogger(OemUpdateUtils.class);
    
    /**
     * Only stores the package path; nothing is read or unpacked until installOem runs.
     */
    public OemUpdateUtils(String apkPath) {
        super();
        this.apkPath = apkPath;
    }
    
    /*-1 没有指令文件或指令为空
     -2删除复制步骤失败 
     -3安装服务失败
     -4检验复制和删除是否完成失败
     -5 安装app失败
     -6 安装sysapp失败
     -7 so库格式不对
     -8 没有验证接口参数
     -99 复制安装OEM未知失败*/
    public int installOem(Context context,a_2 verifier) throws IOException {
    	// Steps run in a fixed order: unzip and parse, delete pass, one-second wait, delete check,
    	// install pass, size check. The first failing step returns its code at once, so entries
    	// already handled stay applied and later ones are not processed; 0 is returned only when
    	// the size check passes.
    	int result = 0;
        logger.debug("installOem into########---apkPath:"+apkPath+"   targetPath:"+targetPath);
        // command.xml must sit at the root of the package, because it is read from targetPath
        // directly after extraction.
        ZipUtils.unzip(apkPath, targetPath);
        ShellCmdHelper helper = ShellCmdHelper.getInstance();
        helper.chmod777(targetPath);
        RedFileXMLUtil xmlUtil = new RedFileXMLUtil();
        // A null or empty entry list ends the call with -1 before anything on the device is
        // changed.
        List<XmlFiles> list = xmlUtil.getFiles(targetPath + "/command.xml", context);
        if(list == null || list.size() == 0)
            return -1;
        //execute delete operation access the instructions file
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            // Only delete paths that start with /oem/ are removed here; other delete entries are
            // skipped, but the check pass below still inspects them, so one that exists outside
            // /oem/ makes the call fail with -2.
            if ("delete".equals(type) && this.isRange(path)) {
                // A path with no '.' makes lastIndexOf return -1, so the suffix is the whole path
                // and the entry is taken as a directory. For example, "/oem/app/x.apk" has suffix
                // "apk" and is deleted as a file, while "/oem/media" is handled as a directory. A
                // dot in any parent name also counts.
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                if (!suffix.equals(path)) {
                    FileOptUtil.deleteFile(path);
                } else {
                    File dir = new File(path);
                    // The directory's contents are cleared; if the directory itself is gone
                    // afterwards it is created again, so the path still exists and gets full
                    // permissions for the later copy steps.
                    FileOptUtil.deleteDirFile(dir, false);
                    Log.d("tag", "installOem:" + dir.exists());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    helper.chmod777(path);
                }
            }
        }
        //sleep secure delete over
        try {
            // Fixed wait before the check pass; an interruption is only logged and the check runs
            // anyway.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        //check the file deleted completely 
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            String destPath = xmlFiles.getDestPath();
            if ("delete".equals(type)) {
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                if (!suffix.equals(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        logger.error("文件没有被成功删除,该文件为:" + file.getAbsolutePath());
                        result =  -2;
                        return result;
                    }
                } else {
                    File dir = new File(path);
                    if (dir.listFiles() != null && dir.listFiles().length > 0) {
                        logger.error("文件夹没有被成功删除,该文件为:" + dir.getAbsolutePath());
                        result =  -2;
                        return result;
                    }
                }
            }
        }
        logger.info("删除完成，准备拷贝或安装文件-----------------");
        //execute the copy or install operations
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            String destPath = xmlFiles.getDestPath();
            // The type checks below use the extension of the destination, not of the staged
            // source. For destPath "/oem/media/boot.zip", suffix is "zip" and destDir is
            // "/oem/media/". A destPath without '/' gives index -1 and an empty destDir.
            String suffix = destPath.substring(destPath.lastIndexOf(".") + 1);
            int index = destPath.lastIndexOf("/");
            logger.info("path-->" + path);
            // Delete entries were fully handled by the two passes above.
            if ("delete".equals(type)) continue;
            String destDir = destPath.substring(0, index + 1);
            File dirs = new File(destDir);
            // The parent directories of the destination are created for every non-delete entry,
            // even one whose type matches no branch below.
            if (!dirs.exists()) {
                dirs.mkdirs();
            }
            //animation
            if ("animation".equals(type)) {
                // A wrong extension is only logged and the loop goes on; the size check at the end
                // then decides the result.
                if ("zip".equals(suffix)) {
                    CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                    helper.chmod777(destDir);
                } else {
                	logger.error("animation" + "格式不对,不是以zip为后缀:" + suffix);
                }
            } else if ("logo".equals(type)) {
                if ("img".equals(suffix)) {
                    CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                    helper.chmod777(destDir);
                    try {
                        // A copied image is written to the partition right away; a failing dd
                        // raises a RuntimeException from logoCmd, which is reported here with the
                        // same -2 as a failed delete.
                        logoCmd(destPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = -2;
                        return result;
                    }
                } else {
                    logger.error("开机动画logo格式不对,不是以img为后缀结尾:" + suffix);
                }
            } else if ("file".equals(type)) {
                // Plain files are copied with no extension check.
                CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                helper.chmod777(destDir);
            } else if ("app".equals(type)) {
                if ("apk".equals(suffix)) {
                	logger.debug("=======安装app========");
                	// Missing verifier ends the call with -8 only when an apk entry is reached;
                	// earlier entries have already been applied.
                	if(verifier == null){
                		return -8;
                	}
                    boolean app = installApp(xmlFiles, verifier);
                    if(!app) {
                    	result = -5;
                    	return result;
                    }
                } else {
                	logger.error("app" + "格式不对,该文件不是以apk为后缀:" + suffix);
                }
            } else if ("service".equals(type)) {
                try {
                    // installService verifies the staged APK and deploys its libraries and key
                    // files; only after that is the APK itself copied to destPath. An IOException
                    // from it leaves installOem, while an interruption maps to -99.
                    boolean result_ = installService(targetPath + "/" + path, context);
                    if(!result_){
                    	result = -3;
                    	return result;
                    }
                    CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    logger.error(e.toString());
                    result = -99;
                    return result;
                }
            } else if("sysapp".equals(type)){
            	ApkVerifyApi verifyapi = new ApkVerifyApi();
            	String scrfile = targetPath + "/" + path;
            	// The APK is checked against the key text from ReadKeyUtil before it is copied; a
            	// failed check returns -6 and nothing is copied.
            	boolean verifyapk = verifyapi.ApkVerifyWithCapkString(scrfile, ReadKeyUtil.readKey(context), 0,true);
            	if(!verifyapk){
            		result = -6;
            		return result;
            	}
            	CopyFileUtil.copyFile(scrfile, destPath, true);
            	helper.chmod777(destDir);
            	logger.info("sysapp验证通过:" + scrfile);
            } else if("so".equals(type)){
            	// Unlike animation, logo and app entries, a wrong extension on an so entry stops
            	// the whole install with -7.
            	if("so".equals(suffix)){
            		CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                    helper.chmod777(destDir);
            	}else{
            		result = -7;
            		return result;
            	}
            }
        }
        // Every non-delete entry is checked here, including ones skipped above for a wrong
        // extension or an unknown type; such an entry yields -4 unless its destination already
        // exists with the same size as the staged file.
        boolean isDeleteComplate = isDeleteComplate(list);
        if(isDeleteComplate)
            return 0;
        else
            return -4;
    }
    
    /**
     * Older flow with a boolean result. An empty suffix (path ending in '.') is taken as a file in
     * the delete pass. App entries are installed without signature checks and their result is
     * ignored. Service APKs go to a fixed path rather than destPath. There are no sysapp or so
     * branches.
     */
    @Deprecated
    public boolean installOem(Context context) throws IOException {
    	logger.debug("installOem into---");
        ZipUtils.unzip(apkPath, targetPath);
        ShellCmdHelper helper = ShellCmdHelper.getInstance();
        helper.chmod777(targetPath);
        RedFileXMLUtil xmlUtil = new RedFileXMLUtil();
        List<XmlFiles> list = xmlUtil.getFiles(targetPath + "/command.xml", context);
        if(list == null || list.size() == 0)
            return false;
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            if ("delete".equals(type) && this.isRange(path)) {
                Log.d("tag", "installOem  DELETE:" + path);
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                if (StringUtil.isEmpty(suffix) || !suffix.equals(path)) {
                    FileOptUtil.deleteFile(path);
                } else {
                    File dir = new File(path);
                    FileOptUtil.deleteDirFile(dir, false);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    helper.chmod777(path);
                }
            }
        }
        //sleep secure delete over
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        //check the file deleted completely 
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            String destPath = xmlFiles.getDestPath();
            if ("delete".equals(type)) {
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                // Here an empty suffix selects the directory branch, so a path ending in '.' is
                // checked as a directory.
                if (!StringUtil.isEmpty(suffix) && !suffix.equals(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        logger.error("文件没有被成功删除,该文件为:" + file.getAbsolutePath());
                        return false;
                    }
                } else {
                    File dir = new File(path);
                    logger.debug("dir:" + dir);
                    logger.debug("dir.listFiles():" + dir.listFiles());
                    if (dir.listFiles()!=null && dir.listFiles().length > 0) {
                        logger.error("文件夹没有被成功删除,该文件为:" + dir.getAbsolutePath());
                        return false;
                    }
                }
            }
        }
        logger.info("删除完成，准备拷贝或安装文件-------------------");
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            String destPath = xmlFiles.getDestPath();
            String suffix = destPath.substring(destPath.lastIndexOf(".") + 1);
            int index = destPath.lastIndexOf("/");
            logger.info("path-->" + path);
            if (!"delete".equals(type)) {
                String destDir = destPath.substring(0, index + 1);
                File dirs = new File(destDir);
                if (!dirs.exists()) {
                    dirs.mkdirs();
                }
                if ("animation".equals(type)) {
                    if ("zip".equals(suffix)) {
                        CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                        helper.chmod777(destDir);
                    } else {
                    	logger.error("animation" + "格式不对,不是以zip为后缀:" + suffix);
                    }
                } else if ("logo".equals(type)) {
                    if ("img".equals(suffix)) {
                        boolean copyRes = CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                        logger.debug("copyRes:"+copyRes);
                        helper.chmod777(destDir);
                        try {
                            logoCmd(destPath);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    } else {
                    	logger.error("开机动画logo格式不对,不是以img为后缀结尾:" + suffix);
                    }
                } else if ("file".equals(type)) {
                    CopyFileUtil.copyFile(targetPath + "/" + path, destPath, true);
                    helper.chmod777(destDir);
                } else if ("app".equals(type)) {
                    if ("apk".equals(suffix)) {
                        // No signature check here, and the void call gives no result; only a
                        // thrown IOException stops the install.
                        installApp(xmlFiles);
                    } else {
                    	logger.error("app" + "格式不对,该文件不是以apk为后缀:" + suffix);
                    }
                } else if ("service".equals(type)) {
                    try {
                        logger.debug("SERVICE");
                        boolean isSuccess = installService(targetPath + "/" + path, context);
                        if (!isSuccess) return false;
                        // The service APK is copied to a fixed path; the final size check still
                        // compares the staged file with the entry's own destPath.
                        boolean copyRes = CopyFileUtil.copyFile(targetPath + "/" + path, "/oem/verifi/apkverifyservice.apk", true);
                        logger.debug("copyRes:"+copyRes);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        logger.error(e.toString());
                        return false;
                    }
                }
            }
        }
        logger.info("-----" + " 2");
        boolean isDeleteComplate = isDeleteComplate(list);
        logger.info("-----" + " 3 result:" + isDeleteComplate);
        return isDeleteComplate;
    }

    /**
     * The parameter holds the image path, not a command. The root_access property is set to "1"
     * only while dd runs; the previous value is written back in finally, whether dd succeeds or
     * fails.
     */
    public void logoCmd(String cmd) {
        String rootAccess = SystemProperties.get("persist.sys.root_access", "");
        SystemProperties.set("persist.sys.root_access", "1");
        try {
        	// quote the path for the shell
        	String cmd1 = "dd if='" + cmd.replace("'", "'\\''") + "' of=/dev/block/bootdevice/by-name/splash";
        	String []cmds = new String[]{"sosu","-c",cmd1};

        	// waitFor blocks until the command exits; a non-zero exit code becomes an IOException,
        	// and every exception here is rethrown as a RuntimeException.
        	int exitCode = Runtime.getRuntime().exec(cmds).waitFor();
        	logger.info(" sosu " + " ---- Runtime.getRuntime().exec");			
        	if (exitCode != 0) {
        		throw new IOException("dd exit code " + exitCode);
        	}
        } catch (Exception e) {

        	logger.error("Cannot set run dd", e);
        	throw new RuntimeException(e);
        } finally {
        	SystemProperties.set("persist.sys.root_access", rootAccess);
        }
    }
    /**
     * Verifies the APK against the key text from ReadKeyUtil; any exception from the check counts
     * as failure. On failure the staged APK is deleted and false is returned. On success its
     * armeabi-v7a libraries and assets are laid out under tempPath/verifi, then copied into
     * /oem/app/.
     */
    private boolean installService(String apkPath, Context context)
            throws IOException, InterruptedException {
        final String oem_evretec = "/oem/app/";

        final String tempPath = "/mnt/sdcard/evretec_assistant/";
        logger.debug("installService--------apkPath:" + apkPath);
        ApkVerifyApi apkVerifyApi = new ApkVerifyApi();
        logger.debug("installService--------apkPath:xxx");
        String caString = ReadKeyUtil.readKey(context);
        logger.debug("caString:" + caString);
        boolean verrifyRes = false;
        try{
        	verrifyRes = apkVerifyApi.ApkVerifyWithCapkString(apkPath, caString, 0, true);	
        }catch(Exception e){
        	e.toString();
        	logger.error(e.toString());
        	verrifyRes = false;
        }
        
        logger.debug("installService--------verrify res:" + verrifyRes);
        if (verrifyRes) {
            logger.debug("unzipfile-------------");
            String apkName = apkPath.substring(apkPath.lastIndexOf("/") + 1);
            // The folder name is the file name up to its first dot, so "svc.v2.apk" unpacks into
            // tempPath + "/svc".
            String unzipDir = tempPath + "/" + apkName.substring(0, apkName.indexOf("."));
            APKUnPackUtil.decompress(apkPath, unzipDir);
            logger.debug("unzipfile ok-------------");
            ShellCmdHelper helper = ShellCmdHelper.getInstance();
            logger.debug("mkdir-------------");
            FileOptUtil.createDir(tempPath + "/verifi/");
            FileOptUtil.createDir(tempPath + "/verifi//lib/");
            FileOptUtil.createDir(tempPath + "/verifi//lib//arm/");
            FileOptUtil.createDir(tempPath + "/verifi//key/");
            logger.debug("mkdir ok-------------");
            logger.debug("copy apk-------------");
            CopyFileUtil.copyDirectory(unzipDir + "/lib/armeabi-v7a/", tempPath + "/verifi//lib//arm/", true);
            logger.debug("copy so ok-------------");
            logger.debug("copy key-------------");
            CopyFileUtil.copyDirectory(unzipDir + "/assets/", tempPath + "/verifi//key/", true);
            logger.debug("copy key ok-------------");
            // The unpacked tree is removed before the copy below, so it does not land in
            // /oem/app/; anything else still under tempPath is copied along with verifi.
            FileOptUtil.deleteDir(unzipDir);
            logger.debug("copy to oem-------------");
            CopyFileUtil.copyDirectory("/mnt/sdcard/evretec_assistant/", "/oem/app/", true);
            logger.debug("copy to oem app ok-------------");
            helper.chmod777(oem_evretec + "verifi/");
            Thread.sleep(200);
            // tempPath is removed completely once its contents are in /oem/app/.
            FileOptUtil.deleteDir(tempPath);
            Thread.sleep(200);
            logger.debug("over-------------");
            return true;
        } else {
            // delete failed file
            logger.debug("verrify failed-------------");
            FileOptUtil.deleteFile(apkPath);
            return false;
        }

    }
    /**
     * Returns false when the verifier rejects the staged APK, on a RemoteException, or on any
     * exception during copying; true means the APK and any native libraries were copied.
     */
    public boolean installApp(XmlFiles xmlFiles, a_2 verifier) {
    	// installService copies the service APK's assets into /oem/app/verifi/key/, so this key
    	// file is expected to be in place before app entries are checked.
    	final String oem_key = "/oem/app/verifi/key/ca.pk_cer";
    	try{
    		String path = xmlFiles.getPath();
            String destPath = xmlFiles.getDestPath();
            String srcPath = targetPath + "/" + xmlFiles.getPath();
            int index = destPath.lastIndexOf("/");
            String destDir = destPath.substring(0, index + 1);
            logger.debug("oem安装app:" + path+"-----------------------");
            try {
				boolean vsignApk = verifier.a(targetPath+"/"+path,oem_key);
				logger.debug("验证apk应用:"+targetPath+"/" + path + "  结果:"+vsignApk);
				if(!vsignApk){
					logger.error("验证apk应用失败 ，安装oem失败");
					return false;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
                return false;
			}

            // The APK is unpacked next to itself without its extension: path "apps/pay.apk"
            // unpacks into targetPath + "/apps/pay/". The unzip source on the next line omits the
            // slash, but targetPath already ends with '/', so it names the same file.
            String armeabiPath = targetPath + "/" + path.substring(0, path.lastIndexOf(".")) + "/";
            ZipUtils.unzip(targetPath + path, armeabiPath);
            ShellCmdHelper helper = new ShellCmdHelper();
            CopyFileUtil.copyFile(srcPath, destPath, true);
            helper.chmod777(destDir);
            String armPath = armeabiPath + "lib/armeabi/";
            String arm7Path = armeabiPath + "lib/armeabi-v7a/";
            File armFile = new File(armPath);
            File arm7File = new File(arm7Path);
            logger.info(armPath + "--->" + armFile.exists());
            logger.info(arm7Path + "--->" + arm7File.exists());
            // armeabi libraries go to destDir/lib/arm/. When armeabi-v7a also exists, that copy is
            // deleted and replaced below, so v7a wins.
            if (armFile.exists()) {
                logger.info("创建目录1");
                FileOptUtil.createDir(destDir + "/lib/");
                FileOptUtil.createDir(destDir + "/lib/arm/");
                CopyFileUtil.copyDirectory(armPath, destDir + "/lib/arm/", true);
                helper.chmod777(destDir + "/lib/");
                helper.chmod777(destDir + "/lib/arm/");
            }
            if (arm7File.exists()) {
                if (armFile.exists()) {
                    FileOptUtil.deleteDir(destDir + "/lib/arm/");
                }
                logger.info("创建目录2");
                FileOptUtil.createDir(destDir + "/lib/");
                FileOptUtil.createDir(destDir + "/lib/arm/");
                CopyFileUtil.copyDirectory(arm7Path, destDir + "/lib/arm/", true);
                helper.chmod777(destDir + "/lib/");
                helper.chmod777(destDir + "/lib/arm/");
            }
    	}catch(Exception e){
    		e.printStackTrace();
    		return false;
    	}
    	return true;
    }
    
    
    
    
    /**
     * Same copy and library layout as the method above, but with no signature check and no result;
     * failures surface only as thrown exceptions.
     */
    @Deprecated
    public void installApp(XmlFiles xmlFiles) throws IOException {
        String path = xmlFiles.getPath();
        String destPath = xmlFiles.getDestPath();
        String srcPath = targetPath + "/" + xmlFiles.getPath();
        int index = destPath.lastIndexOf("/");
        String destDir = destPath.substring(0, index + 1);
        logger.debug("oem安装app:" + path+"-----------------------");
        String armeabiPath = targetPath + "/" + path.substring(0, path.lastIndexOf(".")) + "/";
        ZipUtils.unzip(srcPath, armeabiPath);
        ShellCmdHelper helper = new ShellCmdHelper();
        CopyFileUtil.copyFile(srcPath, destPath, true);
        helper.chmod777(destDir);
        String armPath = armeabiPath + "lib/armeabi/";
        String arm7Path = armeabiPath + "lib/armeabi-v7a/";
        File armFile = new File(armPath);
        File arm7File = new File(arm7Path);
        logger.info(armPath + "--->" + armFile.exists());
        logger.info(arm7Path + "--->" + arm7File.exists());
        if (armFile.exists()) {
            logger.info("创建目录1");
            FileOptUtil.createDir(destDir + "/lib/");
            FileOptUtil.createDir(destDir + "/lib/arm/");
            CopyFileUtil.copyDirectory(armPath, destDir + "/lib/arm/", true);
            helper.chmod777(destDir + "/lib/");
            helper.chmod777(destDir + "/lib/arm/");
        }
        if (arm7File.exists()) {
            if (armFile.exists()) {
                FileOptUtil.deleteDir(destDir + "/lib/arm/");
            }
            logger.info("创建目录2");
            FileOptUtil.createDir(destDir + "/lib/");
            FileOptUtil.createDir(destDir + "/lib/arm/");
            CopyFileUtil.copyDirectory(arm7Path, destDir + "/lib/arm/", true);
            helper.chmod777(destDir + "/lib/");
            helper.chmod777(destDir + "/lib/arm/");
        }
    }

    /**
     * True only for paths that begin with "/oem/"; "/oem" itself and "/oemx/a" are both false.
     * Used to limit which delete entries are acted on.
     */
    public static boolean isRange(String path) {
        if (path.startsWith("/oem/")) {
            return true;
        }
        return false;
    }

    /**
     * Despite its name, checks copy results. Each non-delete entry's destination must exist, and
     * its length must equal the staged source's length. For example, a 2048-byte staged file with
     * a 2048-byte destination passes, while a 2000-byte destination fails. File.length returns 0
     * for a missing file, so a missing source passes when the destination is empty.
     */
    public boolean isDeleteComplate(List<XmlFiles> list) {
        for (int i = 0; i < list.size(); i++) {
            XmlFiles xmlFiles = list.get(i);
            String type = xmlFiles.getType();
            String path = xmlFiles.getPath();
            String destPath = xmlFiles.getDestPath();
            if (!"delete".equals(type)) {
                File file = new File(targetPath + "/" + path);
                File destFile = new File(destPath);
                if (!destFile.exists()) {
                    return false;
                }
                if (file.length() != destFile.length()) {
                	logger.error("拷贝后的文件大小不一致,源文件" + file.getAbsolutePath()+"大小为:"+file.length() +"  目标文件:"+destPath+"大小为:"+destFile.length());
                    return false;
                }
            }
        }
        return true;
    }

}
