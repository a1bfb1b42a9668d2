package com.calbefen.utility;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encoding of the user cookie with the key "aesKey" of the default settings file (16, 24
 * or 32 bytes). The encoded text is URL-safe Base64 of the random IV and the cipher text, valid
 * as a cookie value; decode throws on any text that encode did not make with the same key.
 */
public class AESUtil {

	/**
	 * A fresh random 12-byte IV on each call makes two encodings of the same text differ.
	 */
	private static final int IV_LENGTH = 12;
	/**
	 * Full 128-bit tag: decode fails if any byte of the IV or cipher text changes.
	 */
	private static final int TAG_BITS = 128;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encode(String text) throws GeneralSecurityException {
		byte[] iv = new byte[IV_LENGTH];
		RANDOM.nextBytes(iv);
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
		// IV first, then the cipher text with the tag appended. A 22-byte text gives 12 + 22 + 16
		// = 50 bytes, 67 Base64 characters.
		byte[] out = ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array();
		return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
	}

	public static String decode(String text) throws GeneralSecurityException {
		// Invalid Base64, or text shorter than the IV, throws IllegalArgumentException rather than
		// GeneralSecurityException.
		byte[] in = Base64.getUrlDecoder().decode(text);
		Cipher cipher = cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(in, IV_LENGTH));
		return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
		// Read anew on every call; a missing aesKey throws NullPointerException here.
		byte[] key = LoadConstantProterties2.getValueByDefaultPro("aesKey").getBytes(StandardCharsets.UTF_8);
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
		return cipher;
	}
}
