package com.solvato.telnevan;

import com.solvato.telnevan.service.ProductSearch;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The store's cover and link for a CD: the link is the store's search for the words, carrying the
 * associate tag; the cover comes from the store's product search.
 */
public class AmazonAssociateConfig {

    static final String SEARCH_URL = "https://www.amazon.com/s?k=%s&tag=%s";
    static final String ASSOCIATE_TAG = "telnevan-20";

    /**
     * The cover image's URL for "artist - album", or null when the product search finds none.
     */
    public String getCoverUrl(String artist, String title, String album) {
        String keywords = keywords(" - ", artist, title, album);
        return keywords == null ? null : ProductSearch.findCoverUrl(keywords);
    }

    /**
     * The store's search address for the words, or null when there are none.
     */
    public String getAmazonLink(String artist, String title, String album) {
        String keywords = keywords(" ", artist, title, album);
        return keywords == null ? null : String.format(SEARCH_URL, URLEncoder.encode(keywords, StandardCharsets.UTF_8), ASSOCIATE_TAG);
    }

    /**
     * The non-empty words, trimmed and joined with the separator; null when all are empty.
     */
    private String keywords(String separator, String... words) {
        StringBuilder joined = new StringBuilder();
        for (String word : words) {
            if (word != null && word.trim().length() > 0) {
                joined.append(joined.length() > 0 ? separator : "").append(word.trim());
            }
        }
        return joined.length() == 0 ? null : joined.toString();
    }
}
