/*
 * Reaches the mobile-data getter and setter of ConnectivityManager through reflection, looking
 * both up once in a static block. Each public method checks the cached Method before invoking it
 * and reports any failure as false.
 */
package gallalix;

import android.net.ConnectivityManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ConnectivityReflector {
	
	private static Method getMethod;
	private static Method setMethod;
	
	static {
		try {
			getMethod = ConnectivityManager.class.getMethod("getMobileDataEnabled");
			setMethod = ConnectivityManager.class.getMethod("setMobileDataEnabled", boolean.class);
		} catch (NoSuchMethodException e) {
			getMethod = null;
			setMethod = null;
		}
	}
	
	/**
	 * 是否支持开关操作
	 */
	public static boolean isMobileDataControlSupported() {
		return setMethod != null;
	}
	
	/**
	 * 查询移动数据是否开启
	 */
	public static boolean isMobileDataEnabled(ConnectivityManager connectivityManager) {
		if (getMethod != null) {
			try {
				// If the call fails, control falls through to false, so false can mean either off
				// or unknown.
				return (Boolean)getMethod.invoke(connectivityManager);
			} catch (IllegalAccessException e) {
				
			} catch (InvocationTargetException e) {
				
			}
		}
		
		return false; // 默认关闭
	}
	
	/**
	 * 开启或关闭移动数据
	 */
	public static boolean setMobileDataEnabled(ConnectivityManager connectivityManager, boolean on) {
		if (setMethod != null) {
			try {
				setMethod.invoke(connectivityManager, on);
			} catch (IllegalAccessException e) {
				return false;
			} catch (InvocationTargetException e) {
				return false;
			}
			return true;
		}
		
		return false;
	}
}
