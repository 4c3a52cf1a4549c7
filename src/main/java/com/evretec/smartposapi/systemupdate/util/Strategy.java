package com.evretec.smartposapi.systemupdate.util;

/**
 * Every String getter except the md5encry one returns an empty string instead of null. Every
 * String setter except the md5encry one ignores null and trims surrounding whitespace.
 */
public class Strategy {
	private int id;
	private String jobid;
	private String programid;
	private String type;
	private String version;
	private String mirrors;
	private String updatetime;
	private String md5;
	private String md5encry;
	private String filename;
	private String savepath;
	private String downloaded;
	private String vsn;
	private String time;
	private String mirrorsBackup;
	private String status;
	private String upVsnFlag;	//核心	升级版本号阶段标志
	private String upVsn;		//核心	升级版本
	private String upParamFlag;	//参数	升级版本号阶段标志
	private String upParamVsn;	//参数	升级版本
	private String upMediaFlag;	//媒体	升级版本号阶段标志
	private String upMediaVsn;	//媒体	升级版本
	/**
	 * 获取id
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * 设置id
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * 获取jobid
	 * @return
	 */
	public String getJobid() {
		// Callers can compare the result without a null check, because an unset field reads as an
		// empty string.
		return jobid == null ? "" : jobid;
	}
	/**
	 * 设置jobid，为null时保持原值
	 * @param jobid
	 */
	public void setJobid(String jobid) {
		// Passing null keeps the current value, so a field cannot be cleared back to null through
		// this setter.
		if (jobid != null) {
			// Surrounding spaces are removed, so " 12 " is stored and later returned as "12".
			this.jobid = jobid.trim();
		}
	}
	
	public String getProgramid() {
		return programid == null ? "" : programid;
	}
	/**
	 * 设置programid
	 * @param programid
	 */
	public void setProgramid(String programid) {
		if (programid != null) {
			this.programid = programid.trim();
		}
	}
	/**
	 * 获取type
	 * @return
	 */
	public String getType() {
		return type == null ? "" : type;
	}
	/**
	 * 设置type
	 * @param type
	 */
	public void setType(String type) {
		if (type != null) {
			this.type = type.trim();
		}
	}
	/**
	 * 获取version
	 * @return
	 */
	public String getVersion() {
		return version == null ? "" : version;
	}
	/**
	 * 设置version
	 * @param version
	 */
	public void setVersion(String version) {
		if (version != null) {
			this.version = version.trim();
		}
	}
	/**
	 * 获取mirrors
	 * @return
	 */
	public String getMirrors() {
		return mirrors == null ? "" : mirrors;
	}
	/**
	 * 设置mirrors
	 * @param mirrors
	 */
	public void setMirrors(String mirrors) {
		if (mirrors != null) {
			this.mirrors = mirrors.trim();
		}
	}
	/**
	 * 获取updatetime
	 * @return
	 */
	public String getUpdatetime() {
		return updatetime == null ? "" : updatetime;
	}
	/**
	 * 设置updatetime
	 * @param updatetime
	 */
	public void setUpdatetime(String updatetime) {
		if (updatetime != null) {
			this.updatetime = updatetime.trim();
		}
	}
	
	public String getMd5() {
		return md5 == null ? "" : md5;
	}
	/**
	 * 设置md5
	 * @param md5
	 */
	public void setMd5(String md5) {
		if (md5 != null) {
			this.md5 = md5.trim();
		}
	}
	/**
	 * 获取filename
	 * @return
	 */
	public String getFilename() {
		return filename == null ? "" : filename;
	}
	/**
	 * 设置filename
	 * @param filename
	 */
	public void setFilename(String filename) {
		if (filename != null) {
			this.filename = filename.trim();
		}
	}
	/**
	 * 获取savepath
	 * @return
	 */
	public String getSavepath() {
		return savepath == null ? "" : savepath;
	}
	/**
	 * 设置savepath
	 * @param savepath
	 */
	public void setSavepath(String savepath) {
		if (savepath != null) {
			this.savepath = savepath.trim();
		}
	}
	/**
	 * 获取下载的阶段
	 * @return
	 */
	public String getDownloaded() {
		return downloaded == null ? "" : downloaded;
	}
	/**
	 * 设置下载的阶段
	 * @param downloaded
	 */
	public void setDownloaded(String downloaded) {
		if (downloaded != null) {
			this.downloaded = downloaded.trim();
		}
	}
	/**
	 * 获取信息版本号
	 * @return
	 */
	public String getVsn() {
		return vsn == null ? "" : vsn;
	}
	/**
	 * 设置信息版本号
	 * @param vsn
	 */
	public void setVsn(String vsn) {
		if (vsn != null) {
			this.vsn = vsn.trim();
		}
	}
	/**
	 * 获取时间
	 * @return
	 */
	public String getTime() {
		return time == null ? "" : time;
	}
	/**
	 * 设置时间
	 * @param time
	 */
	public void setTime(String time) {
		if (time != null) {
			this.time = time.trim();
		}
	}
	public String getMirrorsBackup() {
		return mirrorsBackup == null ? "" : mirrorsBackup;
	}
	public void setMirrorsBackup(String mirrorsBackup) {
		if (mirrorsBackup != null) {
			this.mirrorsBackup = mirrorsBackup.trim();
		}
	}
	
	/**
	 * 获取状态
	 * @return
	 */
	public String getStatus() {
		return status == null ? "" : status;
	}
	
	/**
	 * 设置状态
	 * @param status
	 */
	public void setStatus(String status) {
		if (status != null) {
			this.status = status.trim();
		}
	}
	/**
	 * 获取核心	升级版本号阶段标志
	 * @return
	 */
	public String getUpVsnFlag() {
		return upVsnFlag == null ? "" : upVsnFlag;
	}
	/**
	 * 设置核心	升级版本号阶段标志
	 * @param upVsnFlag
	 */
	public void setUpVsnFlag(String upVsnFlag) {
		if (upVsnFlag != null) {
			this.upVsnFlag = upVsnFlag.trim();
		}
	}
	/**
	 * 获取核心	升级版本
	 * @return
	 */
	public String getUpVsn() {
		return upVsn == null ? "" : upVsn;
	}
	/**
	 * 设置核心	升级版本
	 * @param ver
	 */
	public void setUpVsn(String ver) {
		if (ver != null) {
			this.upVsn = ver.trim();
		}
	}
	/**
	 * 获取参数	升级版本号阶段标志
	 * @return
	 */
	public String getUpParamFlag() {
		return upParamFlag == null ? "" : upParamFlag;
	}
	/**
	 * 设置参数	升级版本号阶段标志
	 * @param upParamFlag
	 */
	public void setUpParamFlag(String upParamFlag) {
		if (upParamFlag != null) {
			this.upParamFlag = upParamFlag.trim();
		}
	}
	/**
	 * 获取参数	升级版本
	 * @return
	 */
	public String getUpParamVsn() {
		return upParamVsn == null ? "" : upParamVsn;
	}
	/**
	 * 设置参数	升级版本
	 * @param upParamVsn
	 */
	public void setUpParamVsn(String upParamVsn) {
		if (upParamVsn != null) {
			this.upParamVsn = upParamVsn.trim();
		}
	}
	/**
	 * 获取媒体	升级版本号阶段标志
	 * @return
	 */
	public String getUpMediaFlag() {
		return upMediaFlag == null ? "" : upMediaFlag;
	}
	/**
	 * 设置媒体	升级版本号阶段标志
	 * @param upMediaFlag
	 */
	public void setUpMediaFlag(String upMediaFlag) {
		if (upMediaFlag != null) {
			this.upMediaFlag = upMediaFlag.trim();
		}
	}
	/**
	 * 获取媒体	升级版本
	 * @return
	 */
	public String getUpMediaVsn() {
		return upMediaVsn == null ? "" : upMediaVsn;
	}
	/**
	 * 设置媒体	升级版本
	 * @param upMediaVsn
	 */
	public void setUpMediaVsn(String upMediaVsn) {
		if (upMediaVsn != null) {
			this.upMediaVsn = upMediaVsn.trim();
		}
	}
	/**
	 * Unlike the other getters, this one can return null.
	 */
	public String getMd5encry() {
		return md5encry;
	}
	/**
	 * This setter stores the value as given: null is kept, and there is no trimming.
	 */
	public void setMd5encry(String md5encry) {
		this.md5encry = md5encry;
	}
}
