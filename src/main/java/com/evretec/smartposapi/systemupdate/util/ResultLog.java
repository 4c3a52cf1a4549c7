/*
 * Holds one update-job result record: job and row ids, file and update type, program name,
 * version, result, start and end times and save path. Every string setter trims its input and
 * ignores null, keeping the earlier value, and every string getter returns an empty string in
 * place of null, so callers never get null from this class.
 */
package com.evretec.smartposapi.systemupdate.util;

public class ResultLog {

	/**
	 * 任务ID
	 */
	private String jobid;
	/**
	 * id主键
	 */
	private int id;
	

	/**
	 * Handled like the other string fields: trimmed on set, empty string when never set.
	 */
	private String fileType;
	

	/**
	 * 更新类型
	 */
	private String type;
	/**
	 * 应用或者固件名称
	 */
	private String programid ;
	
	/**
	 * 版本
	 */
	private String version ;
	/**
	 * 结果
	 */
	private String result;
	/**
	 * 开始时间
	 */
	private String begintime ;
	/**
	 * 结束时间
	 */
	private String endtime;
	

	/**
	 * 文件保存路径
	 */
	private String savePath;
	
	public String getFileType() {
		return fileType==null?"":fileType;
	}
	public void setFileType(String fileType) {
		
		
		// A null argument leaves the field as it was, so setFileType(null) does not clear an
		// earlier value.
		if(null!=fileType){
			
			this.fileType = fileType.trim();
		}
		
	}
	/**
	 * id is a primitive and reads as 0 until setId is called.
	 */
	public int getId() {
		return id;
	}
	public void setId(int id) {
		
		
			
			this.id = id;
		
		
	}
	
	public String getJobid() {
		return jobid ==null?"":jobid;
	}
	public void setJobid(String jobid) {
		
		
		if(null!=jobid){
				
			this.jobid = jobid.trim();
		}
		
	}
	public String getProgramid() {
		return programid==null?"":programid;
	}
	public void setProgramid(String programid) {
		
		
		if(null!=programid){
			
			this.programid = programid.trim();
		}
		
	}
	public String getType() {
		return type ==null?"":type;
	}
	public void setType(String type) {
		
		if(null!=type){
			
			this.type = type.trim();
		}
		
	}
	
	public String getVersion() {
		return version ==null?"":version;	
	}
	public void setVersion(String version) {
		if(null!=version){
			
			// Trimming means " 1.0.3 " is stored and returned as "1.0.3".
			this.version = version.trim();
		}
		
	}
	public String getResult() {
		return result==null?"":result;	
	}
	public void setResult(String result) {
		if(null!=result){
			
			this.result = result.trim();
		}
		
	}
	public String getBegintime() {
		return begintime==null?"":begintime;	
	}
	public void setBegintime(String begintime) {
		if(null!=begintime){
			
			this.begintime = begintime.trim();
		}
		
	}
	public String getEndtime() {
		return endtime==null?"":endtime;	
	}
	public void setEndtime(String endtime) {
		if(null!=endtime){
			
			this.endtime = endtime.trim();
		}
	}
	public String getSavePath() {
		return savePath==null?"":savePath;
	}
	public void setSavePath(String savePath) {
		
		if(null!=savePath){
			
			this.savePath = savePath.trim();
		}
	}
	
	
	
}
