/*
 * Holds one application's text fields (package name, type, versions, status, vsn, program id) and
 * a numeric id. Each String setter trims its argument and ignores null, and each String getter
 * returns an empty string instead of null. Callers can therefore read any field without a null
 * check, even one that was never set.
 */
package com.evretec.smartposapi.systemupdate.util;

public class AppInfo {

	private String pkgname;
	
	private String type;
	
	private String version;
	
	private String paramversion;
	
	private String mediaversion;
	
	private String vsn;
	
	private String status;
	
	/**
	 * id is an int, so an id that was never set reads as 0.
	 */
	private int id;
	
	private String programid;
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getProgramid() {
		return programid == null ? "" : programid;
	}

	public void setProgramid(String programid) {
		// Passing null leaves the earlier value in place, so a field cannot be cleared back to
		// unset through its setter.
		if(programid!=null)
		{
			this.programid = programid.trim();
		}
	}
	

	public String getPkgname() {
		return pkgname == null ? "" : pkgname;
	}

	public void setPkgname(String pkgname) {
		
		if(pkgname!=null)
		{
			this.pkgname = pkgname.trim();
		}
	}

	public String getType() {
		return type == null ? "" : type;
	}

	public void setType(String type) {
		
		if(type!=null)
		{
			this.type = type.trim();
		}
	}

	public String getVersion() {
		return version == null ? "" : version;
	}

	public void setVersion(String version) {
		
		if(version!=null)
		{
			this.version = version.trim();
		}
	}

	public String getParamVersion() {
		return paramversion == null ? "" : paramversion;
	}

	public void setParamVersion(String version) {
		
		if(version!=null)
		{
			this.paramversion = version.trim();
		}
	}
	
	
	public String getMediaVersion() {
		return mediaversion == null ? "" : mediaversion;
	}

	public void setMediaVersion(String version) {
		
		if(version!=null)
		{
			this.mediaversion = version.trim();
		}
	}
	

	public String getStatus() {
		return status == null ? "" : status;
	}

	public void setStatus(String status) {
		
		if(status!=null)
		{
			this.status = status.trim();
		}
	}
	
	public String getVsn() {
		return vsn == null ? "" : vsn;
	}

	public void setVsn(String vsn) {
		
		if(vsn!=null)
		{
			this.vsn = vsn.trim();
		}
	}
}
