package com.quadevio.onlinegame;

public final class R {
    private R() {}

    public static final class anim {
        public static int shake = 2130771998;

        private anim() {}
    }

    public static final class color {
        public static int black = 2131034145;
        public static int brown = 2131034152;
        public static int clr_grey_text_transparent = 2131034163;
        public static int clr_otp_btn_yellow = 2131034164;
        public static int colorAccent = 2131034165;
        public static int colorPrimary = 2131034166;
        public static int colorPrimaryDark = 2131034167;
        public static int colorcredit = 2131034168;
        public static int colordebit = 2131034169;
        public static int darkBlue = 2131034181;
        public static int googlepaycolor = 2131034203;
        public static int green = 2131034204;
        public static int ic_launcher_background = 2131034208;
        public static int orange = 2131034291;
        public static int overlaydark = 2131034292;
        public static int pink = 2131034293;
        public static int red = 2131034302;
        public static int textgrey = 2131034315;
        public static int trans = 2131034318;
        public static int white = 2131034320;

        private color() {}
    }

    public static final class drawable {
        public static int aryan_games_logo = 2131165277;
        public static int bg_otp_nxt_btn = 2131165280;
        public static int blackedittextbg = 2131165282;
        public static int blue_btn_bg = 2131165283;
        public static int btn_add = 2131165284;
        public static int btn_login = 2131165289;
        public static int btnbg = 2131165294;
        public static int credited = 2131165314;
        public static int custom_radio_button = 2131165315;
        public static int custom_radio_button_black = 2131165316;
        public static int debited = 2131165317;
        public static int double_pana = 2131165324;
        public static int double_panna = 2131165325;
        public static int doubledigit = 2131165326;
        public static int doublepanna = 2131165327;
        public static int dp_motor = 2131165328;
        public static int edittextbg = 2131165329;
        public static int floral_bg = 2131165330;
        public static int full_sangam = 2131165331;
        public static int gamerate = 2131165332;
        public static int graph_market = 2131165335;
        public static int half_sangam = 2131165336;
        public static int ic_arrow_back_black_24dp = 2131165337;
        public static int ic_arrow_forward_black_24dp = 2131165338;
        public static int ic_arrow_to_left = 2131165339;
        public static int ic_arrow_to_right = 2131165340;
        public static int ic_baseline_close_24 = 2131165341;
        public static int ic_baseline_keyboard_arrow_right_24 = 2131165342;
        public static int ic_call_black_24dp = 2131165343;
        public static int ic_clock = 2131165344;
        public static int ic_delete = 2131165345;
        public static int ic_full_sangam = 2131165346;
        public static int ic_gp = 2131165347;
        public static int ic_half_sangam = 2131165348;
        public static int ic_jodi_digit = 2131165349;
        public static int ic_jodi_family = 2131165350;
        public static int ic_launcher_background = 2131165351;
        public static int ic_launcher_foreground = 2131165352;
        public static int ic_menu_black_24dp = 2131165353;
        public static int ic_panna_family = 2131165358;
        public static int ic_phone = 2131165359;
        public static int ic_pp = 2131165360;
        public static int ic_radio_button_checked_24dp = 2131165361;
        public static int ic_radio_button_unchecked_24dp = 2131165362;
        public static int ic_share = 2131165363;
        public static int ic_single_digit = 2131165364;
        public static int ic_single_pana = 2131165365;
        public static int ic_time_clock = 2131165366;
        public static int ic_triple_pana = 2131165367;
        public static int icgame = 2131165368;
        public static int iclogout = 2131165369;
        public static int icprofile = 2131165370;
        public static int jodi_digit = 2131165371;
        public static int jodifamily = 2131165372;
        public static int lockic = 2131165373;
        public static int logo = 2131165374;
        public static int moneybag = 2131165382;
        public static int next_otp_btn_arrow_white = 2131165386;
        public static int notificationic = 2131165398;
        public static int otp_toolbar_white_arrow = 2131165400;
        public static int pannafamily = 2131165401;
        public static int payments = 2131165402;
        public static int phone_png = 2131165403;
        public static int play_button_green = 2131165404;
        public static int playnowic = 2131165405;
        public static int refreshic = 2131165406;
        public static int sgames_logo = 2131165407;
        public static int singledigit = 2131165408;
        public static int singlepanna = 2131165409;
        public static int spdptp = 2131165410;
        public static int spmotor = 2131165411;
        public static int stroke_box = 2131165412;
        public static int telephone = 2131165413;
        public static int transactionic = 2131165416;
        public static int triplepanna = 2131165417;
        public static int tust = 2131165418;
        public static int useric = 2131165419;
        public static int viewpayment = 2131165420;
        public static int walletic = 2131165421;
        public static int wbackbg = 2131165422;
        public static int whatsapp = 2131165423;

        private drawable() {}
    }

    public static final class font {
        public static int allerbold = 2131230720;
        public static int allerlight = 2131230721;
        public static int allerregular = 2131230722;

        private font() {}
    }

    public static final class id {
        public static int addamtll = 2131296316;
        public static int amount_et = 2131296322;
        public static int applicationtitletv = 2131296323;
        public static int ar_1 = 2131296324;
        public static int ar_2 = 2131296325;
        public static int ar_3 = 2131296326;
        public static int ar_4 = 2131296327;
        public static int ar_5 = 2131296328;
        public static int ar_6 = 2131296329;
        public static int ar_7 = 2131296330;
        public static int btnSearch = 2131296343;
        public static int btn_add = 2131296344;
        public static int btn_next = 2131296345;
        public static int btn_submit = 2131296346;
        public static int cardview = 2131296349;
        public static int cb_dp = 2131296350;
        public static int cb_sp = 2131296351;
        public static int cb_tp = 2131296352;
        public static int cd1000 = 2131296353;
        public static int cd10000 = 2131296354;
        public static int cd15000 = 2131296355;
        public static int cd20000 = 2131296356;
        public static int cd500 = 2131296357;
        public static int cd5000 = 2131296358;
        public static int cdNotice = 2131296359;
        public static int cdSpDpTp = 2131296360;
        public static int closetimetv = 2131296370;
        public static int container_toolbar = 2131296373;
        public static int cv_double_pana = 2131296379;
        public static int cv_full_sangam = 2131296380;
        public static int cv_half_sangam = 2131296381;
        public static int cv_jodi_digits = 2131296382;
        public static int cv_jodi_family = 2131296383;
        public static int cv_option = 2131296384;
        public static int cv_panna_family = 2131296385;
        public static int cv_single_digits = 2131296386;
        public static int cv_single_pana = 2131296387;
        public static int cv_triple_pana = 2131296388;
        public static int downloadbtn = 2131296401;
        public static int drawer_layout = 2131296402;
        public static int draweropenicon = 2131296403;
        public static int et_account_holder_name = 2131296409;
        public static int et_account_number = 2131296410;
        public static int et_bank_ifsc_code = 2131296411;
        public static int et_bank_name = 2131296412;
        public static int et_close_digit = 2131296413;
        public static int et_close_panna = 2131296414;
        public static int et_double_pana = 2131296415;
        public static int et_end_date = 2131296416;
        public static int et_googlepayNumber = 2131296417;
        public static int et_jodi_digits = 2131296418;
        public static int et_open_digit = 2131296419;
        public static int et_open_panna = 2131296420;
        public static int et_phonepeNumber = 2131296421;
        public static int et_points = 2131296422;
        public static int et_single_digits = 2131296423;
        public static int et_single_pana = 2131296424;
        public static int et_sp_motor = 2131296425;
        public static int et_start_date = 2131296426;
        public static int et_triple_pana = 2131296427;
        public static int etmobileno = 2131296428;
        public static int etotp = 2131296429;
        public static int etpoint = 2131296430;
        public static int forgetpasstv = 2131296440;
        public static int gamebatll = 2131296441;
        public static int gamesll = 2131296442;
        public static int googlepaybtn = 2131296446;
        public static int how_to_play = 2131296452;
        public static int ic_arrow = 2131296453;
        public static int img_btn_play = 2131296459;
        public static int img_d_p = 2131296460;
        public static int img_delete = 2131296461;
        public static int img_double_pana = 2131296462;
        public static int img_f_s = 2131296463;
        public static int img_full_sangam = 2131296464;
        public static int img_h_s = 2131296465;
        public static int img_half_sangam = 2131296466;
        public static int img_j_d = 2131296467;
        public static int img_jodi_digits = 2131296468;
        public static int img_jodi_family = 2131296469;
        public static int img_panna_family = 2131296470;
        public static int img_qr_code = 2131296471;
        public static int img_s_d = 2131296472;
        public static int img_s_p = 2131296473;
        public static int img_single_digits = 2131296474;
        public static int img_single_pana = 2131296475;
        public static int img_spdptp = 2131296476;
        public static int img_t_p = 2131296477;
        public static int img_triple_pana = 2131296478;
        public static int img_trnx_type = 2131296479;
        public static int linkBtn = 2131296490;
        public static int logoutll = 2131296493;
        public static int lyt = 2131296495;
        public static int lyt_close_digit = 2131296496;
        public static int lyt_close_panna = 2131296497;
        public static int lyt_digit = 2131296498;
        public static int lyt_digits = 2131296499;
        public static int lyt_market_details = 2131296500;
        public static int lyt_open_panna = 2131296501;
        public static int lyt_pana = 2131296502;
        public static int lyt_points = 2131296503;
        public static int lyt_view1 = 2131296504;
        public static int lyt_view2 = 2131296505;
        public static int lyt_whatsapp = 2131296506;
        public static int number_et = 2131296552;
        public static int opentimetv = 2131296555;
        public static int parent = 2131296564;
        public static int radio_close = 2131296572;
        public static int radio_group = 2131296573;
        public static int radio_op1 = 2131296574;
        public static int radio_op2 = 2131296575;
        public static int radio_open = 2131296576;
        public static int ratechartll = 2131296577;
        public static int rclv_view_game = 2131296578;
        public static int recycler = 2131296579;
        public static int recycler_played = 2131296580;
        public static int recyclerview = 2131296581;
        public static int refreshiv = 2131296582;
        public static int rel1 = 2131296583;
        public static int rlyt_1 = 2131296589;
        public static int rlyt_base = 2131296590;
        public static int rv_pro_view = 2131296591;
        public static int scoretv = 2131296595;
        public static int shareappll = 2131296614;
        public static int sp_dp_tp_lyt = 2131296625;
        public static int submitbtn = 2131296639;
        public static int swipeToRefresh = 2131296640;
        public static int switch_allow_notifications = 2131296641;
        public static int tbl_head = 2131296656;
        public static int toolbar = 2131296670;
        public static int top = 2131296671;
        public static int transactionll = 2131296674;
        public static int tvDigit = 2131296680;
        public static int tvMinimumAmount = 2131296681;
        public static int tv_adress_1 = 2131296682;
        public static int tv_amoun_1 = 2131296683;
        public static int tv_amoun_2 = 2131296684;
        public static int tv_amount = 2131296685;
        public static int tv_amount_1 = 2131296686;
        public static int tv_amountt = 2131296687;
        public static int tv_app_name = 2131296688;
        public static int tv_checkrates = 2131296689;
        public static int tv_close_Panna = 2131296690;
        public static int tv_close_digit = 2131296691;
        public static int tv_comment_bottom = 2131296692;
        public static int tv_comment_middle = 2131296693;
        public static int tv_d_p = 2131296694;
        public static int tv_d_p_play = 2131296695;
        public static int tv_d_p_win = 2131296696;
        public static int tv_date = 2131296697;
        public static int tv_date_ = 2131296698;
        public static int tv_date_1 = 2131296699;
        public static int tv_digit = 2131296700;
        public static int tv_double_pana = 2131296701;
        public static int tv_f_s = 2131296702;
        public static int tv_f_s_play = 2131296703;
        public static int tv_f_s_win = 2131296704;
        public static int tv_full_sangam = 2131296705;
        public static int tv_game = 2131296706;
        public static int tv_game_name = 2131296707;
        public static int tv_game_on = 2131296708;
        public static int tv_gamee = 2131296709;
        public static int tv_h_s = 2131296710;
        public static int tv_h_s_play = 2131296711;
        public static int tv_h_s_win = 2131296712;
        public static int tv_half_sangam = 2131296713;
        public static int tv_heading_digit = 2131296714;
        public static int tv_heading_panna = 2131296715;
        public static int tv_j_d = 2131296716;
        public static int tv_j_d_play = 2131296717;
        public static int tv_j_d_win = 2131296718;
        public static int tv_jodi_digits = 2131296719;
        public static int tv_jodi_family = 2131296720;
        public static int tv_lb_sr_no_dot = 2131296721;
        public static int tv_lbl_sr_no = 2131296722;
        public static int tv_mobile_number = 2131296723;
        public static int tv_mode = 2131296724;
        public static int tv_modee = 2131296725;
        public static int tv_name = 2131296726;
        public static int tv_notice = 2131296727;
        public static int tv_number = 2131296728;
        public static int tv_number_1 = 2131296729;
        public static int tv_numberr = 2131296730;
        public static int tv_open_Panna = 2131296731;
        public static int tv_open_digit = 2131296732;
        public static int tv_open_panna = 2131296733;
        public static int tv_or_2 = 2131296734;
        public static int tv_or_3 = 2131296735;
        public static int tv_panna = 2131296736;
        public static int tv_panna_family = 2131296737;
        public static int tv_points = 2131296738;
        public static int tv_result = 2131296739;
        public static int tv_s_d = 2131296740;
        public static int tv_s_d_play = 2131296741;
        public static int tv_s_d_win = 2131296742;
        public static int tv_s_p = 2131296743;
        public static int tv_s_p_play = 2131296744;
        public static int tv_s_p_win = 2131296745;
        public static int tv_single_digits = 2131296746;
        public static int tv_single_pana = 2131296747;
        public static int tv_spdptp = 2131296748;
        public static int tv_t_p = 2131296749;
        public static int tv_t_p_play = 2131296750;
        public static int tv_t_p_win = 2131296751;
        public static int tv_timestamp = 2131296752;
        public static int tv_triple_pana = 2131296753;
        public static int tv_trnx_amount = 2131296754;
        public static int tv_trnx_type = 2131296755;
        public static int tv_type = 2131296756;
        public static int tv_typee = 2131296757;
        public static int tv_wallet = 2131296758;
        public static int tv_whatsapp_no = 2131296759;
        public static int tvlbl_srNo = 2131296760;
        public static int txt_phone = 2131296761;
        public static int txt_whatsapp = 2131296762;
        public static int usersnametv = 2131296768;
        public static int viewpaymentll = 2131296770;
        public static int walletamttv = 2131296772;
        public static int walletiv = 2131296773;
        public static int whatsappBtn = 2131296774;
        public static int whatsappll = 2131296775;
        public static int cv_sp_motor = 2131296776;
        public static int cv_dp_motor = 2131296777;
        public static int withdrawtimingsll = 2131296778;
        public static int aboutusll = 2131296779;

        private id() {}
    }

    public static final class layout {
        public static int activity_about_us = 2131492892;
        public static int activity_add_payment = 2131492893;
        public static int activity_add_payment_static = 2131492894;
        public static int activity_dashboard = 2131492895;
        public static int activity_double_pana = 2131492896;
        public static int activity_dp_motor = 2131492897;
        public static int activity_force_update = 2131492898;
        public static int activity_full_sangam = 2131492899;
        public static int activity_half_sangam = 2131492900;
        public static int activity_history = 2131492901;
        public static int activity_jodi_digits = 2131492902;
        public static int activity_jodi_family = 2131492903;
        public static int activity_login = 2131492904;
        public static int activity_main = 2131492905;
        public static int activity_main_dashboard = 2131492906;
        public static int activity_money_transfer = 2131492907;
        public static int activity_panna_family = 2131492908;
        public static int activity_rate_chart = 2131492909;
        public static int activity_s_p_motor = 2131492910;
        public static int activity_show_withdraw_timings = 2131492911;
        public static int activity_single_digits = 2131492912;
        public static int activity_single_pana = 2131492913;
        public static int activity_sp_dp_tp = 2131492914;
        public static int activity_splash_screen = 2131492915;
        public static int activity_transaction = 2131492916;
        public static int activity_triple_pana = 2131492917;
        public static int activity_verification = 2131492919;
        public static int activity_withdraw_money = 2131492920;
        public static int fragment_pro_game_view = 2131492938;
        public static int notification_result = 2131492961;
        public static int tab_add = 2131492978;
        public static int tab_add_full_sangam = 2131492979;
        public static int tab_add_half_sangam = 2131492980;
        public static int tab_games = 2131492981;
        public static int tab_history = 2131492982;
        public static int tab_item_for_advance_input = 2131492983;
        public static int tab_previous_played = 2131492984;
        public static int tab_transactions = 2131492985;

        private layout() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {}
    }

    public static final class raw {
        public static int otp_circle = 2131623938;
        public static int sparkles = 2131623939;
        public static int whatsapp = 2131623940;

        private raw() {}
    }

    public static final class string {
        public static int add_payment = 2131689499;
        public static int app_name = 2131689502;
        public static int gcm_defaultSenderId = 2131689532;
        public static int google_api_key = 2131689533;
        public static int google_app_id = 2131689534;
        public static int google_crash_reporting_api_key = 2131689535;
        public static int google_storage_bucket = 2131689536;
        public static int project_id = 2131689593;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131755014;

        private style() {}
    }

    public static final class xml {
        public static int backup_descriptor = 2131886080;
        public static int provider_paths = 2131886082;

        private xml() {}
    }
}
