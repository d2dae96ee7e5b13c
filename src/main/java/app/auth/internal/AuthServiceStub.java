/*
 * Unmarshals incoming Binder transactions for the auth service and turns each transaction code
 * into a call on the concrete subclass, which must also be an AuthServiceApi. Codes 1 to 29 carry
 * loose strings and parcelables that are wrapped into request objects here. Codes 101 to 135,
 * except 110, 118 and 125, carry one parcelled request, and where the two ranges overlap they
 * reach the same service methods. Every case reads its arguments in a fixed order, then the
 * callbacks binder, which is resolved to a local AuthCallbacks or wrapped in an
 * AuthCallbacksProxy. Phone codes 130 to 135 build their requests inline, and 130 and 133 use the
 * shared VerificationTracker to merge repeated verifications of one number before handing work to
 * the Dispatcher. The reply parcel is never passed on, so a handled code writes only the
 * no-exception header.
 */
package app.auth.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.util.Objects;

import app.auth.api.AccountInfoRequest;
import app.auth.api.AccountLinkRequest;
import app.auth.api.AccountUidRequest;
import app.auth.api.AuthUriRequest;
import app.auth.api.ChangePasswordRequest;
import app.auth.api.ClientVerifyRequest;
import app.auth.api.ConfirmPasswordResetRequest;
import app.auth.api.CreateUserRequest;
import app.auth.api.EmailChangeRequest;
import app.auth.api.GetAuthUriRequest;
import app.auth.api.LinkAccountRequest;
import app.auth.api.OobRequest;
import app.auth.api.ParcelUtils;
import app.auth.api.PasswordResetCodeRequest;
import app.auth.api.PhoneCodeRequest;
import app.auth.api.PhoneCredentialRequest;
import app.auth.api.PhoneLinkRequest;
import app.auth.api.PhoneSignInRequest;
import app.auth.api.PhoneSignUpRequest;
import app.auth.api.PhoneSmsRequest;
import app.auth.api.PhoneTokenRequest;
import app.auth.api.PhoneVerifyRequest;
import app.auth.api.ProvidersRequest;
import app.auth.api.ReauthRequest;
import app.auth.api.RecaptchaConfigRequest;
import app.auth.api.RecaptchaParamRequest;
import app.auth.api.RefreshTokenRequest;
import app.auth.api.SetAccountLinkRequest;
import app.auth.api.SignInPasswordRequest;
import app.auth.api.UpdateProfileRequest;
import app.auth.api.UserByPhoneRequest;
import app.auth.api.VerificationState;
import app.auth.api.VerifyPhoneNumberRequest;
import app.auth.model.AccountRequest;
import app.auth.request.AuthRequest;
import app.auth.task.PendingPhoneRequest;
import app.format.BinderStub;
import authapi.AssertionVerificationRequest;
import authapi.CredentialAssertion;
import authapi.CredentialSignInRequest;
import authapi.EmailLinkRequest;
import authapi.EmailPasswordRequest;
import credential.Credential;
import credential.EmailCredential;
import credential.PhoneCredential;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Binder stub that unmarshals auth service calls and forwards them to {@link AuthServiceApi}.
 */
public abstract class AuthServiceStub extends BinderStub implements RpcService {
    /**
     * Gives BinderStub the service interface name. Every case below queries received binders under
     * a different name, the callbacks interface, so each string belongs to its own side of the
     * exchange and the two must stay distinct.
     */
    public AuthServiceStub() {
        super("com.google.firebase.auth.api.internal.IFirebaseAuthService");
    }

    /**
     * The outer switch matches codes 1 to 29 directly and sends every other code through its
     * leading default label into the inner switch. For example, code 7 runs its
     * ChangePasswordRequest case at once and code 107 falls into the inner switch. Codes 0, 30,
     * 110, 118, 125 or 200 reach the inner default and return false. A code that is handled and
     * does not throw returns true after the switch.
     */
    @Override
    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            default:
                switch (code) {
                    default:
                        // An unknown code returns false here with data left unread and reply
                        // untouched, so the writeNoException call after the switch is skipped.
                        return false;
                    // Links a phone credential to an account. The parcel holds a PhoneLinkRequest
                    // followed by the callbacks binder, and the reads must follow that order
                    // because a Parcel is consumed sequentially.
                    case 135: {
                        PhoneLinkRequest request = ParcelUtils.readParcelable(data, PhoneLinkRequest.CREATOR);
                        // The binder is read after the request because Parcel values come back in
                        // the order the caller wrote them. Swapping the two reads would misread
                        // the bytes of both.
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        // A null binder leaves callbacks null. Codes 16 and 131 to 134 reject that
                        // with requireNonNull, while every other case, including this one, passes
                        // the null on.
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            // queryLocalInterface yields the in-process object only when the
                            // binder lives in this process and answers to the callbacks interface
                            // name. In that case the object is used directly and no marshalling is
                            // involved.
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                // A binder from another process, or a local object that is not an
                                // AuthCallbacks, is wrapped in AuthCallbacksProxy so that callback
                                // calls are sent back over Binder.
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        // This cast appears in every case. It throws ClassCastException unless the
                        // concrete subclass implements AuthServiceApi, which is the one
                        // requirement this class places on its subclasses.
                        AuthServiceApi service = (AuthServiceApi) this;
                        // A request that unparcelled to null fails here with NullPointerException
                        // before any field is read. In this case callbacks is not checked, so a
                        // null binder reaches CallbackDispatcher as null.
                        Objects.requireNonNull(request, "null reference");
                        // The three fields are copied out before any of them is checked. A request
                        // only needs to be non-null to get this far.
                        Credential credential = request.credential;
                        String idToken = request.idToken;
                        String tenantId = request.tenantId;
                        // checkNotEmpty throws on a null or empty idToken, and the next line
                        // checks tenantId the same way. Both checks run before the credential null
                        // check, so a request missing all three values fails on idToken first.
                        Preconditions.checkNotEmpty(idToken);
                        Preconditions.checkNotEmpty(tenantId);
                        Objects.requireNonNull(credential, "null reference");
                        // The constructor receives the credential, then tenantId, then idToken,
                        // which is the reverse of the order in which the two strings were read
                        // above.
                        PhoneCredentialRequest credentialRequest = new PhoneCredentialRequest(credential, tenantId, idToken);
                        // Unlike the other phone cases, which go through client.authService, this call
                        // goes through service.client directly.
                        service.client.linkPhoneCredential(credentialRequest, new CallbackDispatcher(callbacks, AuthServiceApi.logger));
                        // break leaves only the inner switch. The break after the inner switch
                        // then carries control to writeNoException, and every inner case returns
                        // this way.
                        break;
                    }
                    // Completes a phone verification with an SMS code. The PhoneTokenRequest
                    // supplies idToken and a nested PhoneCredential that holds sessionInfo and
                    // smsCode.
                    case 134: {
                        PhoneTokenRequest request = ParcelUtils.readParcelable(data, PhoneTokenRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceApi service = (AuthServiceApi) this;
                        // Both the request and the callbacks binder must be non-null here, unlike
                        // code 135. A caller that sends no binder fails before any request is
                        // built.
                        Objects.requireNonNull(request, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        Dispatcher client = service.client;
                        String idToken = request.idToken;
                        PhoneCredential phoneInfo = request.phoneInfo;
                        // phoneInfo is dereferenced without its own check, so a request without it
                        // throws NullPointerException here, after both requireNonNull calls have
                        // passed.
                        String sessionInfo = phoneInfo.sessionInfo;
                        String smsCode = phoneInfo.smsCode;
                        // smsCode is checked before sessionInfo, and either one being null or
                        // empty throws. idToken gets no emptiness check and is passed on as read.
                        Preconditions.checkNotEmpty(smsCode);
                        Preconditions.checkNotEmpty(sessionInfo);
                        // This four-argument form starts with the "phone" literal, followed by
                        // idToken, sessionInfo and smsCode. Code 135 builds the same type from a
                        // Credential, tenantId and idToken instead.
                        PhoneCredentialRequest credentialRequest = new PhoneCredentialRequest("phone", idToken, sessionInfo, smsCode);
                        // Each phone case builds its own CallbackDispatcher, pairing the resolved
                        // callbacks with AuthServiceApi.logger. The service methods in the other
                        // cases receive the raw callbacks instead.
                        CallbackDispatcher handler = new CallbackDispatcher(callbacks, AuthServiceApi.logger);
                        ((AuthService) client.authService).finalizeVerification(null, credentialRequest, (ApiResultCallback) new ClientResultCallback(client, handler, 1));
                        break;
                    }
                    // Starts a multi-factor phone sign-in verification keyed by the phone number
                    // of request.factorInfo. Repeated calls for one number can join a verification
                    // that is already running.
                    case 133: {
                        PhoneSignInRequest request = ParcelUtils.readParcelable(data, PhoneSignInRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceApi service = (AuthServiceApi) this;
                        Objects.requireNonNull(request, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        // The key is read right after both null checks. A request whose factorInfo
                        // is null throws NullPointerException here, before the tracker is
                        // consulted.
                        String phoneKey = request.factorInfo.getPhoneNumber();
                        // The handler is built before the pending check because both paths use it.
                        // attach adds it to the running verification, and track registers it for a
                        // new one.
                        CallbackDispatcher handler = new CallbackDispatcher(callbacks, AuthServiceApi.logger);
                        // A verification for this key is already running: join it unless a resend is forced.
                        if (service.tracker.isPending(phoneKey)) {
                            if (!request.forceResend) {
                                service.tracker.attach(handler, phoneKey);
                                // Joining ends the transaction here: the break leaves the inner
                                // switch, the outer break follows, and the method returns true
                                // without sending any new request.
                                break;
                            }
                            // With forceResend set, the old tracker entry is dropped and execution
                            // continues to start a fresh verification for the same key. For
                            // example, two calls for one number with forceResend false on the
                            // second send one request, while forceResend true sends two.
                            service.tracker.remove(phoneKey);
                        }
                        // The remaining fields are read only on the start path, after the join
                        // check. A caller that joins has its timeout, auto-retrieve flag, tenant
                        // and tokens ignored.
                        long timeoutMillis = request.timeoutMillis;
                        boolean autoRetrieve = request.autoRetrieve;
                        String idToken = request.idToken;
                        PhoneMultiFactorInfo factorInfo = request.factorInfo;
                        String factorUid = factorInfo.getUid();
                        String phoneNumber = factorInfo.getPhoneNumber();
                        String tenantId = request.tenantId;
                        String safetyNetToken = request.safetyNetToken;
                        String recaptchaToken = request.recaptchaToken;
                        // The emptiness check runs after the tracker lookup, so isPending can be
                        // asked about a null or empty key before this line rejects it on the start
                        // path.
                        Preconditions.checkNotEmpty(phoneNumber);
                        // factorUid from factorInfo.getUid() travels with the phone number.
                        // tenantId and the SafetyNet and reCAPTCHA tokens are passed exactly as
                        // read, with no checks, so any of them may be null.
                        PhoneVerifyRequest verifyRequest = new PhoneVerifyRequest("phone", idToken, factorUid, phoneNumber, tenantId, safetyNetToken, recaptchaToken);
                        // The request gets a VerificationState only when needsVerificationState
                        // accepts this timeout and auto-retrieve pair. That state holds the
                        // tracker's current state id and 0; otherwise the field keeps whatever the
                        // constructor set.
                        if (AuthServiceApi.needsVerificationState(timeoutMillis, autoRetrieve)) {
                            verifyRequest.verificationState = new VerificationState(service.tracker.getStateId(), 0);
                        }
                        // The tracker records the key with its handler, timeout and auto-retrieve
                        // flag before startSignInVerification is called. The entry therefore
                        // already exists when the request goes out.
                        service.tracker.track(phoneKey, handler, timeoutMillis, autoRetrieve);
                        Dispatcher client = service.client;
                        VerificationTracker tracker = service.tracker;
                        // SmsCodeSendCallback gets the same tracker, handler and phoneKey that
                        // were just tracked. It is wrapped in a TrackedResponseCallback tagged 0
                        // and passed to startSignInVerification.
                        SmsCodeSendCallback trackedCallback = new SmsCodeSendCallback(tracker, handler, phoneKey);
                        ((AuthService) client.authService).startSignInVerification(verifyRequest, new TrackedResponseCallback(trackedCallback, 0));
                        break;
                    }
                    // Completes a phone sign-in with an SMS code and an optional display name.
                    // Instead of calling authService directly, the request is queued through
                    // runWithToken.
                    case 132: {
                        PhoneCodeRequest request = ParcelUtils.readParcelable(data, PhoneCodeRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceApi service = (AuthServiceApi) this;
                        Objects.requireNonNull(request, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        Dispatcher client = service.client;
                        String idToken = request.idToken;
                        PhoneCredential phoneInfo = request.phoneInfo;
                        String sessionInfo = phoneInfo.sessionInfo;
                        String smsCode = phoneInfo.smsCode;
                        String displayName = request.displayName;
                        // As in code 134, smsCode is checked before sessionInfo and idToken is not
                        // checked. displayName is passed on as read, so it may be null.
                        Preconditions.checkNotEmpty(smsCode);
                        Preconditions.checkNotEmpty(sessionInfo);
                        // This five-argument AuthRequest starts with the "phone" literal, then
                        // idToken, sessionInfo, smsCode and displayName.
                        AuthRequest authRequest = new AuthRequest("phone", idToken, sessionInfo, smsCode, displayName);
                        // tokenKey holds the same request.idToken read above. It becomes the key
                        // for runWithToken, while authRequest carries its own copy of the
                        // reference.
                        String tokenKey = request.idToken;
                        CallbackDispatcher handler = new CallbackDispatcher(callbacks, AuthServiceApi.logger);
                        // The work is wrapped in PendingPhoneRequest together with the client and
                        // handler, and handed to runWithToken. Codes 130, 133 and 134 instead call
                        // methods on authService directly.
                        client.runWithToken(tokenKey, new PendingPhoneRequest(client, authRequest, handler));
                        break;
                    }
                    // Sends a factor id and idToken to the Dispatcher. Both must be non-empty, and
                    // the call is queued through runWithToken as a PendingClientCall tagged 3.
                    case 131: {
                        PhoneSmsRequest request = ParcelUtils.readParcelable(data, PhoneSmsRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceApi service = (AuthServiceApi) this;
                        Objects.requireNonNull(request, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        Dispatcher client = service.client;
                        String idToken = request.idToken;
                        String factorId = request.factorId;
                        CallbackDispatcher handler = new CallbackDispatcher(callbacks, AuthServiceApi.logger);
                        // idToken is checked before factorId, so a request with both empty fails
                        // on idToken. idToken is also the key passed to runWithToken.
                        Preconditions.checkNotEmpty(idToken);
                        Preconditions.checkNotEmpty(factorId);
                        client.runWithToken(idToken, new PendingClientCall(client, factorId, handler, 3));
                        break;
                    }
                    // Starts phone-number verification keyed by request.phoneNumber. It follows
                    // the same join-or-start path as code 133 but builds an AuthRequest and calls
                    // startVerification.
                    case 130: {
                        PhoneSignUpRequest request = ParcelUtils.readParcelable(data, PhoneSignUpRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        AuthServiceApi service = (AuthServiceApi) this;
                        Objects.requireNonNull(request, "null reference");
                        Objects.requireNonNull(callbacks, "null reference");
                        // The key and the number sent in the request come from the same field,
                        // request.phoneNumber, so the tracker entry and the outgoing request
                        // always name the same number.
                        String phoneKey = request.phoneNumber;
                        CallbackDispatcher handler = new CallbackDispatcher(callbacks, AuthServiceApi.logger);
                        // A verification for this key is already running: join it unless a resend is forced.
                        if (service.tracker.isPending(phoneKey)) {
                            if (!request.forceResend) {
                                service.tracker.attach(handler, phoneKey);
                                // As in code 133, a caller that joins gets true with no new
                                // request sent, and its own timeout and tokens are never read.
                                break;
                            }
                            // Only a forced resend removes the existing entry. The entry is then
                            // tracked again below with this caller's handler, timeout and flag.
                            service.tracker.remove(phoneKey);
                        }
                        long timeoutMillis = request.timeoutMillis;
                        boolean autoRetrieve = request.autoRetrieve;
                        String idToken = request.idToken;
                        String phoneNumber = request.phoneNumber;
                        String tenantId = request.tenantId;
                        String safetyNetToken = request.safetyNetToken;
                        String recaptchaToken = request.recaptchaToken;
                        // As in code 133, the phone number is checked only after the tracker
                        // lookup and only on the start path.
                        Preconditions.checkNotEmpty(phoneNumber);
                        // This six-argument AuthRequest takes idToken first and the "phone"
                        // literal second, unlike the five-argument form in code 132, which starts
                        // with "phone".
                        AuthRequest authRequest = new AuthRequest(idToken, "phone", phoneNumber, tenantId, safetyNetToken, recaptchaToken);
                        // The VerificationState is attached only when needsVerificationState
                        // accepts the timeout and auto-retrieve pair, exactly as in code 133.
                        if (AuthServiceApi.needsVerificationState(timeoutMillis, autoRetrieve)) {
                            authRequest.verificationState = new VerificationState(service.tracker.getStateId(), 0);
                        }
                        // Tracking happens before startVerification is called, so the entry for
                        // phoneKey exists before the request is sent.
                        service.tracker.track(phoneKey, handler, timeoutMillis, autoRetrieve);
                        Dispatcher client = service.client;
                        VerificationTracker tracker = service.tracker;
                        // The response reaches startVerification through a TrackedResultCallback
                        // tagged 4. Code 133 uses startSignInVerification with a
                        // TrackedResponseCallback tagged 0 instead.
                        SmsCodeSendCallback trackedCallback = new SmsCodeSendCallback(tracker, handler, phoneKey);
                        ((AuthService) client.authService).startVerification(authRequest, (ApiResultCallback) new TrackedResultCallback(trackedCallback, 4));
                        break;
                    }
                    // Passes an EmailLinkRequest unchanged to sendVerificationCode. No field is
                    // checked here, and callbacks may be null.
                    case 129: {
                        EmailLinkRequest request = ParcelUtils.readParcelable(data, EmailLinkRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).sendVerificationCode(request, callbacks);
                        break;
                    }
                    // Passes a LinkAccountRequest to linkAccount. Code 28 reaches the same method
                    // by building one from a string and a Credential, with null as the third
                    // field.
                    case 128: {
                        LinkAccountRequest request = ParcelUtils.readParcelable(data, LinkAccountRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).linkAccount(request, callbacks);
                        break;
                    }
                    // Passes an AccountUidRequest to getAccountByUid. Code 27 builds the same
                    // request from a single string.
                    case 127: {
                        AccountUidRequest request = ParcelUtils.readParcelable(data, AccountUidRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getAccountByUid(request, callbacks);
                        break;
                    }
                    // Passes a ClientVerifyRequest to clientVerify. Codes 26 and 18 build it from
                    // a string plus a Credential, or a string plus null.
                    case 126: {
                        ClientVerifyRequest request = ParcelUtils.readParcelable(data, ClientVerifyRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).clientVerify(request, callbacks);
                        break;
                    }
                    // Passes a ConfirmPasswordResetRequest to confirmPasswordReset. Code 24 builds
                    // one from a string and a PhoneCredential.
                    case 124: {
                        ConfirmPasswordResetRequest request = ParcelUtils.readParcelable(data, ConfirmPasswordResetRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).confirmPasswordReset(request, callbacks);
                        break;
                    }
                    // Passes a VerifyPhoneNumberRequest to verifyPhoneNumber. It is the only code
                    // that reaches that method, and there is no counterpart among codes 1 to 29.
                    case 123: {
                        VerifyPhoneNumberRequest request = ParcelUtils.readParcelable(data, VerifyPhoneNumberRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).verifyPhoneNumber(request, callbacks);
                        break;
                    }
                    // Passes a SetAccountLinkRequest to setAccountLink. Code 22 reaches the same
                    // method by wrapping a parcelled AccountLinkRequest.
                    case 122: {
                        SetAccountLinkRequest request = ParcelUtils.readParcelable(data, SetAccountLinkRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).setAccountLink(request, callbacks);
                        break;
                    }
                    // Passes a ReauthRequest to reauthenticate. Code 21 builds one from two
                    // strings and a null third field.
                    case 121: {
                        ReauthRequest request = ParcelUtils.readParcelable(data, ReauthRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).reauthenticate(request, callbacks);
                        break;
                    }
                    // Passes a GetAuthUriRequest to getAuthUri. Code 20 builds one from a single
                    // string and null.
                    case 120: {
                        GetAuthUriRequest request = ParcelUtils.readParcelable(data, GetAuthUriRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getAuthUri(request, callbacks);
                        break;
                    }
                    // Passes an AuthUriRequest to createAuthUri. Code 19 builds one from a single
                    // string and null.
                    case 119: {
                        AuthUriRequest request = ParcelUtils.readParcelable(data, AuthUriRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).createAuthUri(request, callbacks);
                        break;
                    }
                    // Passes a UserByPhoneRequest to getUserByPhone. Code 17 builds one from a
                    // single string.
                    case 117: {
                        UserByPhoneRequest request = ParcelUtils.readParcelable(data, UserByPhoneRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getUserByPhone(request, callbacks);
                        break;
                    }
                    // Passes a RecaptchaParamRequest to getRecaptchaParam with callbacks
                    // unchecked. Code 16 instead rejects a null callbacks binder and builds the
                    // request from null.
                    case 116: {
                        RecaptchaParamRequest request = ParcelUtils.readParcelable(data, RecaptchaParamRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getRecaptchaParam(request, callbacks);
                        break;
                    }
                    // Passes a RecaptchaConfigRequest to getRecaptchaConfig. Code 15 builds one
                    // from a single string.
                    case 115: {
                        RecaptchaConfigRequest request = ParcelUtils.readParcelable(data, RecaptchaConfigRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getRecaptchaConfig(request, callbacks);
                        break;
                    }
                    // Passes a PasswordResetCodeRequest to verifyPasswordResetCode. Code 14 builds
                    // one from two strings, kept in the order they were read.
                    case 114: {
                        PasswordResetCodeRequest request = ParcelUtils.readParcelable(data, PasswordResetCodeRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).verifyPasswordResetCode(request, callbacks);
                        break;
                    }
                    // Passes an OobRequest to sendOobCode. Code 13 builds one from a single
                    // string.
                    case 113: {
                        OobRequest request = ParcelUtils.readParcelable(data, OobRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).sendOobCode(request, callbacks);
                        break;
                    }
                    // Passes an UpdateProfileRequest to updateProfile. Code 12 builds one from a
                    // string and a CredentialAssertion.
                    case 112: {
                        UpdateProfileRequest request = ParcelUtils.readParcelable(data, UpdateProfileRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).updateProfile(request, callbacks);
                        break;
                    }
                    // Passes an AssertionVerificationRequest to verifyAssertion. Code 11 builds
                    // one from three strings, kept in the order they were read.
                    case 111: {
                        AssertionVerificationRequest request = ParcelUtils.readParcelable(data, AssertionVerificationRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).verifyAssertion(request, callbacks);
                        break;
                    }
                    // Passes a ProvidersRequest to getProviders. Code 9 builds one from a single
                    // string and null.
                    case 109: {
                        ProvidersRequest request = ParcelUtils.readParcelable(data, ProvidersRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getProviders(request, callbacks);
                        break;
                    }
                    // Passes an EmailPasswordRequest to deleteAccount. It is the only code that
                    // calls deleteAccount, and there is no counterpart among codes 1 to 29.
                    case 108: {
                        EmailPasswordRequest request = ParcelUtils.readParcelable(data, EmailPasswordRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).deleteAccount(request, callbacks);
                        break;
                    }
                    // Passes a ChangePasswordRequest to changePassword. Code 7 builds one from two
                    // strings and a null third field.
                    case 107: {
                        ChangePasswordRequest request = ParcelUtils.readParcelable(data, ChangePasswordRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).changePassword(request, callbacks);
                        break;
                    }
                    // Passes a SignInPasswordRequest to signInWithPassword. Code 6 builds one from
                    // two strings.
                    case 106: {
                        SignInPasswordRequest request = ParcelUtils.readParcelable(data, SignInPasswordRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).signInWithPassword(request, callbacks);
                        break;
                    }
                    // Passes a CreateUserRequest to createUser. Code 5 builds one from two
                    // strings.
                    case 105: {
                        CreateUserRequest request = ParcelUtils.readParcelable(data, CreateUserRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).createUser(request, callbacks);
                        break;
                    }
                    // Passes an EmailChangeRequest to changeEmail. Code 4 builds one from a
                    // parcelled AccountRequest and a string.
                    case 104: {
                        EmailChangeRequest request = ParcelUtils.readParcelable(data, EmailChangeRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).changeEmail(request, callbacks);
                        break;
                    }
                    // Passes a CredentialSignInRequest to sendPasswordReset. It is the only code
                    // that reaches that method.
                    case 103: {
                        CredentialSignInRequest request = ParcelUtils.readParcelable(data, CredentialSignInRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).sendPasswordReset(request, callbacks);
                        break;
                    }
                    // Passes an AccountInfoRequest to getAccountInfo. Code 2 builds one from a
                    // single string and null.
                    case 102: {
                        AccountInfoRequest request = ParcelUtils.readParcelable(data, AccountInfoRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).getAccountInfo(request, callbacks);
                        break;
                    }
                    // Passes a RefreshTokenRequest to exchangeRefreshToken. Code 1 builds one from
                    // a single string.
                    case 101: {
                        RefreshTokenRequest request = ParcelUtils.readParcelable(data, RefreshTokenRequest.CREATOR);
                        IBinder binder = data.readStrongBinder();
                        AuthCallbacks callbacks;
                        if (binder == null) {
                            callbacks = null;
                        } else {
                            IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                            if (localInterface instanceof AuthCallbacks) {
                                callbacks = (AuthCallbacks) localInterface;
                            } else {
                                callbacks = new AuthCallbacksProxy(binder);
                            }
                        }
                        ((AuthServiceApi) this).exchangeRefreshToken(request, callbacks);
                        break;
                    }
                }
                // Required because the default label comes first in the outer switch. Without this
                // break, control would fall through from the inner switch into case 29 and call
                // signInWithEmail with the wrong arguments.
                break;
            // Reads an EmailCredential and the callbacks binder and passes them to
            // signInWithEmail. It is the only code that calls signInWithEmail; code 129 sends an
            // EmailLinkRequest to sendVerificationCode instead.
            case 29: {
                EmailCredential credential = ParcelUtils.readParcelable(data, EmailCredential.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).signInWithEmail(credential, callbacks);
                break;
            }
            // A string and then a Credential are read in that order and wrapped, with null as the
            // third field, in the same LinkAccountRequest type that code 128 parcels whole.
            case 28: {
                String value = data.readString();
                Credential credential = ParcelUtils.readParcelable(data, Credential.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).linkAccount(new LinkAccountRequest(value, credential, null), callbacks);
                break;
            }
            // One string becomes an AccountUidRequest for getAccountByUid, matching what code 127
            // sends.
            case 27: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).getAccountByUid(new AccountUidRequest(value), callbacks);
                break;
            }
            // The string and Credential become a ClientVerifyRequest. Code 18 sends the same kind
            // of request with a null Credential.
            case 26: {
                String value = data.readString();
                Credential credential = ParcelUtils.readParcelable(data, Credential.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).clientVerify(new ClientVerifyRequest(value, credential), callbacks);
                break;
            }
            // linkWithCredential takes the string and the Credential as separate arguments. Only
            // this code and code 10, which passes a null Credential, call it.
            case 25: {
                String value = data.readString();
                Credential credential = ParcelUtils.readParcelable(data, Credential.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).linkWithCredential(value, credential, callbacks);
                break;
            }
            // Same service method as code 124. The string is read before the PhoneCredential and passed
            // in that order.
            case 24: {
                String value = data.readString();
                // phoneInfo becomes the second field of ConfirmPasswordResetRequest with no null
                // check, so a missing value is passed on to confirmPasswordReset.
                PhoneCredential phoneInfo = ParcelUtils.readParcelable(data, PhoneCredential.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).confirmPasswordReset(new ConfirmPasswordResetRequest(value, phoneInfo), callbacks);
                break;
            }
            // signInWithIdp takes the PhoneCredential directly; no code from 101 up calls it.
            case 23: {
                // No field of phoneInfo is read or checked here, so any validation of it is left
                // to signInWithIdp.
                PhoneCredential phoneInfo = ParcelUtils.readParcelable(data, PhoneCredential.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).signInWithIdp(phoneInfo, callbacks);
                break;
            }
            case 22: {
                // The parcelled AccountLinkRequest is wrapped in SetAccountLinkRequest, so
                // setAccountLink receives the same request type as it does from code 122.
                AccountLinkRequest accountLink = ParcelUtils.readParcelable(data, AccountLinkRequest.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).setAccountLink(new SetAccountLinkRequest(accountLink), callbacks);
                break;
            }
            // Two strings are read in order and become the first two fields of ReauthRequest, with
            // the third field null. Swapping the reads would swap the fields.
            case 21: {
                String first = data.readString();
                String second = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).reauthenticate(new ReauthRequest(first, second, null), callbacks);
                break;
            }
            // One string becomes a GetAuthUriRequest whose second field is null, the same type
            // that code 120 parcels whole.
            case 20: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).getAuthUri(new GetAuthUriRequest(value, null), callbacks);
                break;
            }
            // One string becomes an AuthUriRequest whose second field is null, the same type that
            // code 119 parcels whole.
            case 19: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).createAuthUri(new AuthUriRequest(value, null), callbacks);
                break;
            }
            // One string becomes a ClientVerifyRequest with a null Credential. Code 26 fills that
            // slot from the parcel.
            case 18: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).clientVerify(new ClientVerifyRequest(value, null), callbacks);
                break;
            }
            // One string becomes a UserByPhoneRequest for getUserByPhone, matching what code 117
            // sends.
            case 17: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).getUserByPhone(new UserByPhoneRequest(value), callbacks);
                break;
            }
            // Carries no argument other than the callbacks binder, so the binder is the first and
            // only value read from data.
            case 16: {
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                AuthServiceApi service = (AuthServiceApi) this;
                // Unlike code 116, a null callbacks binder throws here before getRecaptchaParam
                // runs. The request is built with null as its only field.
                Objects.requireNonNull(callbacks, "null reference");
                service.getRecaptchaParam(new RecaptchaParamRequest(null), callbacks);
                break;
            }
            // One string becomes a RecaptchaConfigRequest for getRecaptchaConfig, matching what
            // code 115 sends.
            case 15: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).getRecaptchaConfig(new RecaptchaConfigRequest(value), callbacks);
                break;
            }
            // The first and second strings become the first and second fields of
            // PasswordResetCodeRequest, in the order they were read.
            case 14: {
                String first = data.readString();
                String second = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).verifyPasswordResetCode(new PasswordResetCodeRequest(first, second), callbacks);
                break;
            }
            // One string becomes an OobRequest for sendOobCode, matching what code 113 sends.
            case 13: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).sendOobCode(new OobRequest(value), callbacks);
                break;
            }
            // Same service method as code 112. The string and the CredentialAssertion are read and
            // passed in the same order.
            case 12: {
                String value = data.readString();
                CredentialAssertion googleRequest = ParcelUtils.readParcelable(data, CredentialAssertion.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).updateProfile(new UpdateProfileRequest(value, googleRequest), callbacks);
                break;
            }
            // The three strings fill AssertionVerificationRequest in the order they were read, so
            // the caller must write them in that same order.
            case 11: {
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).verifyAssertion(new AssertionVerificationRequest(first, second, third), callbacks);
                break;
            }
            // Reaches the same method as code 25, but the parcel carries no Credential. The cast
            // fixes the parameter type of the null argument at compile time.
            case 10: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).linkWithCredential(value, (Credential) null, callbacks);
                break;
            }
            // One string becomes a ProvidersRequest whose second field is null, the same type that
            // code 109 parcels whole.
            case 9: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).getProviders(new ProvidersRequest(value, null), callbacks);
                break;
            }
            // setAccountInfo takes the two strings directly; no code from 101 up calls it.
            case 8: {
                // The two strings are passed as separate arguments in the order they were read. No
                // request object is built for this method.
                String first = data.readString();
                String second = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).setAccountInfo(first, second, callbacks);
                break;
            }
            // Two strings become the first two fields of ChangePasswordRequest, with the third
            // field null.
            case 7: {
                String first = data.readString();
                String second = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).changePassword(new ChangePasswordRequest(first, second, null), callbacks);
                break;
            }
            // Two strings become a SignInPasswordRequest in the order they were read, matching
            // what code 106 sends.
            case 6: {
                String first = data.readString();
                String second = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).signInWithPassword(new SignInPasswordRequest(first, second), callbacks);
                break;
            }
            // Two strings become a CreateUserRequest in the order they were read, matching what
            // code 105 sends.
            case 5: {
                String first = data.readString();
                String second = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).createUser(new CreateUserRequest(first, second), callbacks);
                break;
            }
            // The string is read first but becomes the second constructor argument, after the
            // parcelled AccountRequest. The result is the same EmailChangeRequest type that code
            // 104 parcels whole.
            case 4: {
                String value = data.readString();
                AccountRequest account = ParcelUtils.readParcelable(data, AccountRequest.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).changeEmail(new EmailChangeRequest(account, value), callbacks);
                break;
            }
            // signInWithGoogle takes the CredentialAssertion directly; no code from 101 up calls it.
            case 3: {
                // The CredentialAssertion is passed on unchecked and without a request wrapper.
                CredentialAssertion googleRequest = ParcelUtils.readParcelable(data, CredentialAssertion.CREATOR);
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).signInWithGoogle(googleRequest, callbacks);
                break;
            }
            // One string becomes an AccountInfoRequest whose second field is null, the same type
            // that code 102 parcels whole.
            case 2: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).getAccountInfo(new AccountInfoRequest(value, null), callbacks);
                break;
            }
            // One string becomes a RefreshTokenRequest for exchangeRefreshToken, matching what
            // code 101 sends.
            case 1: {
                String value = data.readString();
                IBinder binder = data.readStrongBinder();
                AuthCallbacks callbacks;
                if (binder == null) {
                    callbacks = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("com.google.firebase.auth.api.internal.IFirebaseAuthCallbacks");
                    if (localInterface instanceof AuthCallbacks) {
                        callbacks = (AuthCallbacks) localInterface;
                    } else {
                        callbacks = new AuthCallbacksProxy(binder);
                    }
                }
                ((AuthServiceApi) this).exchangeRefreshToken(new RefreshTokenRequest(value), callbacks);
                break;
            }
        }

        // Reached only after a case completes without throwing. An exception from a check, a cast
        // or a service call leaves the method before this header is written. No result data
        // follows it, because reply is never passed to any case.
        reply.writeNoException();
        // Returns true for every handled code. This includes the join path of codes 130 and 133,
        // where no new request is sent.
        return true;
    }
}
