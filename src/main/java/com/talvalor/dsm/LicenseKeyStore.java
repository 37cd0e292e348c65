/*
 * Checks, stores and reloads a name and licence key, and logs exceptions to a file. validateKey
 * derives an AES key from the name, decrypts the hex key and parses two counts from the message.
 * saveKey and loadKey share the ./.keystore file in the working directory, so loadKey only returns
 * what an earlier saveKey wrote. bytesToHex and hexToBytes are inverses, and the key format relies
 * on them.
 */
package com.talvalor.dsm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class LicenseKeyStore {
	
	/**
	 * Decrypts the hex key with an AES key derived from the name and returns
	 * the two positive numbers it carries, or null if the message is malformed.
	 */
	public static int[] validateKey(String name, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Builds the AES key by interleaving base and name characters. For name "Ann" the sequence
		// is base[0], 'A', base[1], 'n', base[2], 'n', then base[3] onward, and only the first 16
		// characters are kept.
		String baseCode = "8Ho9nAnQC3Hkna2U";
		StringBuilder thCode = new StringBuilder();
		int cl = 16;
		for (int i = 0; i < cl; i++) {
			if (i < cl)
				thCode.append(baseCode.charAt(i));
			if (i < name.length())
				thCode.append(name.charAt(i));
		}
		String finalCode = thCode.toString().replace(" ", "-");
		String keyString = finalCode.substring(0, 16);
	    SecretKeySpec aesKey = new SecretKeySpec(keyString.getBytes(), "AES");
	    Cipher cipher = Cipher.getInstance("AES");
	    cipher.init(Cipher.DECRYPT_MODE, aesKey);
	    // Bad hex, a wrong name or corrupt input surface here as BadPaddingException or
	    // IllegalBlockSizeException, which propagate to the caller.
	    byte[] decrypted = cipher.doFinal(hexToBytes(key));  
	    String message = new String(decrypted);
	    // The checks are combined without short-circuiting, so parsing below still runs on a
	    // malformed message and can throw NumberFormatException or StringIndexOutOfBoundsException
	    // instead of returning null.
	    boolean wellForm = (name != null) ;
	    wellForm &= message.contains("/#");
	    wellForm &= message.contains("#/#");
	    wellForm &= message.contains("#//#");
	    wellForm &= message.contains("#/");
	    wellForm &= (key.length() > 11);
	    // For "/#Ann#/#5#//#3#/", ind1=5, ind2=9 and ind3=14. The name is substring(2,5)="Ann",
	    // runs is "5" and used is "3", giving {5, 3}.
	    int ind1 = message.lastIndexOf("#/#");
	    int ind2 = message.lastIndexOf("#//#");
	    int ind3 = message.lastIndexOf("#/");
	    wellForm &= name.equalsIgnoreCase(message.substring(2, ind1));
	    int runs = Integer.parseInt(message.substring(ind1 + 3, ind2));
	    wellForm &= (runs > 0);
	    int used = Integer.parseInt(message.substring(ind2 + 4, ind3));
	    wellForm &= (used > 0);
	    if (wellForm) {
	    	return new int[] {runs, used};
	    } else {
	    	return null;
	    }
	}
	
	public static void saveKey(String name, String key) {
		FileOutputStream f  = null;
		try {
			// Hex-encoding the name keeps a '#' typed in the name from being taken for the
			// separator that loadKey splits on.
			String text = bytesToHex(name.getBytes()) + "#" + key;
			File keyStore = new File("./.keystore");
			// Overwrites any existing keystore, and an IOException is silently dropped, so the
			// caller cannot tell whether saving worked.
			f = new FileOutputStream(keyStore);
			// Java's "UTF-16" encoder writes a byte-order mark, which loadKey's "UTF-16" decoder
			// reads back.
			byte[] content = text.getBytes("UTF-16");
			f.write(content);
		} catch (IOException io) {
			
		} finally {
			if (f != null) {
				try {
					f.close();
				} catch (IOException e){}
			}
		}
	}
	
	public static String[] loadKey() {
		File keyStore = new File("./.keystore");
		if (! keyStore.exists()) return null;
		try {
			FileInputStream fis = new FileInputStream(keyStore);
			byte[] content = new byte[(int)keyStore.length()];
			fis.read(content);
			fis.close();
			String text = new String(content, "UTF-16");
			// split drops trailing empty strings, so an empty key yields one part and null is
			// returned.
			String[] parts = text.split("#");
			if (parts.length != 2)
				return null;
			else
				return new String[] {new String(hexToBytes(parts[0])), parts[1]};
		} catch (IOException io) {
			return null;
		}
	}
	
	/**
	 * Reads two hex digits per byte: "4a" gives (4<<4)+10 = 74. An odd length throws on
	 * charAt(i+1).
	 */
	private static byte[] hexToBytes(String s) {
	    int len = s.length();
	    byte[] data = new byte[len / 2];
	    for (int i = 0; i < len; i += 2) {
	        data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
	                             + Character.digit(s.charAt(i+1), 16));
	    }
	    return data;
	}

	private static String bytesToHex(byte[] in) {
	    // Emits two lowercase digits per byte. Masking with 0xFF turns byte -1 into 255, "ff", and
	    // 0x0a is zero-padded to "0a".
	    final StringBuilder builder = new StringBuilder(in.length << 1);
	    for (int i = 0; i < in.length; i++) {
	    	if ((in[i]&0xFF) < 0x10) {
	    		builder.append("0");
	    	}
	        builder.append(Long.toString(in[i]&0xFF, 16));
	    }
	    return builder.toString();
	}
	
	public static void logException(Exception ex) {
		PrintWriter writer = null;
		try {
			// FileWriter without append replaces log.txt, so only the latest logged exception is
			// kept.
			writer = new PrintWriter(new FileWriter("log.txt"), true);
			ex.printStackTrace(writer);
		} catch (Exception exOp) {
			exOp.printStackTrace();
		} finally {
			if (writer != null)
				try {
					writer.flush();
					writer.close();
				} catch (Exception exOp) {
					exOp.printStackTrace();
				}
		}
	}
}
