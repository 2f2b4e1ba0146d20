package br.com.mivitec.tv;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int qr_contact_br = 2131165306;
        public static int qr_contact_es = 2131165307;
        public static int qr_contact_fr = 2131165308;
        public static int qr_contact_it = 2131165309;
        public static int qr_contact_mx = 2131165310;
        public static int qr_contact_pt = 2131165311;
        public static int qr_contact_us = 2131165312;
        public static int qr_site = 2131165313;
        public static int qr_whatsapp = 2131165314;
        public static int radio_city_aracaju = 2131165315;
        public static int radio_city_belem = 2131165316;
        public static int radio_city_belo_horizonte = 2131165317;
        public static int radio_city_boa_vista = 2131165318;
        public static int radio_city_brasilia = 2131165319;
        public static int radio_city_campo_grande = 2131165320;
        public static int radio_city_cuiaba = 2131165321;
        public static int radio_city_curitiba = 2131165322;
        public static int radio_city_fernando_de_noronha = 2131165323;
        public static int radio_city_florianopolis = 2131165324;
        public static int radio_city_fortaleza = 2131165325;
        public static int radio_city_goiania = 2131165326;
        public static int radio_city_ilha_do_marajo = 2131165327;
        public static int radio_city_joao_pessoa = 2131165328;
        public static int radio_city_macapa = 2131165329;
        public static int radio_city_maceio = 2131165330;
        public static int radio_city_manaus = 2131165331;
        public static int radio_city_natal = 2131165332;
        public static int radio_city_palmas = 2131165333;
        public static int radio_city_porto_alegre = 2131165334;
        public static int radio_city_porto_velho = 2131165335;
        public static int radio_city_recife = 2131165336;
        public static int radio_city_rio_branco = 2131165337;
        public static int radio_city_rio_de_janeiro = 2131165338;
        public static int radio_city_salvador = 2131165339;
        public static int radio_city_sao_luis = 2131165340;
        public static int radio_city_sao_paulo = 2131165341;
        public static int radio_city_teresina = 2131165342;
        public static int radio_city_vitoria = 2131165343;
        public static int radio_frequency_brazil = 2131165344;
        public static int radio_frequency_espana = 2131165345;
        public static int radio_frequency_france = 2131165346;
        public static int radio_frequency_italia = 2131165347;
        public static int radio_frequency_mexico = 2131165348;
        public static int radio_frequency_portugal = 2131165349;
        public static int radio_frequency_usa = 2131165350;
        public static int transcendental_background = 2131165351;
        public static int tv_banner = 2131165352;
        public static int tv_portal_brazil = 2131165353;
        public static int tv_portal_espana = 2131165354;
        public static int tv_portal_france = 2131165355;
        public static int tv_portal_italia = 2131165356;
        public static int tv_portal_mexico = 2131165357;
        public static int tv_portal_portugal = 2131165358;
        public static int tv_portal_usa = 2131165359;

        private drawable() {
        }
    }


    public static final class style {
        public static int Theme_TranscendentalTV = 2131755047;

        private style() {
        }
    }
    public static final class mipmap {
        public static int ic_launcher = 2131492864;

        private mipmap() {
        }
    }


    public static final class raw {
        public static int transcendental_beep = 2131623937;

        private raw() {
        }
    }


    public static final class string {
        public static int about_load_error = 2131689472;
        public static int about_menu = 2131689473;
        public static int add_favorite = 2131689474;
        public static int add_my_programs = 2131689475;
        public static int alerts_short = 2131689476;
        public static int already_in_my_programs = 2131689477;
        public static int app_name = 2131689481;
        public static int back = 2131689482;
        public static int back_to_profile = 2131689483;
        public static int brand_name = 2131689484;
        public static int brand_tagline = 2131689485;
        public static int browse_programs = 2131689486;
        public static int channel_action_description = 2131689494;
        public static int channels_menu = 2131689495;
        public static int channels_unavailable_message = 2131689496;
        public static int choose_program_to_add = 2131689497;
        public static int close = 2131689498;
        public static int commercial_contact = 2131689501;
        public static int communications_off = 2131689520;
        public static int communications_on = 2131689521;
        public static int communications_title = 2131689522;
        public static int communicator_photo = 2131689523;
        public static int communicator_programs = 2131689524;
        public static int communicator_programs_label = 2131689525;
        public static int communicators_empty = 2131689526;
        public static int communicators_title = 2131689527;
        public static int contact_choose_option = 2131689528;
        public static int contact_tv_hint = 2131689529;
        public static int contact_tv_qr_hint = 2131689530;
        public static int contacts_menu = 2131689531;
        public static int contacts_title = 2131689532;
        public static int content_choose = 2131689533;
        public static int content_error = 2131689534;
        public static int content_menu = 2131689535;
        public static int content_title = 2131689536;
        public static int content_unavailable_message = 2131689537;
        public static int disable_communications = 2131689540;
        public static int enable_communications = 2131689542;
        public static int favorite_on_short = 2131689595;
        public static int favorite_short = 2131689596;
        public static int favorites_empty = 2131689597;
        public static int favorites_title = 2131689598;
        public static int fullscreen = 2131689600;
        public static int general_contact = 2131689601;
        public static int hour_minus = 2131689602;
        public static int hour_plus = 2131689603;
        public static int listen = 2131689606;
        public static int listen_live = 2131689607;
        public static int load_error = 2131689608;
        public static int loading_channels = 2131689609;
        public static int loading_content = 2131689610;
        public static int minute_minus = 2131689611;
        public static int minute_plus = 2131689612;
        public static int more_title = 2131689613;
        public static int my_programs_empty = 2131689614;
        public static int my_programs_title = 2131689615;
        public static int no_future_programs = 2131689617;
        public static int on_air = 2131689619;
        public static int open_alarm_settings = 2131689620;
        public static int open_alert_options = 2131689621;
        public static int open_page = 2131689622;
        public static int open_program_actions = 2131689623;
        public static int phone = 2131689624;
        public static int playing = 2131689625;
        public static int poll_answered = 2131689626;
        public static int poll_channel = 2131689627;
        public static int poll_closed = 2131689628;
        public static int poll_general = 2131689629;
        public static int polls_empty = 2131689630;
        public static int polls_title = 2131689631;
        public static int presenter_label = 2131689632;
        public static int press_contact = 2131689633;
        public static int privacy_policy = 2131689634;
        public static int production_contact = 2131689635;
        public static int program_item = 2131689636;
        public static int programme_reminder_channel = 2131689637;
        public static int programme_reminder_text = 2131689638;
        public static int programme_time_title = 2131689639;
        public static int programming_menu = 2131689640;
        public static int programming_title = 2131689641;
        public static int push_channel_description = 2131689642;
        public static int push_channel_name = 2131689643;
        public static int qr_contact_description = 2131689644;
        public static int qr_site_description = 2131689645;
        public static int qr_whatsapp_description = 2131689646;
        public static int radio_channels = 2131689647;
        public static int radio_clock_activate = 2131689648;
        public static int radio_clock_active_status = 2131689649;
        public static int radio_clock_choose_station = 2131689650;
        public static int radio_clock_disable = 2131689651;
        public static int radio_clock_select = 2131689652;
        public static int radio_clock_station = 2131689653;
        public static int radio_clock_title = 2131689654;
        public static int radio_group = 2131689655;
        public static int read_full_biography = 2131689658;
        public static int remind_minutes = 2131689659;
        public static int reminder_not_scheduled = 2131689660;
        public static int reminder_scheduled = 2131689661;
        public static int remove_favorite = 2131689662;
        public static int remove_my_programs = 2131689663;
        public static int repeat_daily = 2131689664;
        public static int repeat_once = 2131689665;
        public static int scan_with_phone = 2131689666;
        public static int schedule_empty = 2131689667;
        public static int select_channel_first = 2131689668;
        public static int select_channel_for_communicators = 2131689669;
        public static int selected_group = 2131689671;
        public static int selected_program = 2131689672;
        public static int send_email = 2131689673;
        public static int social_title = 2131689675;
        public static int stop = 2131689680;
        public static int stream_unavailable_message = 2131689681;
        public static int support_contact = 2131689682;
        public static int team_empty = 2131689685;
        public static int team_menu = 2131689686;
        public static int television_channels = 2131689687;
        public static int terms_of_use = 2131689689;
        public static int today_short = 2131689690;
        public static int tools_menu = 2131689691;
        public static int tools_title = 2131689692;
        public static int try_again = 2131689695;
        public static int tv_group = 2131689696;
        public static int video_playing_description = 2131689697;
        public static int volume_down = 2131689698;
        public static int volume_down_short = 2131689699;
        public static int volume_up = 2131689700;
        public static int volume_up_short = 2131689701;
        public static int vote_button = 2131689702;
        public static int watch = 2131689703;
        public static int watch_live = 2131689704;
        public static int website = 2131689705;

        private string() {
        }
    }
}
