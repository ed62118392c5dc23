/*
 * Hooks for a request's start, its parsed result with a status code, and its failure code and
 * message.
 */
package gallalix;

/** Answers one grid-ad request. */
public interface AdRequestCallback {
    void onStart();

    void onSuccess(int statusCode, AdListParser parser);

    void onFailure(int code, String msg);
}
