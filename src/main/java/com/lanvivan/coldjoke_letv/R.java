package com.lanvivan.coldjoke_letv;

public final class R {
    public static final class attr {
        public static final int mode=0x7f010000;
        public static final int viewAbove=0x7f010001;
        public static final int viewBehind=0x7f010002;
        public static final int behindOffset=0x7f010003;
        public static final int behindWidth=0x7f010004;
        public static final int behindScrollScale=0x7f010005;
        public static final int touchModeAbove=0x7f010006;
        public static final int touchModeBehind=0x7f010007;
        public static final int shadowDrawable=0x7f010008;
        public static final int shadowWidth=0x7f010009;
        public static final int fadeEnabled=0x7f01000a;
        public static final int fadeDegree=0x7f01000b;
        public static final int selectorEnabled=0x7f01000c;
        public static final int selectorDrawable=0x7f01000d;
    }
    public static final class color {
        public static final int item_content_text_focus_color=0x7f050000;
        public static final int item_content_text_color=0x7f050001;
        public static final int item_time_text_color=0x7f050002;
        public static final int item_praise_text_normal_color=0x7f050003;
        public static final int item_praise_text_selected_color=0x7f050004;
        public static final int item_username_text_color=0x7f050005;
        public static final int home_fragment_title_line=0x7f050009;
        public static final int menu_text_color_normal=0x7f05000a;
        public static final int menu_text_color_focused=0x7f05000b;
        public static final int menu_text_color_clicked=0x7f05000c;
        public static final int every_cold_list_item_title_textcolor=0x7f05000d;
        public static final int every_cold_list_item_pubtime_selected_textcolor=0x7f05000e;
        public static final int every_cold_list_item_pubtime_textcolor=0x7f05000f;
        public static final int every_cold_list_item_commentnum_textcolor=0x7f050010;
        public static final int every_cold_lsit_item_summly_text_color=0x7f050011;
        public static final int every_cold_detail_title_text_color=0x7f050012;
        public static final int every_cold_detail_pubtime_textcolor=0x7f050013;
        public static final int every_cold_detail_content_textcolor=0x7f050014;
        public static final int joke_reply_list_num_textColor_light=0x7f050015;
        public static final int joke_reply_list_user_name_textColor_light=0x7f050016;
        public static final int joke_reply_list_time_textColor_light=0x7f050017;
        public static final int joke_reply_list_content_textColor_light=0x7f050018;
        
        public static final int tab_text_color=0x7f050006;
        public static final int transparent=0x7f050007;
        public static final int white=0x7f050008;
        

    }
    public static final class drawable {
        public static final int button_left_select=0x7f020003;
        public static final int background=0x7f020000;
        public static final int button_left=0x7f020001;
        public static final int button_left_focused=0x7f020002;
        public static final int button_right=0x7f020004;
        public static final int button_right_focused=0x7f020005;
        public static final int button_right_select=0x7f020006;
        public static final int button_select=0x7f020007;
        public static final int comment_bottom_item_selector=0x7f020008;
        public static final int comment_item_selector=0x7f020009;
        public static final int content_text_color_selector=0x7f02000a;
        public static final int default_joke_image=0x7f02000b;
        public static final int default_user_icon=0x7f02000c;
        public static final int down=0x7f02000d;
        public static final int down_selected=0x7f02000e;
        public static final int everycold_bottom_item=0x7f02000f;
        public static final int everycold_bottom_item_selected=0x7f020010;
        public static final int everycold_listitem_tilte_selector=0x7f020011;
        public static final int fragment_bg=0x7f020012;
        public static final int fragment_title=0x7f020013;
        public static final int fragment_title_bg=0x7f020014;
        public static final int home_top_tap_selector=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int img_bg=0x7f020017;
        public static final int img_bg_selector=0x7f020018;
        public static final int item_bottom=0x7f020019;
        public static final int item_top=0x7f02001a;
        public static final int item_top_selected=0x7f02001b;
        public static final int item_top_selector=0x7f02001c;
        public static final int joke_reply_header_bg=0x7f02001d;
        public static final int joke_reply_list_divider=0x7f02001e;
        public static final int loading=0x7f02001f;
        public static final int loadingmore=0x7f020020;
        public static final int loadingmore_selected=0x7f020021;
        public static final int loadingmore_selector=0x7f020022;
        public static final int loding_01=0x7f020023;
        public static final int loding_02=0x7f020024;
        public static final int loding_03=0x7f020025;
        public static final int loding_04=0x7f020026;
        public static final int loding_05=0x7f020027;
        public static final int loding_06=0x7f020028;
        public static final int menu_bg=0x7f020029;
        public static final int menu_bitmap_bg=0x7f02002a;
        public static final int menu_everycold_icon=0x7f02002b;
        public static final int menu_home_icon=0x7f02002c;
        public static final int menu_item_hovered=0x7f02002d;
        public static final int menu_item_normal_bg=0x7f02002e;
        public static final int menu_item_select=0x7f02002f;
        public static final int menu_item_selected_hovered=0x7f020030;
        public static final int menu_item_selector=0x7f020031;
        public static final int menu_item_text_selector=0x7f020032;
        public static final int menu_legntoo_lable_icon=0x7f020033;
        public static final int menu_logo=0x7f020034;
        public static final int menu_random_icon=0x7f020035;
        public static final int praise_bg_normal=0x7f020036;
        public static final int praise_bg_selected=0x7f020037;
        public static final int praise_bg_selector=0x7f020038;
        public static final int praise_selector=0x7f020039;
        public static final int shadow=0x7f02003a;
        public static final int splash=0x7f02003b;
        public static final int tab_left_selector=0x7f02003c;
        public static final int tab_right_selector=0x7f02003d;
        public static final int tread_selector=0x7f02003e;
        public static final int up=0x7f02003f;
        public static final int up_selected=0x7f020040;

    }
    public static final class id {
        public static final int everycold_pic=0x7f040011;
        public static final int left = 0x7f040000;
        public static final int right = 0x7f040001;
        public static final int margin = 0x7f040002;
        public static final int fullscreen = 0x7f040003;
        public static final int selected_view = 0x7f040004;
        public static final int content_frame = 0x7f040005;
        public static final int listview = 0x7f040006;
        public static final int menu_frame = 0x7f040007;
        public static final int splash_iv = 0x7f040008;
        public static final int joke_detail_rl = 0x7f040009;
        public static final int everycold_title = 0x7f04000a;
        public static final int everycold_time = 0x7f04000b;
        public static final int everycold_content_ll = 0x7f04000c;
        public static final int everycold_detail_lv = 0x7f04000d;
        public static final int everycold_lv = 0x7f04000e;
        public static final int Loading_joke_iv = 0x7f04000f;
        public static final int comment_count = 0x7f040010;
        public static final int everycold_summly = 0x7f040012;
        public static final int footer = 0x7f040013;
        public static final int tv_loadmore = 0x7f040014;
        public static final int pb = 0x7f040015;
        public static final int joke_reply_num_tv = 0x7f040016;
        public static final int listitem = 0x7f040017;
        public static final int reply_user_icon = 0x7f040018;
        public static final int reply_user_name = 0x7f040019;
        public static final int reply_time = 0x7f04001a;
        public static final int reply_content = 0x7f04001c;
        public static final int line = 0x7f04001d;
        public static final int content = 0x7f04001b;
        public static final int bottom = 0x7f04001e;
        public static final int tab_popular = 0x7f04001f;
        public static final int tab_new = 0x7f040020;
        public static final int home_vp = 0x7f040021;
        public static final int title = 0x7f040022;
        public static final int avatar = 0x7f040023;
        public static final int linearLayout1 = 0x7f040025;
        public static final int username = 0x7f040024;
        public static final int time = 0x7f04002d;
        public static final int img = 0x7f04002c;
        public static final int img_down = 0x7f04002a;
        public static final int text_down = 0x7f04002b;
        public static final int down = 0x7f040029;
        public static final int up = 0x7f040026;
        public static final int img_up = 0x7f040027;
        public static final int text_up = 0x7f040028;
        public static final int rl_menu_home = 0x7f04002f;
        public static final int imageload_bg = 0x7f04002e;
        public static final int img_home = 0x7f040030;
        public static final int home_tv = 0x7f040031;
        public static final int everycold_tv = 0x7f040034;
        public static final int img_everycold = 0x7f040033;
        public static final int rl_menu_everycold = 0x7f040032;
        public static final int random_tv = 0x7f040037;
        public static final int img_random = 0x7f040036;
        public static final int rl_menu_random = 0x7f040035;

    }
    public static final class layout {
        public static final int activity_main=0x7f030001;
        public static final int slidingmenu_frame=0x7f030010;

        public static final int menu_fragment_layout=0x7f03000e;
        public static final int everycold_fragment_layout=0x7f030005;
         public static final int everycold_list_item_layout=0x7f030006;
        public static final int everycold_listview_footer=0x7f030007;
        public static final int home_fragment_layout=0x7f030009;

        public static final int activity_splash=0x7f030002;
        public static final int activity_joke_detail_main=0x7f030000;
        public static final int jokedetail_fragment_layout=0x7f03000a;
        public static final int jokedetail_listview_header=0x7f03000b;
        public static final int listview_footer=0x7f03000c;
        public static final int listview_item=0x7f03000d;
         public static final int everycoldcomment_item=0x7f030008;
         public static final int everycold_detail_layout=0x7f030004;
         public static final int everycold_detail_header_layout=0x7f030003;
        public static final int random_fragment_layout=0x7f03000f;


    }


    public static final class dimen {
        public static final int slidingmenu_offset = 0x7f060015;
        public static final int menu_logo_margin_top = 0x7f060017;
         public static final int menu_logo_width = 0x7f060018;
        public static final int menu_logo_height = 0x7f060019;

        public static final int menu_items_margin_top = 0x7f06001a;
        public static final int menu_item_margin_top = 0x7f06001b;
        public static final int menu_item_height = 0x7f06001c;
         public static final int menu_item_margin_left=0x7f06001d;
        public static final int menu_item_margin_right=0x7f06001e;
        public static final int menu_item_text_margin_left=0x7f060020;
        public static final int menu_item_icon_margin_left=0x7f06001f;
        public static final int menu_item_text_size=0x7f060016;
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int item_header_height=0x7f060002;
        public static final int item_avatar=0x7f060003;
        public static final int item_avatar_margin_left=0x7f060004;
        public static final int item_username_text_size=0x7f060005;
        public static final int item_time_text_size=0x7f060006;
        public static final int menu_lable_margin_bottom=0x7f060021;
        public static final int menu_lable_margin_left=0x7f060022;
        public static final int item_content_text_size=0x7f060007;
	    public static final int item_username_text_margin_left=0x7f060008;
        public static final int item_praise_width=0x7f06000a;
        public static final int item_content_minheight=0x7f06000b;
        public static final int menu_lable_margin_right=0x7f060023;
	    public static final int fragment_title_height=0x7f06000f;
	    public static final int fragment_title_line=0x7f060010;
        public static final int shadow_width=0x7f060014;

        public static final int fragment_viewpager_margin=0x7f060013;
        public static final int fragment_tab_height=0x7f060011;
        public static final int fragment_tab_width=0x7f060012;
        public static final int item_image_up_size=0x7f060009;
	    public static final int comment_item_username=0x7f06000c;
        public static final int comment_item_content=0x7f06000d;
        public static final int comment_item_minheight=0x7f06000e;

    }
    public static final class string {
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int select_pic_dialog=0x7f080002;

    }
    public static final class styleable {
        /** Attributes that can be used with a SlidingMenu. */
        public static final int[] SlidingMenu = {
                        0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                        0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                        0x7f01000c, 0x7f01000d
        };
        /* Offsets of each attribute's value within SlidingMenu. */
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindWidth = 4;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_selectorDrawable = 13;
    };
}
