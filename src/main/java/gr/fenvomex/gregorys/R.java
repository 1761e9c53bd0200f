package gr.fenvomex.gregorys;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int background_cookiemon=0x7f05001d;

    public static int black=0x7f050022;

    public static int dark_green=0x7f050041;

    public static int faded_black=0x7f05006e;

    public static int ic_launcher_gregorys_background=0x7f050074;

    public static int white=0x7f05031b;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_atcom_production=0x7f0700a1;

    public static int ic_gregorys=0x7f0700ac;

    public static int ic_gregorys_english=0x7f0700ad;

    public static int ic_launcher_background=0x7f0700b0;

    public static int ic_launcher_foreground=0x7f0700b1;

    public static int ic_launcher_gregorys_foreground=0x7f0700b2;
  }

  public static final class id {
    private id() {}

    public static int btn_cancel=0x7f08006c;

    public static int btn_update=0x7f08006d;

    public static int button_container=0x7f08006f;

    public static int dialog_container=0x7f0800be;

    public static int ivAtcomProduction=0x7f080119;

    public static int ivGregorys=0x7f08011a;

    public static int logoImageView=0x7f080129;

    public static int main=0x7f08012b;

    public static int retryButton=0x7f0801a3;

    public static int splash=0x7f0801d3;

    public static int timeoutTitleTextView=0x7f080209;

    public static int timeoutView=0x7f08020a;

    public static int timeout_layout=0x7f08020b;

    public static int tv_update_message=0x7f080220;

    public static int webView=0x7f080232;

    public static int webViewContainer=0x7f080233;

    public static int webview_container=0x7f080234;
  }

  public static final class layout {
    private layout() {}

    public static int activity_main=0x7f0b001f;

    public static int activity_splash=0x7f0b0020;

    public static int fragment_web_view=0x7f0b0033;

    public static int store_update=0x7f0b0076;

    public static int timeout_view=0x7f0b0078;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f0d0002;

    public static int ic_launcher_gregorys=0x7f0d0003;

    public static int ic_launcher_gregorys_round=0x7f0d0004;

    public static int ic_launcher_round=0x7f0d0005;
  }

  public static final class string {
    private string() {}

    public static int app_name=0x7f10001f;

    public static int default_web_client_id=0x7f100049;

    public static int firebase_database_url=0x7f100053;

    public static int gcm_defaultSenderId=0x7f100054;

    public static int google_api_key=0x7f100055;

    public static int google_app_id=0x7f100056;

    public static int google_crash_reporting_api_key=0x7f100057;

    public static int google_storage_bucket=0x7f100058;

    public static int project_id=0x7f1000ca;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_MobileAppAndroid=0x7f110078;

    public static int Theme_App_Splash=0x7f110213;

    public static int Theme_MobileAppAndroid=0x7f11027f;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f130000;

    public static int data_extraction_rules=0x7f130001;
  }
}
