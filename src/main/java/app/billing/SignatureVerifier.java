/*
 * Checks that a Base64 signature matches the signed data under an RSA public key given in Base64,
 * using SHA1withRSA over the data's bytes. Empty inputs, undecodable signatures and failed checks
 * return false. An invalid key spec throws IOException, and a missing algorithm throws
 * RuntimeException.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 验证签名
 */
public final class SignatureVerifier
{

    public static boolean verify(String base64PublicKey, String signedData, String signature)
        throws IOException
    {
        // Any empty argument fails fast, before key parsing can throw.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature))
            return false;
        PublicKey publickey;
        try
        {
            // A malformed Base64 key throws IllegalArgumentException out of this method, because
            // only spec and algorithm errors are caught around the key.
            byte keyBytes[] = Base64.decode(base64PublicKey, Base64.DEFAULT);
            // The decoded bytes must be an X.509 SubjectPublicKeyInfo encoding of an RSA key.
            publickey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvalidKeySpecException e)
        {
            throw new IOException((new StringBuilder()).append("Invalid key specification: ").append(e).toString());
        }
        byte signatureBytes[];
        try
        {
            // Android's Base64 throws IllegalArgumentException on bad input, and here that is
            // reported as a mismatch rather than an exception.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        }
        catch (IllegalArgumentException e)
        {
            return false;
        }
        try
        {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publickey);
            // getBytes uses the platform default charset, which is UTF-8 on Android, so the
            // signature must cover the UTF-8 bytes of the data.
            verifier.update(signedData.getBytes());
            if (verifier.verify(signatureBytes))
            {
                return true;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new RuntimeException(e);
        }
        catch (InvalidKeyException | SignatureException e)
        {
            return false;
        }
        return false;
    }
}
