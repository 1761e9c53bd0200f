package gr.fenvomex.cookiemon;

public final class R {

    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034146;
        public static int black_40 = 2131034147;
        public static int gray = 2131034225;
        public static int white = 2131034907;
        public static int white_30 = 2131034908;
    }

    public static final class dimen {
        private dimen() {}

        public static int button_height = 2131099732;
    }

    public static final class drawable {
        private drawable() {}

        public static int drawable_top_shadow_gradient = 2131165340;
        public static int ic_atcom_logo = 2131165344;
        public static int ic_back_arrow_cookiemon = 2131165346;
        public static int ic_close_cookiemon = 2131165355;
        public static int ic_info_cookiemon = 2131165358;
        public static int ic_link_cookiemon = 2131165363;
    }

    public static final class id {
        private id() {}

        public static int categoriesActionsLayout = 2131230836;
        public static int categoriesLayout = 2131230837;
        public static int categoriesRecyclerView = 2131230838;
        public static int categoriesSaveButton = 2131230839;
        public static int categoryAlwaysEnabledTextView = 2131230840;
        public static int categoryDecorator = 2131230841;
        public static int categoryInfoImage = 2131230842;
        public static int categoryNameTextView = 2131230843;
        public static int categoryShortDescriptionTextView = 2131230844;
        public static int categorySwitch = 2131230845;
        public static int decorator = 2131230885;
        public static int detailsActionButton = 2131230894;
        public static int detailsActionsLayout = 2131230895;
        public static int detailsActionsShadowView = 2131230896;
        public static int detailsLayout = 2131230897;
        public static int detailsLinkImage = 2131230898;
        public static int detailsLongDescriptionLayout = 2131230899;
        public static int detailsLongDescriptionTextView = 2131230900;
        public static int detailsNameTextView = 2131230901;
        public static int detailsTitleLayout = 2131230902;
        public static int detailsVendorAlwaysEnabledTextView = 2131230903;
        public static int detailsVendorDecorator = 2131230904;
        public static int detailsVendorDescription = 2131230905;
        public static int detailsVendorNameTextView = 2131230906;
        public static int detailsVendorsRecyclerVIew = 2131230907;
        public static int detailsVendorsTitleTextView = 2131230908;
        public static int homeAcceptButton = 2131230973;
        public static int homeActionsLayout = 2131230974;
        public static int homeAtcomLogoImageView = 2131230976;
        public static int homeBodyTextView = 2131230977;
        public static int homeLayout = 2131230978;
        public static int homeLogoImageView = 2131230979;
        public static int homeMoreButton = 2131230980;
        public static int homePrivacyPolicyTextView = 2131230981;
        public static int homeTitleTextView = 2131230982;
        public static int leftButtonImageView = 2131231008;
        public static int rejectAllButton = 2131231137;
        public static int toolbar = 2131231248;
        public static int toolbarTextView = 2131231249;
        public static int vendorSwitch = 2131231270;
    }

    public static final class layout {
        private layout() {}

        public static int activity_categories_cookiemon = 2131427356;
        public static int activity_details_cookiemon = 2131427357;
        public static int activity_home_cookiemon = 2131427358;
        public static int layout_toolbar_cookiemon = 2131427382;
        public static int row_category_cookiemon = 2131427440;
        public static int row_vendor_cookiemon = 2131427441;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_atcom_production_dark = 2131558400;
        public static int ic_atcom_production_light = 2131558401;
    }

    public static final class string {
        private string() {}

        public static int always_enabled_text = 2131755035;
        public static int categories_save_text = 2131755054;
        public static int category_long_description_text = 2131755055;
        public static int category_name_text = 2131755056;
        public static int category_short_description_text = 2131755057;
        public static int home_accept_text = 2131755098;
        public static int home_body_text = 2131755099;
        public static int home_more_text = 2131755100;
        public static int home_privacy_policy_text = 2131755101;
        public static int home_title_text = 2131755102;
        public static int reject_all_text = 2131755211;
    }

    public static final class style {
        private style() {}

        public static int Theme_Cookiemon = 2131821098;
    }
}
