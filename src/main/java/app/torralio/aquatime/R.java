package app.torralio.aquatime;

public final class R {
  private R() {}

  public static final class color {
    public static final int bg_dialog = 0x7f050021;
    public static final int black = 0x7f050022;
    public static final int green = 0x7f05005d;
    public static final int grey = 0x7f05005e;
    public static final int ic_launcher_background = 0x7f050061;
    public static final int purple_200 = 0x7f050274;
    public static final int purple_500 = 0x7f050275;
    public static final int purple_700 = 0x7f050276;
    public static final int red = 0x7f050277;
    public static final int teal_200 = 0x7f050284;
    public static final int teal_700 = 0x7f050285;
    public static final int white = 0x7f050288;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_option = 0x7f07007a;
    public static final int bg_underline = 0x7f07007b;
    public static final int circle = 0x7f070084;
    public static final int drink_water = 0x7f07008c;
    public static final int green_light_bg = 0x7f07008d;
    public static final int ic_delete = 0x7f070091;
    public static final int ic_launcher_background = 0x7f070093;
    public static final int ic_launcher_foreground = 0x7f070094;
    public static final int ic_plus = 0x7f07009c;
    public static final int logo = 0x7f07009f;
    public static final int notification = 0x7f0700db;
    public static final int red_light_bg = 0x7f0700e8;

    private drawable() {}
  }

  public static final class id {
    public static final int btnCancel = 0x7f080062;
    public static final int btnClose = 0x7f080063;
    public static final int btnSetAlarm = 0x7f080064;
    public static final int btnSubmit = 0x7f080065;
    public static final int buttonAdd = 0x7f080066;
    public static final int editInterval = 0x7f0800af;
    public static final int etInterval = 0x7f0800b7;
    public static final int ivDelete = 0x7f0800e8;
    public static final int onOff = 0x7f080146;
    public static final int rlMain = 0x7f080163;
    public static final int rvTimer = 0x7f080166;
    public static final int textEndTime = 0x7f0801c4;
    public static final int textStartTime = 0x7f0801c8;
    public static final int tvEndTime = 0x7f0801e3;
    public static final int tvFriday = 0x7f0801e4;
    public static final int tvHint = 0x7f0801e5;
    public static final int tvMonday = 0x7f0801e6;
    public static final int tvSaturday = 0x7f0801e7;
    public static final int tvStartTime = 0x7f0801e8;
    public static final int tvSunday = 0x7f0801e9;
    public static final int tvThursday = 0x7f0801ea;
    public static final int tvTitle = 0x7f0801eb;
    public static final int tvTuesday = 0x7f0801ec;
    public static final int tvWednesday = 0x7f0801ed;

    private id() {}
  }

  public static final class layout {
    public static final int activity_home = 0x7f0b001c;
    public static final int activity_main = 0x7f0b001d;
    public static final int activity_water_reminder = 0x7f0b001e;
    public static final int item_time = 0x7f0b002f;
    public static final int time_dialog = 0x7f0b006e;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;
    public static final int ic_launcher_foreground = 0x7f0d0001;
    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class raw {
    public static final int rington = 0x7f0f0000;

    private raw() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10001c;
    public static final int cancel = 0x7f100024;
    public static final int daily_water_remainder = 0x7f100029;
    public static final int drink_water = 0x7f10002a;
    public static final int enter_interval_time = 0x7f10002b;
    public static final int reminder_time = 0x7f100098;
    public static final int select_end_time = 0x7f10009d;
    public static final int select_start_time = 0x7f10009e;
    public static final int short_hint = 0x7f10009f;
    public static final int submit = 0x7f1000a3;

    private string() {}
  }

  public static final class style {
    public static final int Theme_MySplash = 0x7f110269;
    public static final int Theme_WaterReminder = 0x7f11026d;
    public static final int dialogBottom = 0x7f110451;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f130000;
    public static final int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
