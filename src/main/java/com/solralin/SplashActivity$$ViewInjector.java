/*
 * Binds the four views that SplashActivity marks with @InjectView: inject finds each id in the
 * source and stores it in the matching field, and reset sets those same fields back to null.
 */
package com.solralin;

import android.view.View;

import butterknife.ButterKnife;

import com.view.ImageViewBase;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SplashActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_welcome, "field 'mIvbWelcome'");
    // Only this field is cast to ImageViewBase; the other three stay plain View.
    target.mIvbWelcome = (ImageViewBase) view;
    view = finder.findRequiredView(source, R.id.frame_loading, "field 'mViewLoading'");
    target.mViewLoading = view;
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'mImgLoading'");
    target.mImgLoading = view;
    view = finder.findRequiredView(source, R.id.frame_video, "field 'mVPlayer'");
    target.mVPlayer = view;
  }

  public static void reset(SplashActivity target) {
    target.mIvbWelcome = null;
    target.mViewLoading = null;
    target.mImgLoading = null;
    target.mVPlayer = null;
  }
}
