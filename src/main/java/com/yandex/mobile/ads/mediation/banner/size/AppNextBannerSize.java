/*
 * Immutable banner width and height with an area fixed at construction, equality and hashing on
 * width and height only, and an inclusive test of whether the size fits given maximum bounds.
 */
package com.yandex.mobile.ads.mediation.banner.size;

public final class AppNextBannerSize {

    private final int area;
    private final int height;
    private final int width;

    public AppNextBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        // Area is computed once here, so getArea is a plain field read; 320 by 50 stores 16000.
        this.area = width * height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppNextBannerSize)) {
            return false;
        }
        AppNextBannerSize bannerSize = (AppNextBannerSize) obj;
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
        // Combines both dimensions so equal sizes hash alike; 320 by 50 gives 320 * 31 + 50 =
        // 9970.
        return (this.width * 31) + this.height;
    }

    public final boolean isFitIn(int maxWidth, int maxHeight) {
        // Both bounds are inclusive: 320 by 50 fits within 320 by 100 but not within 300 by 100.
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
