/*
 * Holds constant profile links for Instagram, Facebook, VKontakte and Twitter; the private
 * constructor keeps the class from being instantiated, so the links are read only as static
 * fields.
 */
package com.meldaro.library.common.markets;

public final class Links {

    public static final String INSTAGRAM_LINK = "https://www.instagram.com/examplestudio";
    public static final String FACEBOOK_LINK = "http://www.facebook.com/examplestudio";
    public static final String VKONTAKTE_LINK = "http://vkontakte.ru/examplestudio";
    public static final String TWITTER_LINK = "http://www.twitter.com/examplestudio";

    private Links() {
    }

}
