/*
 * Computes a fingerprint of the app's own signing certificate by hashing the certificate bytes
 * with MD5 and writing the digest as hex.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class SignatureUtils {

    /** MD5 of the app's first signing certificate in hex, or null when it cannot be read. */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(info.signatures[0].toByteArray())) {
                // Each byte becomes two lowercase hex digits, so a non-null result is always 32
                // characters long.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure, from the package lookup to a missing digest algorithm, also yields
            // null.
            return null;
        }
    }
}
