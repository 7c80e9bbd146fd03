package lib.lannovik.games

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import lib.lannovik.LannovikApplication

class GoogleSignInRepository(private val context: Context) {

    // Lazy instance of the client
    private val clientLazy = lazy {

        // 1. Build the configuration object
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            // Request the user's email address
            .requestEmail()
            .requestProfile()
            // 2. Request the ID token
            .requestIdToken((context.applicationContext as LannovikApplication).locale)
            .build()

        // 3. Return the configured client
        GoogleSignIn.getClient(context, gso)
    }

    fun getSignInClient() = clientLazy.value

    // Suspend function to retrieve the last account
    suspend fun getLastSignedInAccount(): GoogleSignInAccount? = withContext(Dispatchers.Default) {
        // This reads the cached account and returns null when no account is signed in.
        return@withContext GoogleSignIn.getLastSignedInAccount(context)
    }

    // Suspend function to create the sign-in Intent
    suspend fun getSignInIntent(): Intent = withContext(Dispatchers.Main) {
        // This runs on Main. If it is the first call, the client is built here.
        return@withContext getSignInClient().signInIntent
    }

    // Suspend function to sign out
    suspend fun signOut(): Void? = withContext(Dispatchers.Default) {
        // signOut() returns a Task, which we wait for
        return@withContext getSignInClient().signOut().await()
    }

}
