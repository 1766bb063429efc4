/*
 * Converts between big-endian byte arrays and int or short values, most significant byte first;
 * the read methods take any offset, the write methods return new arrays.
 */
package com.nd.hairdressing.module.push.utils;

public final class ByteConvert
{

	/**
	 * 将4字节的字节数组转换为int值
	 */
	public static int readInt(byte[] buf, int pos)
	{
		// Masking with 255 stops sign extension: bytes 00 00 01 FF give 0x1FF = 511. Needs pos + 3
		// < buf.length.
		return ( ((buf[pos] & 255)<<24) | ((buf[pos + 1] & 255)<<16) | ((buf[pos + 2] & 255)<<8) | (buf[pos + 3] & 255) );
	}
	
	/**
	 * 将int值转换为4字节字节数组
	 */
	public static byte[] intToBytes( int num ) 
	{
		byte[] buf = new byte[4];
		buf[3] = (byte)(num & 0xff);
		buf[2] = (byte)((num >> 8) & 0xff);
		buf[1] = (byte)((num >> 16) & 0xff);
		buf[0] = (byte)((num >> 24) & 0xff);
		return buf;
	}
	
	/**
	 * 将short值转换为2字节字节数组
	 */
	public static byte[] shortToBytes( short num ) 
	{
		byte[] buf = new byte[2];
		buf[1] = (byte)(num & 0xff);
		// The mask drops sign-extended bits: -2 gives FF FE.
		buf[0] = (byte)((num >> 8) & 0xff);
		return buf;
	}
	
	/**
	 * 将2字节的字节数组转换为short值
	 */
	public static short readShort(byte[] buf, int pos)
	{
		// Bytes FF FE give 0xFFFE, which the cast turns into -2.
		return (short)( ((buf[pos] & 255)<<8) | (buf[pos + 1] & 255));
	}
}
