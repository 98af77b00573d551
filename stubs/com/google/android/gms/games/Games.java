/*
 * Stand-in for Google Play games services. The intents name the screen that they stand for;
 * submitScore logs the leaderboard id and the score. A call with a client that is not connected
 * throws IllegalStateException.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();

    private static void check(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }

    public static final class AchievementsApi {
        public Intent getAchievementsIntent(GoogleApiClient client) {
            check(client);
            return new Intent(Games.class.getName() + ".ACHIEVEMENTS");
        }
    }

    public static final class LeaderboardsApi {
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            check(client);
            return new Intent(Games.class.getName() + ".LEADERBOARDS");
        }

        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            check(client);
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }
    }
}
