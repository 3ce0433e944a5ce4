package com.fennelia.shopping_league.view.base.views;

import android.support.v4.view.ViewPager;

import com.fennelia.shopping_league.common.bean.BannerData;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

/**
 * 轮播图
 * <p>
 * Builder.build() hands the settings to the Banner; setImageUrls then gives it the BannerData
 * items, which reach the ImageLoader as they are, and start() shows them.
 */
public class BannerBuilder {
    private Banner mBanner;

    private BannerBuilder(Banner banner) {
        this.mBanner = banner;
    }

    public void setImageUrls(List<BannerData> list) {
        mBanner.setImages(list);
    }

    public void start() {
        mBanner.start();
    }

    public static class Builder {
        private Banner banner;
        private Class<? extends ViewPager.PageTransformer> bannerAnimation;
        private boolean isAutoPlay = true;
        private ImageLoader imageLoader;
        private int delayTime = 2000;
        private OnBannerListener onBannerListener;

        public Builder setBanner(Banner banner) {
            this.banner = banner;
            return this;
        }

        /**
         * The Banner draws no indicator, so the style is not used.
         */
        public Builder setBannerStyle(int bannerStyle) {
            return this;
        }

        public Builder setBannerAnimation(Class<? extends ViewPager.PageTransformer> bannerAnimation) {
            this.bannerAnimation = bannerAnimation;
            return this;
        }

        public Builder isAutoPlay(boolean isAutoPlay) {
            this.isAutoPlay = isAutoPlay;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * Milliseconds each image stays while auto-play is on.
         */
        public Builder setDelayTime(int delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        /**
         * The Banner draws no indicator, so the gravity is not used.
         */
        public Builder setIndicatorGravity(int indicatorGravity) {
            return this;
        }

        public Builder setOnBannerListener(OnBannerListener onBannerListener) {
            this.onBannerListener = onBannerListener;
            return this;
        }

        public BannerBuilder build() {
            banner.setBannerAnimation(bannerAnimation)
                    .isAutoPlay(isAutoPlay)
                    .setImageLoader(imageLoader)
                    .setDelayTime(delayTime)
                    .setOnBannerListener(onBannerListener);
            return new BannerBuilder(banner);
        }
    }
}
