/*
 * Immutable banner width and height with an area fixed at construction, equality and hashing on
 * width and height only, and an inclusive test of whether the size fits given maximum bounds.
 */
package com.yandex.mobile.ads.mediation.banner.size;

public final class ChartboostBannerSize {

    private final int area;
    private final int height;
    private final int width;

    public ChartboostBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
        // The product is stored once rather than on each getArea call; 300 by 250 stores 75000.
        this.area = width * height;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ChartboostBannerSize)) {
            return false;
        }
        ChartboostBannerSize bannerSize = (ChartboostBannerSize) obj;
        // Only width and height decide equality, so two instances with the same dimensions are
        // equal; null yields false through instanceof.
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
        // Consistent with equals, since both use just width and height; 300 by 250 gives 9550.
        return (this.width * 31) + this.height;
    }

    public final boolean isFitIn(int maxWidth, int maxHeight) {
        // Inclusive on both axes: 300 by 250 fits within 300 by 250 but not within 320 by 200.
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
