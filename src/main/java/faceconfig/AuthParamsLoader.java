/*
 * Loads the settings asset into AuthParams through one shared instance. getInstance must be called
 * before load, because it stores the context that load opens assets from. Every load reopens and
 * reparses the file, and nothing is cached.
 */
package faceconfig;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Reads auth_params.json from the app's assets on every load; null when missing or unreadable. */
public final class AuthParamsLoader {
  private static final AuthParamsLoader INSTANCE = new AuthParamsLoader();
  private Context context;

  public static AuthParamsLoader getInstance(Context context) {
    // The application context is kept, not the caller's, and the latest caller's context replaces
    // any earlier one.
    INSTANCE.context = context.getApplicationContext();
    return INSTANCE;
  }

  public AuthParams load() {
    try (Reader reader = new InputStreamReader(
        context.getAssets().open("auth_params.json"), StandardCharsets.UTF_8)) {
      return new Gson().fromJson(reader, AuthParams.class);
    } catch (IOException | JsonParseException e) {
      // A missing file and malformed JSON both give null, so callers cannot tell them apart.
      return null;
    }
  }
}
