/*
 * Keeps one process-wide running total of transferred bytes. getInstance lazily creates the single
 * instance, and addBytes adds to its total; both are synchronized, so concurrent callers share one
 * instance and lose no updates.
 */
package com.nd.hairdressing.module.push.utils.android;

public final class HttpTransportListener
{
	//=================================== attributes =================================%>
	private long totalBytes;
	private static HttpTransportListener instance = null;
	
	//=================================== constructors =================================%>
	private HttpTransportListener()
	{
		init();
	}
	
	public static synchronized HttpTransportListener getInstance()
	{
		if (instance == null)
		{
			instance = new HttpTransportListener();
		}
		return instance;
	}
	
	private void init()
	{
	}
	
	//=================================== operations =================================%>
	public synchronized void addBytes(long bytes)
	{
		// A long, so totals far beyond 2 GB still add without overflow.
		totalBytes += bytes;
	}
}
