// Stand-in for a library-internal type (Firebase Auth's API client, the client type of its TaskApiCalls).
package app.auth.internal;

import com.google.android.gms.common.api.Api;

public interface AuthServiceClient extends Api.AnyClient {
}
