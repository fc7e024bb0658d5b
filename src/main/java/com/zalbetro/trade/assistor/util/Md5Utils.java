/*
 * Computes the MD5 digest of a string and returns it as lowercase hexadecimal.
 */
package com.zalbetro.trade.assistor.util;

import android.util.Log;

import java.math.BigInteger;
import java.security.MessageDigest;

public class Md5Utils {
	private Md5Utils() {
	}

	public static String md5(String password) {
		return digest(password, "MD5");
	}

	/**
	 * 使用指定的算法生成摘要.
	 * 
	 * @param password
	 *            密码.
	 * @param algorithm
	 *            使用的算法名称.
	 * @return 返回摘要.
	 */
	private static String digest(String password, String algorithm) {
		String hashed = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			messageDigest.update(password.getBytes());
			// Signum 1 makes the 16 digest bytes read as a non-negative number.
			BigInteger hash = new BigInteger(1, messageDigest.digest());
			// %032x left-pads with zeros, so a digest that starts with zero bytes still gives 32
			// hex characters.
			hashed = String.format("%032x", hash);
		} catch (Exception e) {
			// Any failure is only logged, and the empty initial value is returned.
			Log.e(Md5Utils.class.getSimpleName(), e.getMessage());
		}
		return hashed;
	}

}
