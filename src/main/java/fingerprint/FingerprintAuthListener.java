/*
 * Callback for one recognition attempt: a success, a non-match and an error each arrive on their
 * own method.
 */
package fingerprint;

/**
 * Results of one fingerprint recognition. onAuthError's errorId is 1 when recognition is locked
 * after too many attempts, 2 for any other error.
 */
public interface FingerprintAuthListener {
    void onAuthFailed();

    void onAuthSuccess();

    void onAuthError(int errorId);
}
