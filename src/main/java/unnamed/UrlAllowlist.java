/*
 * Holds two fixed string lists behind a singleton with a private constructor. One list holds bare
 * host names without a scheme. The other holds full https URLs.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class UrlAllowlist {

    public static final UrlAllowlist INSTANCE = new UrlAllowlist();

    /**
     * The entries are hosts, not URLs, so they carry no scheme or path.
     */
    private static final List<String> youtubeDomains = CollectionsKt.listOf(
            "youtube.com",
            "youtu.be"
    );

    /**
     * The first eight origins appear both without and with a trailing slash. The remaining entries
     * appear once, some with a path, so exact-string comparison against this list depends on that
     * form.
     */
    private static final List<String> allowedUrls = CollectionsKt.listOf(
            "https://www.x.com",
            "https://www.tiktok.com",
            "https://www.plex.tv",
            "https://www.bitchute.com",
            "https://www.dailymotion.com",
            "https://9gag.com",
            "https://instagram.com",
            "https://www.bilibili.com",
            "https://www.x.com/",
            "https://www.tiktok.com/",
            "https://www.plex.tv/",
            "https://www.bitchute.com/",
            "https://www.dailymotion.com/",
            "https://9gag.com/",
            "https://instagram.com/",
            "https://www.bilibili.com/",
            "https://x.com/",
            "https://watch.plex.tv/live-tv",
            "https://www.netflix.com/my-en/",
            "https://www.tiktok.com/explore"
    );

    private UrlAllowlist() {}

    /**
     * Returns the same list instance on every call.
     */
    public static List<String> getYoutubeDomains() {
        return youtubeDomains;
    }

    public static List<String> getAllowedUrls() {
        return allowedUrls;
    }
}
