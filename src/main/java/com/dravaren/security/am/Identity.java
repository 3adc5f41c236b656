/*
 * Supplies a key string and a salt array through two static methods sharing no state.
 */
package com.dravaren.security.am;

public class Identity
{
    /**
     * Returns the stored string plus eight characters picked from it by index; each index must
     * stay below its length, else charAt throws.
     */
    public static String getEncodedPublicKey() {
        String key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4fZUL5AVLGfY7VLn3J3LeRuUlREihM3lV6cWdg+uxrWziHmyb0kR68N9gvetuLKrxjX0kccs6RX7SVLwlOoJS5jBkB99uu3rVbkzap2VFefbncQx7KR5rUsSFK6wH151r0oizS+xzBHM2PupOzJbvxEzKYuidwLEnfNyQfW13UuI9dRiJxaqC63e9phf+AYGCY44ZNbZjDNKEmH4VUxulQ13HKujWCzpqnBm9qCuTqvVEirSWTOGUPwPAiU6mj4njjt8taoh9UKujzsjpZ9igS299ol8IFdWalY4ToKdhbOjhUX3CBfFWPbVCJduEf1EGGJ8a17cn7SV3oVSskZl";
        // The key's tail is assembled from characters of the key itself.
        return key + new String(new char[] { key.charAt(66), key.charAt(21), key.charAt(1), key.charAt(245),
                key.charAt(6), key.charAt(21), key.charAt(20), key.charAt(3) });
    }

    public static byte[] getSalt()
    {
		// Each call builds a new 20-byte array, so caller changes never affect later results.
		byte [] vector = new byte []
		{
			(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00
			,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00
			,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00,(byte) 0x00
			,(byte) 0x00,(byte) 0x00
		};
   	  	return (vector);
    }
}
