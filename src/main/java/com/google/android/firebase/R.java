package com.google.android.firebase;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int adSize = 2130903074;
    public static final int adSizes = 2130903075;
    public static final int adUnitId = 2130903076;
    public static final int buttonSize = 2130903112;
    public static final int circleCrop = 2130903127;
    public static final int colorScheme = 2130903142;
    public static final int imageAspectRatio = 2130903234;
    public static final int imageAspectRatioAdjust = 2130903235;
    public static final int scopeUris = 2130903360;
  }

  public static final class color {
    private color() {}

    public static final int common_google_signin_btn_text_dark = 2131034197;
    public static final int common_google_signin_btn_text_dark_default = 2131034198;
    public static final int common_google_signin_btn_text_dark_disabled = 2131034199;
    public static final int common_google_signin_btn_text_dark_focused = 2131034200;
    public static final int common_google_signin_btn_text_dark_pressed = 2131034201;
    public static final int common_google_signin_btn_text_light = 2131034202;
    public static final int common_google_signin_btn_text_light_default = 2131034203;
    public static final int common_google_signin_btn_text_light_disabled = 2131034204;
    public static final int common_google_signin_btn_text_light_focused = 2131034205;
    public static final int common_google_signin_btn_text_light_pressed = 2131034206;
    public static final int common_google_signin_btn_tint = 2131034207;
  }

  public static final class drawable {
    private drawable() {}

    public static final int common_full_open_on_phone = 2131165310;
    public static final int common_google_signin_btn_icon_dark = 2131165311;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165312;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165313;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165314;
    public static final int common_google_signin_btn_icon_disabled = 2131165315;
    public static final int common_google_signin_btn_icon_light = 2131165316;
    public static final int common_google_signin_btn_icon_light_focused = 2131165317;
    public static final int common_google_signin_btn_icon_light_normal = 2131165318;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165319;
    public static final int common_google_signin_btn_text_dark = 2131165320;
    public static final int common_google_signin_btn_text_dark_focused = 2131165321;
    public static final int common_google_signin_btn_text_dark_normal = 2131165322;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165323;
    public static final int common_google_signin_btn_text_disabled = 2131165324;
    public static final int common_google_signin_btn_text_light = 2131165325;
    public static final int common_google_signin_btn_text_light_focused = 2131165326;
    public static final int common_google_signin_btn_text_light_normal = 2131165327;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165328;
    public static final int googleg_disabled_color_18 = 2131165476;
    public static final int googleg_standard_color_18 = 2131165477;
  }

  public static final class id {
    private id() {}

    public static final int adjust_height = 2131230788;
    public static final int adjust_width = 2131230789;
    public static final int auto = 2131230796;
    public static final int dark = 2131230848;
    public static final int icon_only = 2131230896;
    public static final int light = 2131230938;
    public static final int none = 2131230964;
    public static final int standard = 2131231036;
    public static final int wide = 2131231148;
  }

  public static final class integer {
    private integer() {}

    public static final int google_play_services_version = 2131296261;
  }

  public static final class string {
    private string() {}

    public static final int com_crashlytics_android_build_id = 2131689531;
    public static final int common_google_play_services_enable_button = 2131689555;
    public static final int common_google_play_services_enable_text = 2131689556;
    public static final int common_google_play_services_enable_title = 2131689557;
    public static final int common_google_play_services_install_button = 2131689558;
    public static final int common_google_play_services_install_text = 2131689559;
    public static final int common_google_play_services_install_title = 2131689560;
    public static final int common_google_play_services_notification_channel_name = 2131689561;
    public static final int common_google_play_services_notification_ticker = 2131689562;
    public static final int common_google_play_services_unknown_issue = 2131689563;
    public static final int common_google_play_services_unsupported_text = 2131689564;
    public static final int common_google_play_services_update_button = 2131689565;
    public static final int common_google_play_services_update_text = 2131689566;
    public static final int common_google_play_services_update_title = 2131689567;
    public static final int common_google_play_services_updating_text = 2131689568;
    public static final int common_google_play_services_wear_update_text = 2131689569;
    public static final int common_open_on_phone = 2131689570;
    public static final int common_signin_button_text = 2131689571;
    public static final int common_signin_button_text_long = 2131689572;
    public static final int fcm_fallback_notification_channel_label = 2131690703;
    public static final int s1 = 2131691387;
    public static final int s2 = 2131691388;
    public static final int s3 = 2131691389;
    public static final int s4 = 2131691390;
    public static final int s5 = 2131691391;
    public static final int s6 = 2131691392;
    public static final int s7 = 2131691393;
  }

  public static final class style {
    private style() {}

    public static final int Theme_IAPTheme = 2131755294;
    public static final int Theme_PlayCore_Transparent = 2131755295;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AdsAttrs = { 2130903074, 2130903075, 2130903076 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 2130903127, 2130903234, 2130903235 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = { 2130903112, 2130903142, 2130903360 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }

  public static final class xml {
    private xml() {}

    public static final int filepaths = 2131886080;
    public static final int remote_config_defaults = 2131886083;
  }
}
