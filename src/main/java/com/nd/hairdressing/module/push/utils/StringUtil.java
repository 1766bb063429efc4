/*
 * String helpers: a hex MD5 digest, joining an array with a separator, and an emptiness test that
 * also counts the literal text "null" as empty.
 */
package com.nd.hairdressing.module.push.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtil
{
	/**
	 * 计算输入字符串的MD5摘要
	 */
	public static String md5(String str)
	{
		MessageDigest md5;
		String encryptstr = "";
		
		try
		{
			md5 = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so non-ASCII input can hash differently
			// on other platforms.
			md5.update(str.getBytes());
			// Signum 1 keeps the digest positive. %032x keeps the leading zeros, 32 digits.
			encryptstr = String.format("%032x", new BigInteger(1, md5.digest()));
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		// If no MD5 provider exists, the initial empty value comes back instead of a digest.
		return encryptstr;
	}
	
	/**
	 * 数组拼装字符串
	 */
	public static String join(String[] rwNames, String split)
	{
		StringBuffer sb = new StringBuffer();
		// The separator goes only between elements: {"a","b"} with "," gives "a,b"; an empty array
		// gives "", a null array throws.
		for (int i = 0; i < rwNames.length; i++)
		{
			if (i != 0)
			{
				sb.append(split);
			}
			sb.append(rwNames[i]);
		}
		return sb.toString();
	}
	
	/**
	 * 判断字符串不为空及非"null"
	 */
	public static boolean isNotEmpty(String str)
	{
		return !isEmpty(str);
	}
	
	/**
	 * 判断字符串为空或“null”
	 */
	public static boolean isEmpty(String str)
	{
		// null is tested first, so length and equals never run on null.
		return (str == null || str.length() == 0 || str.equals("null"));
	}
}
