/*
 * Computes a fingerprint of the running app's own signing certificate. It asks the package
 * manager, through the shared GameActivity instance, for its own package's signatures, hashes the
 * first one and Base64-encodes the digest. A missing package or digest algorithm is logged and
 * yields the empty string.
 */
package app.ads;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.valberia.render.GameActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignature {

    // Base64 of the SHA digest of the app's first signing certificate, or "" on failure
    public static String signatureHash() {
        String signatureHash = "";
        try {
            PackageInfo info = GameActivity.instance.getPackageManager().getPackageInfo(
                    GameActivity.instance.getApplication().getPackageName(), PackageManager.GET_SIGNATURES);

            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                // The algorithm name "SHA" resolves to SHA-1, so the digest is 20 bytes before
                // encoding.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps long output and appends a newline, so the returned string
                // ends with a line break.
                signatureHash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return signatureHash;
    }

}
