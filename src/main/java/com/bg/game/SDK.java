/*
 * Connects a game's calls to the vivo union and ad SDKs from an Activity. YinSiCallback is the
 * entry point. It reports privacy consent, starts a splash, and builds params and listeners for
 * the system interstitial, reward video, banner, float icon and native express ads. Only the
 * interstitial and reward video are loaded right away; the rest load when their Show method runs.
 * Each Show or Close pair keeps the current ad object and view in fields and posts view changes to
 * the UI thread. ShowChaPing uses the native express ad and falls back to the system interstitial
 * when that ad fails.
 */
package com.bg.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class SDK extends Activity {
	/**
	 * _SDK and _Activity both refer to this instance and are set in onCreate; every ad method goes
	 * through them, so none can run before onCreate.
	 */
	SDK _SDK;
	Activity _Activity;
	String TAG = "AD";
	/**
	 * Built once by the Init methods and reused by each new ad object that the Show and Load
	 * methods create.
	 */
	AdParams videoAdParams, bannerAdParams, nativeIconAdParams, nativeMoBanAdParams;
	MediaListener chapingMediaListener, rewardVideoMediaListener;
	UnifiedVivoInterstitialAdListener interstitialAdListener;
	UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
	UnifiedVivoFloatIconAdListener nativeIconAdListener;
	UnifiedVivoBannerAdListener bannerAdListener;
	UnifiedVivoNativeExpressAdListener nativeMoBanAdListener;
	AdParams chapingVideoAdParams = null;
	UnifiedVivoInterstitialAd vivoInterstitialAd = null;
	UnifiedVivoRewardVideoAd vivoRewardVideoAd = null;
	UnifiedVivoBannerAd vivoBannerAd = null;
	/**
	 * The last banner view handed over by onAdReady; CloseBanner uses it to detach the banner.
	 */
	View bannerView = null;
	UnifiedVivoFloatIconAd nativeIconAd = null;
	UnifiedVivoNativeExpressAd nativeMoBanAd = null;
	/**
	 * mFrameLayout is reassigned to the window decor view by the splash callback, InitBanner and
	 * the native express callback, so all of them attach their layers to that one view.
	 */
	private FrameLayout mFrameLayout, mSplashLayout;
	FrameLayout nativeMoBanLayout;
	private FrameLayout.LayoutParams bannerParams;
	VivoNativeExpressView nativeMoBanView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_SDK = this;
		_Activity = this;
	}

	/**
	 * Consent is reported to the union SDK before any ad is requested. The splash load then starts
	 * ahead of the Init calls, which mostly build params and listeners.
	 */
	public void YinSiCallback() {
		String mediaId = getString(R.string.MediaID);
		// With an empty MediaID nothing is initialised: no params, listeners or preloaded ads
		// exist for later calls.
		if (mediaId.equals("")) {
			return;
		}
		VivoUnionSDK.onPrivacyAgreed(_Activity);
		ShowSplash();
		InitXiTongChaPing();
		InitVideo();
		InitBanner();
		InitNativeIcon();
		InitNativeMoBan();
	}

	/**
	 * 调用插屏
	 */
	public void ShowChaPing() {
		String mediaId = getString(R.string.MediaID);
		if (mediaId.equals("")) {
			return;
		}
		// An interstitial request goes through the native express ad; its onAdFailed then calls
		// ShowXiTongChaPing as a fallback.
		ShowNativeMoBan();
	}

	/**
	 * 激励视频奖励回调
	 */
	public void videoFinish(int count) {
	}

	public void ShowDaTing() {
		String mediaId = getString(R.string.MediaID);
		if (mediaId.equals("")) {
			return;
		}
		// Shows the float icon ad, which is created and loaded anew on each call.
		ShowNativeIcon();
	}

	/**
	 * 游戏进入关卡
	 */
	public void TDGuanQia(int index, String name) {
	}

	/**
	 * 游戏事件
	 */
	public void TDEvent(String eventID) {
	}

	/**
	 * 游戏结束，在游戏代码中调用即可， 调用后结束进程
	 */
	public void OverGame() {
		// Ends the process at once with no dialog, so Activity lifecycle callbacks such as
		// onDestroy are not reached.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	/**
	 * 退出游戏， 会弹框确认是否退出游戏
	 */
	public void ExitGame() {
		String mediaId = getString(R.string.MediaID);
		if (mediaId.equals("")) {
			return;
		}
		// The SDK exit dialog is shown on the UI thread. Cancel leaves the game running and
		// confirm kills the process.
		_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VivoUnionSDK.exit(_Activity, new VivoExitCallback() {
					@Override
					public void onExitCancel() {

					}

					@Override
					public void onExitConfirm() {
						int pid = android.os.Process.myPid();
						android.os.Process.killProcess(pid);
					}
				});
			}
		});
	}

	public void ShowSplash() {
		String splashId = getString(R.string.splashId);
		AdParams.Builder builder = new AdParams.Builder(splashId);
		builder.setFetchTimeout(3000);
		builder.setAppTitle("广告联盟");
		builder.setAppDesc("带给您收入");
		BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test");
		builder.setBackUrlInfo(backUrlInfo);
		builder.setSplashOrientation(1);
		AdParams adParams = builder.build();

		UnifiedVivoSplashAdListener adListener = new UnifiedVivoSplashAdListener() {
			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				L.d(TAG + "ShowSplash", "onAdFailed" + vivoAdError.getMsg());
			}

			@Override
			public void onAdReady(View view) {
				L.d(TAG + "ShowSplash", "onAdReady1");
				// The splash view goes into a full-screen layer added on top of the decor view.
				// Both onAdSkip and onAdTimeOver remove this layer.
				mFrameLayout = (FrameLayout) _Activity.getWindow().getDecorView();
				mSplashLayout = new FrameLayout(_Activity);
				mSplashLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				mFrameLayout.addView(mSplashLayout);
				mSplashLayout.addView(view);
			}

			@Override
			public void onAdShow() {
				L.d(TAG + "ShowSplash", "onAdShow");
			}

			@Override
			public void onAdClick() {
				L.d(TAG + "ShowSplash", "onAdClick");
			}

			@Override
			public void onAdSkip() {
				L.d(TAG + "ShowSplash", "onAdSkip");
				_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The null check covers the case where onAdReady never ran, so no layer
						// was ever added.
						if (mSplashLayout != null) {
							mSplashLayout.removeAllViews();
							mFrameLayout.removeView(mSplashLayout);
						}
					}
				});

			}

			@Override
			public void onAdTimeOver() {
				L.d(TAG + "ShowSplash", "onAdTimeOver");
				_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (mSplashLayout != null) {
							mSplashLayout.removeAllViews();
							mFrameLayout.removeView(mSplashLayout);
						}
					}
				});

			}
		};
		UnifiedVivoSplashAd splashAd = new UnifiedVivoSplashAd(_Activity, adListener, adParams);
		splashAd.loadAd();
	}

	/**
	 * Builds the interstitial params and listeners, which only log, and then preloads one ad so
	 * that the first ShowXiTongChaPing has something ready.
	 */
	private void InitXiTongChaPing() {
		String chapingId = getString(R.string.chapingId);
		AdParams.Builder builder = new AdParams.Builder(chapingId);
		BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
		builder.setBackUrlInfo(backUrlInfo);
		chapingVideoAdParams = builder.build();

		chapingMediaListener = new MediaListener() {
			@Override
			public void onVideoStart() {
				L.d(TAG, "onVideoStart");
			}

			@Override
			public void onVideoPause() {
				L.d(TAG, "onVideoPause");
			}

			@Override
			public void onVideoPlay() {
				L.d(TAG, "onVideoPlay");
			}

			@Override
			public void onVideoError(VivoAdError error) {
				L.d(TAG, "onVideoError: " + error.toString());
			}

			@Override
			public void onVideoCompletion() {
				L.d(TAG, "onVideoCompletion");
			}

			@Override
			public void onVideoCached() {
				L.d(TAG, "onVideoCached");
			}
		};
		interstitialAdListener = new UnifiedVivoInterstitialAdListener() {
			@Override
			public void onAdReady() {
				L.d(TAG + "XiTongChaPing", "onAdReady");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				L.d(TAG + "XiTongChaPing", "onAdFailed: " + vivoAdError.toString());
			}

			@Override
			public void onAdClick() {
				L.d(TAG + "XiTongChaPing", "onAdClick");
			}

			@Override
			public void onAdShow() {
				L.d(TAG + "XiTongChaPing", "onAdShow");
			}

			@Override
			public void onAdClose() {
				L.d(TAG + "XiTongChaPing", "onAdClose");
			}
		};
		LoadXiTongChaPing();
	}

	private void LoadXiTongChaPing() {
		// Each load creates a new interstitial object and replaces the field; the earlier object
		// is no longer referenced here.
		vivoInterstitialAd = new UnifiedVivoInterstitialAd(_Activity, chapingVideoAdParams, interstitialAdListener);
		vivoInterstitialAd.setMediaListener(chapingMediaListener); // 设置插屏视频广告监听
		vivoInterstitialAd.loadVideoAd();	// 加载视频插屏广告
	}

	private void ShowXiTongChaPing() {
		// showVideoAd is posted to the UI thread while the reload below runs at once on the
		// calling thread, so the posted Runnable shows the ready ad kept here, not the new one.
		if (vivoInterstitialAd != null) {
			final UnifiedVivoInterstitialAd readyAd = vivoInterstitialAd;
			_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					readyAd.showVideoAd(_Activity); // 显示视频广告
				}
			});
			LoadXiTongChaPing();
		} else {
			// If no ad object exists yet, this call only starts a load and shows nothing; a later
			// call shows that ad.
			LoadXiTongChaPing();
		}
	}

	/**
	 * Follows the same pattern as the interstitial. Only onRewardVerify does more than log: it
	 * passes the reward to videoFinish.
	 */
	private void InitVideo() {
		String videoId = getString(R.string.videoId);
		AdParams.Builder builder = new AdParams.Builder(videoId);
		BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
		builder.setBackUrlInfo(backUrlInfo);
		videoAdParams = builder.build();

		rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {
			@Override
			public void onAdReady() {
				L.d(TAG, "onAdReady");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				L.d(TAG, "onAdFailed: " + vivoAdError.toString());
			}

			@Override
			public void onAdClick() {
				L.d(TAG, "onAdClick");
			}

			@Override
			public void onAdShow() {
				L.d(TAG, "onAdShow");
			}

			@Override
			public void onAdClose() {
				L.d(TAG, "onAdClose");
			}

			@Override
			public void onRewardVerify() {
				// videoFinish is empty in this class, so the reward reaches game code only through
				// an override.
				_SDK.videoFinish(1);
				L.d(TAG, "onRewardVerify");
			}
		};
		rewardVideoMediaListener = new MediaListener() {
			@Override
			public void onVideoStart() {
				L.d(TAG, "onVideoStart");
			}

			@Override
			public void onVideoPause() {
				L.d(TAG, "onVideoPause");
			}

			@Override
			public void onVideoPlay() {
				L.d(TAG, "onVideoPlay");
			}

			@Override
			public void onVideoError(VivoAdError vivoAdError) {
				L.d(TAG, "onVideoError: " + vivoAdError.toString());
			}

			@Override
			public void onVideoCompletion() {
				L.d(TAG, "onVideoCompletion");
			}

			@Override
			public void onVideoCached() {
				L.d(TAG, "onVideoCached");
			}
		};
		LoadVideo();
	}

	private void LoadVideo() {
		vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(_Activity, videoAdParams, rewardVideoAdListener);
		vivoRewardVideoAd.setMediaListener(rewardVideoMediaListener);
		vivoRewardVideoAd.loadAd();
	}

	/**
	 * Unlike the interstitial, the runnable reads vivoRewardVideoAd when it runs. It shows that
	 * object, and then LoadVideo replaces the field inside the same runnable, so the next call
	 * gets the fresh ad. No MediaID check is made here.
	 */
	public void ShowVideo() {
		if (vivoRewardVideoAd != null) {
			_Activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					vivoRewardVideoAd.showAd(_Activity);
					_SDK.LoadVideo();
				}
			});

		} else {
			LoadVideo();
		}
	}

	private void InitBanner() {
		// The banner is placed by a top margin, not by gravity. For example, a screen height of
		// 1920 gives topMargin 1820, so the banner starts 100 px above the bottom edge and spans
		// the full screen width.
		mFrameLayout = (FrameLayout) _Activity.getWindow().getDecorView();
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		bannerParams = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
		bannerParams.topMargin = height - 100;

		AdParams.Builder builder = new AdParams.Builder(getString(R.string.bannerId));
		// The banner refresh interval is set to 30 seconds.
		builder.setRefreshIntervalSeconds(30);
		bannerAdParams = builder.build();

		bannerAdListener = new UnifiedVivoBannerAdListener() {
			@Override
			public void onAdReady(View view) {
				L.d(TAG, "onAdReady");
				// The view is stored before the add is posted, so a CloseBanner that runs before
				// the UI thread gets to it can still find the view.
				bannerView = view;
				_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mFrameLayout.addView(view, bannerParams);
					}
				});

			}

			@Override
			public void onAdShow() {
				L.d(TAG, "onAdShow");
			}

			@Override
			public void onAdClick() {
				L.d(TAG, "onAdClick");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				L.d(TAG, "onAdFailed");
			}

			@Override
			public void onAdClose() {
				L.d(TAG, "onAdClose");
			}
		};
	}

	public void ShowBanner() {
		// The previous banner is removed and destroyed before a new object is created and loaded.
		CloseBanner();
		vivoBannerAd = new UnifiedVivoBannerAd(_Activity, bannerAdParams, bannerAdListener);
		vivoBannerAd.loadAd();
	}

	public void CloseBanner() {
		if (bannerView != null) {
			// If the view has no parent, because it was never added or was already removed,
			// nothing is done, and that ad object is not destroyed here either.
			if (bannerView.getParent() != null) {
				// The current ad is captured now because ShowBanner replaces vivoBannerAd straight
				// after this call, before the posted runnable runs. Without the capture, the new
				// banner would be destroyed instead of the old one.
				final UnifiedVivoBannerAd closingAd = vivoBannerAd;
				_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The parent is checked again because the view may have been detached
						// between posting and running.
						if (bannerView.getParent() != null)
							((ViewGroup) (bannerView.getParent())).removeView(bannerView);
						if (closingAd != null)
							closingAd.destroy();
					}
				});
			}
		}
	}

	private void InitNativeIcon() {
		String nativeIconId = getString(R.string.naviteIconId);
		AdParams.Builder builder = new AdParams.Builder(nativeIconId);
		nativeIconAdParams = builder.build();
		nativeIconAdListener = new UnifiedVivoFloatIconAdListener() {
			@Override
			public void onAdReady() {
				L.d(TAG + "NativeIcon", "onAdReady");
				// The icon is shown as soon as it loads, using whatever nativeIconAd holds when
				// the runnable runs.
				_Activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (nativeIconAd != null)
							nativeIconAd.showAd(_Activity);
					}
				});
			}

			@Override
			public void onAdShow() {
				L.d(TAG + "NativeIcon", "onAdShow");
			}

			@Override
			public void onAdClick() {
				L.d(TAG + "NativeIcon", "onAdClick");
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				L.d(TAG + "NativeIcon", "onAdFailed: " + vivoAdError.toString());
			}

			@Override
			public void onAdClose() {
				L.d(TAG + "NativeIcon", "onAdClose");
			}
		};
	}

	public void ShowNativeIcon() {
		CloseNativeIcon();
		nativeIconAd = new UnifiedVivoFloatIconAd(_Activity, nativeIconAdParams, nativeIconAdListener);
		nativeIconAd.loadAd();
	}

	public void CloseNativeIcon() {
		// This is captured for the same reason as in CloseBanner: ShowNativeIcon assigns the new
		// ad right after this call returns.
		final UnifiedVivoFloatIconAd closingAd = nativeIconAd;
		_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (closingAd != null)
					closingAd.destroy();
			}
		});


	}

	private void InitNativeMoBan() {
		String nativeMoBanId = getString(R.string.naviteMoBanId);
		AdParams.Builder builder = new AdParams.Builder(nativeMoBanId);
		builder.setVideoPolicy(1);
		nativeMoBanAdParams = builder.build();
		nativeMoBanAdListener = new UnifiedVivoNativeExpressAdListener() {
			@Override
			public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
				L.i(TAG, "onAdReady................");
				nativeMoBanView = vivoNativeExpressView;
				// Each ready ad gets its own layer on the decor view. The view sits 30% down the
				// screen; a height of 1920 gives a topMargin of 576.
				mFrameLayout = (FrameLayout) _Activity.getWindow().getDecorView();
				nativeMoBanLayout = new FrameLayout(_Activity);
				nativeMoBanLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				mFrameLayout.addView(nativeMoBanLayout);
				int width = getResources().getDisplayMetrics().widthPixels;
				int height = getResources().getDisplayMetrics().heightPixels;
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.topMargin = (int) (height * 0.3);
				nativeMoBanLayout.addView(vivoNativeExpressView, params);
			}

			@Override
			public void onAdFailed(VivoAdError vivoAdError) {
				L.i(TAG, "onAdFailed................");
				// When the native express ad fails, the system interstitial is shown instead, so
				// an interstitial request still has an ad to show.
				_SDK.ShowXiTongChaPing();
			}

			@Override
			public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
				L.i(TAG, "onAdClick................");
			}

			@Override
			public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
				L.i(TAG, "onAdShow................");
			}

			@Override
			public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
				L.i(TAG, "onAdClose................");
				// Closing the ad also removes its layer and destroys its view.
				_SDK.CloseNativeMoBan();
			}
		};

	}

	private void ShowNativeMoBan() {
		// This clears the layer and view left from the previous ad before a new native express ad
		// is created and loaded.
		CloseNativeMoBan();
		nativeMoBanAd = new UnifiedVivoNativeExpressAd(_Activity, nativeMoBanAdParams, nativeMoBanAdListener);
		nativeMoBanAd.loadAd();
	}

	private void CloseNativeMoBan() {
		_Activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Both fields are set to null after cleanup, so repeated close calls do nothing.
				if (nativeMoBanLayout != null) {
					nativeMoBanLayout.removeAllViews();
					mFrameLayout.removeView(nativeMoBanLayout);
					nativeMoBanLayout = null;
				}
				if (nativeMoBanView != null) {
					nativeMoBanView.destroy();
					nativeMoBanView = null;
				}
			}
		});
	}


}
