/*
 * Stand-in for the Adfurikun SDK's movie data: which ad network serves the movie.
 */
package jp.tjkapp.adfurikunsdk.movieReward;

public class MovieRewardData {
    public String adnetworkKey;
    public String adnetworkName;
}
