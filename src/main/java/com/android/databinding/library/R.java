package com.android.databinding.library;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f0400ee;

    public static final int fontProviderAuthority = 0x7f0400f1;

    public static final int fontProviderCerts = 0x7f0400f2;

    public static final int fontProviderFetchStrategy = 0x7f0400f3;

    public static final int fontProviderFetchTimeout = 0x7f0400f4;

    public static final int fontProviderPackage = 0x7f0400f5;

    public static final int fontProviderQuery = 0x7f0400f6;

    public static final int fontStyle = 0x7f0400f7;

    public static final int fontWeight = 0x7f0400f9;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f060094;

    public static final int notification_icon_bg_color = 0x7f060095;

    public static final int ripple_material_light = 0x7f0600a3;

    public static final int secondary_text_default_material_light = 0x7f0600a7;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070062;

    public static final int compat_button_inset_vertical_material = 0x7f070063;

    public static final int compat_button_padding_horizontal_material = 0x7f070064;

    public static final int compat_button_padding_vertical_material = 0x7f070065;

    public static final int compat_control_corner_material = 0x7f070066;

    public static final int notification_action_icon_size = 0x7f070105;

    public static final int notification_action_text_size = 0x7f070106;

    public static final int notification_big_circle_margin = 0x7f070107;

    public static final int notification_content_margin_start = 0x7f070108;

    public static final int notification_large_icon_height = 0x7f070109;

    public static final int notification_large_icon_width = 0x7f07010a;

    public static final int notification_main_column_padding_top = 0x7f07010b;

    public static final int notification_media_narrow_margin = 0x7f07010c;

    public static final int notification_right_icon_size = 0x7f07010d;

    public static final int notification_right_side_padding_top = 0x7f07010e;

    public static final int notification_small_icon_background_padding = 0x7f07010f;

    public static final int notification_small_icon_size_as_large = 0x7f070110;

    public static final int notification_subtext_size = 0x7f070111;

    public static final int notification_top_pad = 0x7f070112;

    public static final int notification_top_pad_large_text = 0x7f070113;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f08011a;

    public static final int notification_bg = 0x7f08011b;

    public static final int notification_bg_low = 0x7f08011c;

    public static final int notification_bg_low_normal = 0x7f08011d;

    public static final int notification_bg_low_pressed = 0x7f08011e;

    public static final int notification_bg_normal = 0x7f08011f;

    public static final int notification_bg_normal_pressed = 0x7f080120;

    public static final int notification_icon_background = 0x7f080121;

    public static final int notification_template_icon_bg = 0x7f080122;

    public static final int notification_template_icon_low_bg = 0x7f080123;

    public static final int notification_tile_bg = 0x7f080124;

    public static final int notify_panel_notification_icon_bg = 0x7f080128;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f09001d;

    public static final int action_divider = 0x7f09001f;

    public static final int action_image = 0x7f090020;

    public static final int action_text = 0x7f09002c;

    public static final int actions = 0x7f09002d;

    public static final int async = 0x7f09004c;

    public static final int blocking = 0x7f090053;

    public static final int chronometer = 0x7f09007d;

    public static final int dataBinding;

    public static final int forever = 0x7f0900d4;

    public static final int icon = 0x7f0900e9;

    public static final int icon_group = 0x7f0900eb;

    public static final int info = 0x7f0900f6;

    public static final int italic = 0x7f0900fb;

    public static final int line1 = 0x7f09011c;

    public static final int line3 = 0x7f09011d;

    public static final int normal = 0x7f09016f;

    public static final int notification_background = 0x7f090171;

    public static final int notification_main_column = 0x7f090172;

    public static final int notification_main_column_container = 0x7f090173;

    public static final int right_icon = 0x7f0901a3;

    public static final int right_side = 0x7f0901a4;

    public static final int text = 0x7f0901f5;

    public static final int text2 = 0x7f0901f6;

    public static final int time = 0x7f090203;

    public static final int title = 0x7f090204;

    static {
      dataBinding = 0x7f09009f;
    }
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f0a0010;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0c0088;

    public static final int notification_action_tombstone = 0x7f0c0089;

    public static final int notification_template_custom_big = 0x7f0c0090;

    public static final int notification_template_icon_group = 0x7f0c0091;

    public static final int notification_template_part_chronometer = 0x7f0c0095;

    public static final int notification_template_part_time = 0x7f0c0096;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f0f0078;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f100134;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f100135;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100137;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f10013a;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f10013c;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1001e5;

    public static final int Widget_Compat_NotificationActionText = 0x7f1001e6;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = {
      0x7f0400f1, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4,
      0x7f0400f5, 0x7f0400f6
    };

    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f0400ee, 0x7f0400f7, 0x7f0400f8,
      0x7f0400f9, 0x7f0402a9
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;
  }
}
