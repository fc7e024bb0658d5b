/*
 * Encrypts and decrypts byte arrays with Triple DES, using the provider's default mode and padding
 * for "DESede" and a raw key. decrypt reports failures by printing the stack trace and rethrowing
 * the same exception. encrypt trims the key and works on a slice of the input.
 */
package com.weldazo.download.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

	public static byte[] decrypt(byte[] key, byte[] src)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		try {

			// Unlike encrypt, decrypt passes the key through untrimmed, so a key longer than 24
			// bytes may be rejected here even though encrypt accepts it.
			SecretKeySpec keySpec = new SecretKeySpec(key, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			// 初始化:解密模式
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return cipher.doFinal(src);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}


	public static byte[] encrypt(byte[] key, byte[] src, int start, int len)
			throws Exception {
		try {
			// 超过 24 字节的 key 只取前 24 字节
			byte[] tempKey = null;

			// Only longer keys are cut. A key shorter than 24 bytes is passed through unchanged
			// and fails at cipher.init, which ends in the wrapped exception below.
			if (key.length > 24) {
				tempKey = new byte[24];
				System.arraycopy(key, 0, tempKey, 0, 24);
			}

			SecretKeySpec keySpec;

			if (tempKey != null)
				keySpec = new SecretKeySpec(tempKey, "DESede");
			else
				keySpec = new SecretKeySpec(key, "DESede");

			Cipher cipher = Cipher.getInstance("DESede"); // 创建密码器
			cipher.init(Cipher.ENCRYPT_MODE, keySpec); // 初始化:加密模式

			// 加密 src 从 start 开始、去掉末尾 len 个字节的部分
			return cipher.doFinal(src, start, src.length - start - len);
		} catch (Exception e) {
			// Every failure becomes a plain Exception whose message carries the original one, so
			// callers cannot catch by the specific crypto exception type.
			throw new Exception("encrypt failed."+e.getMessage());
		}
	}

}
