/*
 * Checks that Identity's public key decodes from Base64 into an X.509-encoded RSA key, and that
 * getSalt returns 20 bytes.
 */
package com.dravaren.security.am;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.junit.Test;

public class IdentityTest
{
    @Test
    public void publicKeyIsAnX509RsaKey() throws Exception
    {
        byte[] encoded = Base64.getDecoder().decode(Identity.getEncodedPublicKey());

        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));

        assertEquals("X.509", key.getFormat());
    }

    @Test
    public void saltIsANewTwentyByteArrayEachCall()
    {
        byte[] salt = Identity.getSalt();

        assertEquals(20, salt.length);
        // assertNotSame compares references only, so two calls must return distinct arrays, even
        // if their contents are equal.
        assertNotSame(salt, Identity.getSalt());
    }
}
