// Stand-in for the Google Play services component that announces its credential provider to
// androidx.credentials (Play services cannot run here). It does no work: it exists so the app
// manifest can declare a <service> whose "androidx.credentials.CREDENTIAL_PROVIDER_KEY" meta-data
// names GoogleAccountCredentialProvider, which is where CredentialProviderFactory looks.
package gr.fenvomex.stubs.credentials;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public final class GoogleAccountCredentialService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
