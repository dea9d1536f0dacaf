/*
 * Looks up each prompt name as a raw sound resource and drops names that find none. It then plays
 * the remaining sounds in order. Playback is chained through callbacks, not a loop: each player's
 * completion listener releases that player and starts the next index. The chain keeps the
 * application context, not the caller's.
 */
package com.solradex.kgshop.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Plays short voice prompts bundled as raw resources. A prompt called "newOrder" is looked up as
 * R.raw.neworder_&lt;lang&gt; first (for example neworder_en), then as R.raw.neworder. Prompts
 * without a bundled sound are skipped; several prompts play one after another.
 */
public class PlayVoiceUtils {

    public static void playVoiceShort(Context context, String name, String lang) {
        playVoiceShort(context, Collections.singletonList(name), lang);
    }

    public static void playVoiceShort(Context context, List<String> names, String lang) {
        if (context == null || names == null) {
            return;
        }
        // Falls back to the given context when it reports no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        List<Integer> sounds = new ArrayList<>();
        for (String name : names) {
            // getIdentifier returns 0 when no resource matches, so 0 means this prompt has no
            // sound.
            int resId = findSound(appContext, name, lang);
            if (resId != 0) {
                sounds.add(resId);
            }
        }
        // With an empty list, playNext returns at once and nothing plays.
        playNext(appContext, sounds, 0);
    }

    private static int findSound(Context context, String name, String lang) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        // Lowercasing both parts turns "newOrder" with lang "EN" into the names "neworder_en" and
        // then "neworder".
        String base = name.toLowerCase(Locale.ROOT);
        int resId = 0;
        if (lang != null && !lang.isEmpty()) {
            resId = context.getResources().getIdentifier(base + "_" + lang.toLowerCase(Locale.ROOT),
                    "raw", context.getPackageName());
        }
        if (resId == 0) {
            resId = context.getResources().getIdentifier(base, "raw", context.getPackageName());
        }
        return resId;
    }

    private static void playNext(final Context context, final List<Integer> sounds, final int index) {
        if (index >= sounds.size()) {
            return;
        }
        // create returns null when the sound cannot be prepared; that entry is skipped so the rest
        // still play.
        MediaPlayer player = MediaPlayer.create(context, sounds.get(index));
        if (player == null) {
            playNext(context, sounds, index + 1);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing before starting the next player means at most one player is held at a
                // time.
                mp.release();
                playNext(context, sounds, index + 1);
            }
        });
        // start returns at once; the rest of the sequence runs from the completion listener.
        player.start();
    }
}
