// Stand-in for a library-internal type (Firebase Auth's JSON response models).
package app.auth.internal;

public interface JsonResponse {
    JsonResponse fromJson(String json);
}
