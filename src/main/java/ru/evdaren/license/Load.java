/*
 * Loads license data from a directory by opening a JCEKS keystore, taking its Triple DES key,
 * decrypting the license file and deserializing the result as a map. The keystore password comes
 * from keyValue, so each distinct keyValue gives a different password.
 */
package ru.evdaren.license;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.security.Key;
import java.security.KeyStore;
import java.util.Map;

import javax.crypto.Cipher;

public class Load {

	public static String TRANSFORM_METHOD = "DESede/ECB/PKCS5Padding";

	@SuppressWarnings("unchecked")
	public static Map<String, Object> LoadLicense(String path, String keyValue) throws Exception {
		// Проверим наличие ключа
		String keyfile = path + "/evdaren.key";
		if (!(new File(keyfile)).exists()) {
			throw new Exception("Not found key file \"" + keyfile + "\"");
		}
		// Проверим наличие лицензии
		String licfile = path + "/evdaren.lic";
		if (!(new File(licfile)).exists()) {
			throw new Exception("Not found license file \"" + licfile + "\"");
		}
		// Пробуем прочитать ключ
		KeyStore ks = KeyStore.getInstance("JCEKS");
		// The password is the decimal text of keyValue's hash code; for example, "a" hashes to 97
		// and gives "97". The same characters unlock both the store and the "license" entry.
		char[] password = String.valueOf(keyValue.hashCode()).toCharArray();
		FileInputStream fis = new FileInputStream(keyfile);
		try {
			ks.load(fis, password);
		} finally {
			fis.close();
		}
		Key key = ks.getKey("license", password);
		// Расшифровываем лицензию
		Cipher cipher = Cipher.getInstance(TRANSFORM_METHOD);
		cipher.init(Cipher.DECRYPT_MODE, key);
		FileInputStream inputFileStream = new FileInputStream(licfile);
		byte[] enMap;
		try {
			// The buffer size comes from available(), and one read fills it.
			enMap = new byte[inputFileStream.available()];
			inputFileStream.read(enMap);
		} finally {
			inputFileStream.close();
		}
		ByteArrayInputStream bis = new ByteArrayInputStream(cipher.doFinal(enMap));
		ObjectInput objectStream = new ObjectInputStream(bis);
		// Only the raw Map type is checked at runtime, and its key and value types are not
		// verified.
		Map<String, Object> data = (Map<String, Object>) objectStream.readObject();
		objectStream.close();
		bis.close();
		return data;
	}
	
}
