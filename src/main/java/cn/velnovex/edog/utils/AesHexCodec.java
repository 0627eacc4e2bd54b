/*
 * Encrypts a string with AES under a hex-encoded key and returns the ciphertext as uppercase hex,
 * and decrypts such hex back to text. Both public methods decode the key hex, pass the bytes
 * through unchanged, build a SecretKeySpec and run a fresh Cipher for each call. Text becomes
 * bytes, and bytes become text again, through the platform default charset, so both sides must
 * share it.
 */
package cn.velnovex.edog.utils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesHexCodec {

  public static String encryptHex(String key, String message)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key hex must decode to 16, 24 or 32 bytes (32, 48 or 64 hex characters); other
		// non-empty lengths make Cipher.init throw InvalidKeyException.
		return bytesToHex(aesEncrypt(passThrough(hexToBytes(key)), message.getBytes()));
	}

	public static String decryptHex(String key, String message)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] decBytes = aesDecrypt(passThrough(hexToBytes(key)),
				hexToBytes(message));
		return new String(decBytes);
	}

	// Returns the bytes unchanged.
	private static byte[] passThrough(byte[] bytes) {
		return bytes;
	}	

	private static byte[] aesEncrypt(byte[] passThroughBytes, byte[] message)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skey = new SecretKeySpec(passThroughBytes, "AES");
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, skey);
		byte[] encryptedBytes = aes.doFinal(message);
		return encryptedBytes;
	}

	private static byte[] aesDecrypt(byte[] passThroughBytes, byte[] encBytes)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		SecretKeySpec skey = new SecretKeySpec(passThroughBytes, "AES");
		Cipher aes = Cipher.getInstance("AES");
		aes.init(Cipher.DECRYPT_MODE, skey);
		byte[] decryptedBytes = aes.doFinal(encBytes);
		return decryptedBytes;
	}

	public static byte[] hexToBytes(String b) {
		// Reads two characters per byte, so an odd trailing character is ignored, and a non-hex
		// pair throws NumberFormatException. Example: "7FFF" gives {127, -1}, because 0xFF becomes
		// -1 through byteValue.
		byte[] b_bytes = new byte[b.length() / 2];
		for (int i = 0; i < b_bytes.length; i++) {
			String bStr = b.substring(i * 2, i * 2 + 2);
			b_bytes[i] = Integer.valueOf(bStr, 16).byteValue();
		}
		return b_bytes;
	}

	public static String bytesToHex(byte[] b) {
		if (b == null) {
			return "";
		}
		final StringBuffer strbuf = new StringBuffer(b.length * 2);
		for (int i = 0; i < b.length; ++i) {
			appendHex(strbuf, b[i]);
		}
		return strbuf.toString();
	}

	private static void appendHex(final StringBuffer strbuf, final byte b) {
		// For lookup
		final String HEX_DIGITS = "0123456789ABCDEF";
		final int s = 4; // shift
		final int m = 0xf; // mask
		// The shift sign-extends negative bytes, but the mask keeps only the low four bits, so -1
		// (0xFF) still yields 'F' then 'F'.
		strbuf.append(HEX_DIGITS.charAt((b >> s) & m)).append(
				HEX_DIGITS.charAt(b & m));
	}
}
