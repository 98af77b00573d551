package jp.zenletec.nekokudari;

/** ビルド情報 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
