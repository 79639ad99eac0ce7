/*
 * Immutable banner width and height with an area fixed at construction, equality and hashing on
 * width and height only, and an inclusive test of whether the size fits given maximum bounds.
 */
package com.yandex.mobile.ads.mediation.banner.size;

public final class BigoAdsBannerSize {

    private final int area;
    private final int height;
    private final int width;

    public BigoAdsBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.area = width * height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BigoAdsBannerSize)) {
            return false;
        }
        BigoAdsBannerSize bannerSize = (BigoAdsBannerSize) obj;
        // Area is not compared because it follows from width and height; a null argument fails the
        // instanceof check and returns false.
        return this.width == bannerSize.width && this.height == bannerSize.height;
    }

    public final int getArea() {
        return this.area;
    }

    public final int getHeight() {
        return this.height;
    }

    public final int getWidth() {
        return this.width;
    }

    @Override
    public int hashCode() {
        // Gives 728 * 31 + 90 = 22658 for a 728 by 90 size, matching equals, which also uses only
        // width and height.
        return (this.width * 31) + this.height;
    }

    public final boolean isFitIn(int maxWidth, int maxHeight) {
        // Equal dimensions count as fitting; a size fits only when neither width nor height
        // exceeds its limit.
        return this.width <= maxWidth && this.height <= maxHeight;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BannerSize(width = ");
        sb.append(this.width);
        sb.append(", height = ");
        return sb.append(this.height).append(')').toString();
    }
}
