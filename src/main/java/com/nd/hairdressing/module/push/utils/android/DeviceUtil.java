package com.nd.hairdressing.module.push.utils.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

public final class DeviceUtil
{
	/**
	 * 获取当前联网的网络
	 * 
	 * @param context
	 *            current context
	 * @return current network name,null if no connected network
	 */
	public static String getActiveNetworkName(Context context)
	{
		String netName = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null)
		{
			NetworkInfo[] netInfoArr = connectivityManager.getAllNetworkInfo();
			if (netInfoArr != null)
			{
				// The first CONNECTED entry in array order wins. The result stays null if none is
				// connected or the service is missing.
				for (int i = 0; i < netInfoArr.length; i++)
				{
					if (netInfoArr[i].getState() == NetworkInfo.State.CONNECTED)
					{
						netName = netInfoArr[i].getTypeName();
						break;
					}
				}
			}
		}
		Log.i("HttpUtil", "getActiveNetWorkName : " + netName);
		return netName;
	}
	
	/**
	 * Determine if the network is available
	 * 
	 * @param context
	 *            current context
	 * @return true if a connected network exists, false otherwise
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		String activeNet = getActiveNetworkName(context);
		// TextUtils.isEmpty treats null and "" alike, so having no connected network gives false.
		return !TextUtils.isEmpty(activeNet);
	}
	
	/**
	 * 获得IMEI
	 */
	public static String getDeviceId4(Context context)
	{
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the READ_PHONE_STATE permission. It can return null on devices without telephony.
		return telephonyManager.getDeviceId();
	}
}
