// Stand-in for Firebase Dynamic Links: a small in-process link shortener. Each long link gets a
// short link on its own host (scheme://host/code); the same long link always gets the same code
// while the process lives. The result reaches the task's listeners on the main thread.
package com.google.firebase.dynamiclinks;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codeByLongLink = new HashMap<>();

    private FirebaseDynamicLinks() {
    }

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder(this);
    }

    Task<ShortDynamicLink> shorten(final Uri longLink) {
        final TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (longLink == null || longLink.getScheme() == null || longLink.getHost() == null) {
                    source.setException(new IllegalArgumentException("Bad long link: " + longLink));
                    return;
                }
                final Uri shortLink = new Uri.Builder()
                        .scheme(longLink.getScheme())
                        .authority(longLink.getHost())
                        .appendPath(codeFor(longLink.toString()))
                        .build();
                source.setResult(new ShortDynamicLink() {
                    @Override
                    public Uri getShortLink() {
                        return shortLink;
                    }
                });
            }
        });
        return source.getTask();
    }

    private synchronized String codeFor(String longLink) {
        String code = codeByLongLink.get(longLink);
        if (code == null) {
            do {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    builder.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
                }
                code = builder.toString();
            } while (codeByLongLink.containsValue(code));
            codeByLongLink.put(longLink, code);
        }
        return code;
    }
}
