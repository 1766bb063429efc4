/*
 * Mutable description of an upgrade: version and url strings, a digest string, a timestamp, a
 * forced flag and a file size. Values are stored exactly as set; nothing here checks the digest
 * against a file or compares versions.
 */
package com.nd.hairdressing.module.push.proxy.types;

public class SMSPUpgrade implements SMSPType
{
	//=================================== attributes =================================%>
	private String version;
	private String url;
	private String md5;
	private long timestamp = 0;
	/**
	 * false until setForced(true) is called.
	 */
	private boolean forced = false;
	/**
	 * An int, so no size above 2147483647 can be held.
	 */
	private int fileSize = 0;
	
	//=================================== operation =================================%>
	public void setFileSize(int fileSize)
	{
		this.fileSize = fileSize;
	}
	
	public void setUrl(String url)
	{
		this.url = url;
	}
	
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}
	
	public void setVersion(String version)
	{
		this.version = version;
	}
	
	public void setForced(boolean forced)
	{
		this.forced = forced;
	}
	
	public String getVersion()
	{
		return version;
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public long getTimestamp()
	{
		return timestamp;
	}
	
	public int getFileSize()
	{
		return fileSize;
	}
	
	public boolean getForced()
	{
		return forced;
	}
	
	public void setMd5(String md5)
	{
		this.md5 = md5;
	}
	
	public String getMd5()
	{
		return md5;
	}
}
