/*
 * Extracts every entry of a zip archive, such as an APK, into a destination directory, using the
 * archive's own folder when none is given. Entries are handled in archive order: directories are
 * created, and files get their parent folders and are copied 1024 bytes at a time. Entries that
 * would land outside the destination, or whose target file is not writable, are skipped. An
 * IOException is reported as a new IOException, and the archive is closed once it has been opened.
 */
package com.evretec.smartposapi.systemupdate.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class APKUnPackUtil {

	public static void main(String[] args) throws ZipException, IOException 
	{
		decompress("C:/Users/Administrator/Desktop/lib/wshdyq.hit_1.15_25.apk","C:/Users/Administrator/Desktop/lib/");
	}
	
	//	srcFilePath : aaaa.apk  destPath: bbbb content(cccc.xml dddd.arsc)
	//	srcFilePath : aaaa.apk  destPath: null content(cccc.xml dddd.arsc)
    public static void decompress(String srcFilePath, String destPath) throws IOException {
		 File srcFile = new File(srcFilePath);

		 File filetest = new File(srcFilePath);
		 if(!filetest.exists())
		 {
			 filetest.mkdir();
		 }
         // 判断源文件是否存在  
         if (!srcFile.isFile()) {  
             // A missing path and a directory both fail here, since isFile is true only for an
             // existing regular file.
             throw new FileNotFoundException("file not exist!");
         }  
         // 开始解压  
         // 构建解压输入流  
 		
         if(destPath == null || "".equals(destPath))
         {
        	 // A null or empty destPath means the entries are extracted next to the archive.
        	 destPath = srcFile.getParent();
         }
         
         BufferedInputStream bin = null;  
         ZipFile zipFile = null;  
         try {  
             zipFile = new ZipFile(srcFile);  
             Enumeration<?> entries = zipFile.entries();  
             ZipEntry zipEntry = null;  
             File unzipFile = null;  
             BufferedOutputStream bos = null;  
             // The trailing separator keeps the prefix test exact. With destination /tmp/out the
             // prefix is /tmp/out/, so an entry named ../x resolves to /tmp/x and is skipped, and
             // a sibling such as /tmp/out2 cannot pass either.
             String destCanonical = new File(destPath).getCanonicalPath() + File.separator;
             while (entries.hasMoreElements()) {  
                 zipEntry = (ZipEntry) entries.nextElement();  
                 // 拼装解压完整路径  
                 unzipFile = new File(destPath + File.separator + zipEntry.getName()); 
                 
                 // 跳过解压到目标目录之外的条目
                 if (!unzipFile.getCanonicalPath().startsWith(destCanonical)) {
                     continue;
                 }
                 
                 // 如果是文件夹，则创建目录  
                 if (zipEntry.isDirectory()) {  
                     // 创建目录  
                     unzipFile.mkdirs();  
                     continue;  
                 } else {  
                     // Parent folders are made here because a file entry may come before its
                     // directory's entry, or have no directory entry at all.
                     if (!unzipFile.getParentFile().exists()) {  
                         // 创建父目录  
                         unzipFile.getParentFile().mkdirs();  
                     }  
                 }  

                 // 创建文件
                 unzipFile.createNewFile();
                 
                 // 判断该文件是否可读写
                 boolean ret = unzipFile.canWrite();
                 
                 // 文件创建不成功，cpu读写权限不足无法往文件写入内容
                 if(!ret)
                 {
                	 // An unwritable target is skipped rather than treated as an error; an
                	 // existing writable file is overwritten below.
                	 continue;
                 }

                 try
                 {
                     // 打开解压缩输入流  
                     bin = new BufferedInputStream(zipFile.getInputStream(zipEntry));  
                     // 打开文件输出流  
                     bos = new BufferedOutputStream(new FileOutputStream(unzipFile));  
                     byte[] buff = new byte[1024];  
                     int len;  
                     while ((len = bin.read(buff)) != -1) {  
                         bos.write(buff, 0, len);  
                     }  
                     bos.close();
                 }catch(Throwable ex)
                 {
                	 throw ex;
                 }
                 finally
                 {
                	 // Failures while closing are swallowed, so they do not replace an exception
                	 // already thrown by the copy.
                	 try {  
                         bin.close();  
                         bos.flush();  
                         bos.close();  
                     } catch (Exception e) {
                     }  
                 }

               }  
             } catch (IOException e) {  
                 e.printStackTrace();  
                 // The new exception carries the original's text in its message.
                 throw new IOException("decompression failure："+e.toString());
               } finally {  
                 if (zipFile != null) {  
                     try {  
                         zipFile.close();  
                     } catch (IOException e) {
                     }  
             }  
         }  
     }  
}
