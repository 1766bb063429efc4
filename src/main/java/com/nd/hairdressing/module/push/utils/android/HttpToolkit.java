/*
 * Downloads the resource at a URL into a local file. download opens a connection with a 30-second
 * read timeout, adds the reported content length to the shared HttpTransportListener total, then
 * streams the body through writeToFile into outputPath. setOutputPath must be called before
 * download to name the target file.
 */
package com.nd.hairdressing.module.push.utils.android;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class HttpToolkit
{
	//=================================== attributes =================================%>
	private String userAgent = "";
	private String url;
	private String outputPath = "";
	public static int HTTP_OK = 200;
	public static int HTTP_UNAUTHORIZED = 401;
	
	//=================================== methods =================================%>
	public HttpToolkit(String url)
	{
		this.url = url;
	}
	
	/*
	 * 将输入流中的内容写入文件
	 */
	public void writeToFile(InputStream inputStream) throws IOException
	{
		// FileOutputStream truncates any existing file at this path.
		OutputStream outputStream = new FileOutputStream(outputPath);
		try
		{
			int length = -1;
			// 每次读取5120byte,写入文件
			byte[] bytes = new byte[5120];
			// read returns -1 only at end of stream; a short read writes just the length bytes it
			// got.
			while ((length = inputStream.read(bytes)) != -1)
			{
				outputStream.write(bytes, 0, length);
			}
			
			outputStream.flush();
		}
		finally
		{
			outputStream.close();
		}
		// Reached only when copying succeeded; on an exception only the output stream is closed
		// here.
		inputStream.close();
	}
	
	/*
	 * 设置文件输出路径
	 */
	public void setOutputPath(String filePath)
	{
		this.outputPath = filePath;
	}
	
	/*
	 * 下载资源并写入输出路径
	 */
	public boolean download()
	{
		boolean result = false;
		
		try
		{
			// 连接
			URLConnection http = new URL(url).openConnection();
			// 30000 ms bounds each read; no connect timeout is set here.
			http.setReadTimeout(30000);
			
			http.connect();
			// 获取输入流
			InputStream inputStream = http.getInputStream();
			try
			{
				// transfer size of bytes
				int contentLength = http.getContentLength();
				// getContentLength gives -1 when the size is unknown, and such downloads add
				// nothing. Bytes are counted before the copy, so a failed copy still adds them.
				if (contentLength >= 0)
				{
					HttpTransportListener.getInstance().addBytes(contentLength);
				}
				writeToFile(inputStream);
			}
			finally
			{
				inputStream.close();
			}
			// Reached only when writeToFile finished without an exception.
			result = true;
		}
		catch (Exception error)
		{
			// Any failure, such as a malformed URL or an unwritable path, is logged and reported
			// as false rather than thrown.
			Log.e("HttpToolkit", error.toString());
		}
		
		return result;
	}
}
