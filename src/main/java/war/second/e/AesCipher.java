/*
 * Encrypts or decrypts bytes with AES/CBC/PKCS5Padding, keyed by the MD5 digest of the caller's
 * key bytes. The digest is always 16 bytes, so any key length gives AES-128. Any failure returns
 * an empty array instead of throwing.
 */
package war.second.e;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

	private AesCipher() throws IllegalAccessException {
		throw new IllegalAccessException();
	}

	// The AES key is the MD5 digest of the given bytes
	private static SecretKeySpec deriveKey(byte[] password)
			throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		md.update(password);
		byte[] key = md.digest();
		return new SecretKeySpec(key, "AES");
	}

	// Returns an empty array when the operation fails
	public static byte[] crypt(byte[] secredKey, byte[] data, byte[] iv,
			byte opmode) {
		byte[] buffer = null;
		try {
			SecretKeySpec sks = deriveKey(secredKey);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// opmode is widened to int for Cipher.init, so callers pass Cipher.ENCRYPT_MODE (1) or
			// Cipher.DECRYPT_MODE (2), and the IV must be 16 bytes.
			c.init(opmode, sks, new IvParameterSpec(iv));
			buffer = c.doFinal(data);
		} catch (Exception e) {
		}
		if (buffer == null) {
			buffer = new byte[] {};
		}
		return buffer;
	}
}
