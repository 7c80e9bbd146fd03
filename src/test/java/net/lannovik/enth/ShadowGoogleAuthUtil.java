package net.lannovik.enth;

import android.accounts.Account;
import android.content.Context;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Play services app's account token service, which the served play-services-auth-base asks
 * (GoogleAuthUtil.getToken, called by google-api-client-android's GoogleAccountCredential for the Drive backup) and
 * which no JVM has. It hands the account that is signed in (GoogleSignIn's last signed-in account) a token for the
 * asked scope; any other account is refused. Used by the Drive backup test (lib.lannovik.setting.others.DriveBackupTest)
 * through @Config(shadows = ...).
 */
@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class ShadowGoogleAuthUtil {
    @Implementation
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount signedIn = GoogleSignIn.getLastSignedInAccount(context);
        Account account = signedIn == null ? null : signedIn.getAccount();
        if (account == null || !account.name.equals(accountName)) throw new GoogleAuthException("Not signed in: " + accountName);
        return "token-" + UUID.nameUUIDFromBytes((accountName + " " + scope).getBytes());
    }
}
