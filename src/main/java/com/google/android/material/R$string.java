/*
 * Holds a flat table of named int constants, grouped by name prefix, that other code reads by
 * field name; the class has no methods and no mutable state. Most fields get their value in the
 * declaration, while the fields from character_counter_content_description on are declared blank
 * and receive their values from the static initializer at the end. Both groups share one numbering
 * sequence, so their values interleave.
 */
package com.google.android.material;

/**
 * Only static members exist, so callers never need an instance. Fields initialized in their
 * declaration are constant variables: the Java compiler copies their values into each class that
 * reads them, so changing such a value only reaches callers after those callers are recompiled.
 */
public final class R$string {
    /**
     * These four values, 2131820573 through 2131820576, continue directly after the abc_ run
     * below, which ends at 2131820572. Declaration order therefore does not follow numeric order.
     */
    public static final int item_view_role_description = 2131820573;
    public static final int material_slider_range_end = 2131820574;
    public static final int material_slider_range_start = 2131820575;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820576;
    /**
     * The abc_ run is one unbroken sequence: 27 fields step by one from 2131820546 to 2131820572.
     */
    public static final int abc_action_bar_home_description = 2131820546;
    public static final int abc_action_bar_up_description = 2131820547;
    public static final int abc_action_menu_overflow_description = 2131820548;
    public static final int abc_action_mode_done = 2131820549;
    public static final int abc_activity_chooser_view_see_all = 2131820550;
    public static final int abc_activitychooserview_choose_application = 2131820551;
    public static final int abc_capital_off = 2131820552;
    public static final int abc_capital_on = 2131820553;
    public static final int abc_menu_alt_shortcut_label = 2131820554;
    public static final int abc_menu_ctrl_shortcut_label = 2131820555;
    public static final int abc_menu_delete_shortcut_label = 2131820556;
    public static final int abc_menu_enter_shortcut_label = 2131820557;
    public static final int abc_menu_function_shortcut_label = 2131820558;
    public static final int abc_menu_meta_shortcut_label = 2131820559;
    public static final int abc_menu_shift_shortcut_label = 2131820560;
    public static final int abc_menu_space_shortcut_label = 2131820561;
    public static final int abc_menu_sym_shortcut_label = 2131820562;
    public static final int abc_prepend_shortcut_label = 2131820563;
    public static final int abc_search_hint = 2131820564;
    public static final int abc_searchview_description_clear = 2131820565;
    public static final int abc_searchview_description_query = 2131820566;
    public static final int abc_searchview_description_search = 2131820567;
    public static final int abc_searchview_description_submit = 2131820568;
    public static final int abc_searchview_description_voice = 2131820569;
    public static final int abc_shareactionprovider_share_with = 2131820570;
    public static final int abc_shareactionprovider_share_with_application = 2131820571;
    public static final int abc_toolbar_collapse_description = 2131820572;
    /**
     * From here the values jump between groups. Some gaps are taken by the blank finals: for
     * example, 2131820674 to 2131820676 go to the character_counter_ fields, so chip_text gets
     * 2131820677.
     */
    public static final int appbar_scrolling_view_behavior = 2131820616;
    public static final int bottom_sheet_behavior = 2131820642;
    public static final int chip_text = 2131820677;
    public static final int fab_transformation_scrim_behavior = 2131820864;
    public static final int fab_transformation_sheet_behavior = 2131820865;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820985;
    public static final int icon_content_description = 2131820992;
    /**
     * The mtrl_picker_ values interleave with the blank finals. For example, 2131821141 follows
     * 2131821139 because 2131821140 is assigned to mtrl_picker_announce_current_selection in the
     * static initializer. A new value must be checked against both groups to avoid a duplicate.
     */
    public static final int mtrl_picker_a11y_next_month = 2131821138;
    public static final int mtrl_picker_a11y_prev_month = 2131821139;
    public static final int mtrl_picker_cancel = 2131821141;
    public static final int mtrl_picker_confirm = 2131821142;
    public static final int mtrl_picker_date_header_selected = 2131821143;
    public static final int mtrl_picker_date_header_title = 2131821144;
    public static final int mtrl_picker_date_header_unselected = 2131821145;
    public static final int mtrl_picker_invalid_format = 2131821147;
    public static final int mtrl_picker_invalid_format_example = 2131821148;
    public static final int mtrl_picker_invalid_format_use = 2131821149;
    public static final int mtrl_picker_invalid_range = 2131821150;
    public static final int mtrl_picker_out_of_range = 2131821152;
    public static final int mtrl_picker_range_header_only_end_selected = 2131821153;
    public static final int mtrl_picker_range_header_only_start_selected = 2131821154;
    public static final int mtrl_picker_range_header_selected = 2131821155;
    public static final int mtrl_picker_range_header_title = 2131821156;
    public static final int mtrl_picker_range_header_unselected = 2131821157;
    public static final int mtrl_picker_save = 2131821158;
    public static final int mtrl_picker_text_input_date_hint = 2131821159;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131821160;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131821161;
    public static final int mtrl_picker_text_input_day_abbr = 2131821162;
    public static final int mtrl_picker_text_input_month_abbr = 2131821163;
    public static final int mtrl_picker_text_input_year_abbr = 2131821164;
    public static final int mtrl_slider_range_content_description = 2131821169;
    public static final int path_password_eye = 2131821243;
    public static final int path_password_eye_mask_strike_through = 2131821244;
    public static final int path_password_eye_mask_visible = 2131821245;
    public static final int path_password_strike_through = 2131821246;
    public static final int search_menu_title = 2131821353;
    public static final int status_bar_notification_info_overflow = 2131821440;
    /**
     * Each blank static final must be assigned exactly once in the static initializer; skipping or
     * repeating an assignment is a compile error.
     */
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int clear_text_end_icon_content_description;
    public static final int error_icon_content_description;
    public static final int exposed_dropdown_menu_content_description;
    public static final int mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    /**
     * The value 2131821137 fits between mtrl_chip_close_icon_content_description at 2131821136 and
     * mtrl_picker_a11y_next_month at 2131821138.
     */
    public static final int mtrl_exceed_max_badge_number_suffix;
    public static final int mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection;
    public static final int password_toggle_content_description;

    // Assigned at class initialization so these are not compile-time constants.
    static {
        // The initializer runs once, on the first active use of the class, such as reading one of
        // these fields. Reading a declaration-initialized constant does not trigger it, because
        // that value was already copied into the reader.
        character_counter_content_description = 2131820674;
        character_counter_overflowed_content_description = 2131820675;
        character_counter_pattern = 2131820676;
        clear_text_end_icon_content_description = 2131820689;
        error_icon_content_description = 2131820823;
        exposed_dropdown_menu_content_description = 2131820847;
        mtrl_badge_numberless_content_description = 2131821135;
        mtrl_chip_close_icon_content_description = 2131821136;
        mtrl_exceed_max_badge_number_suffix = 2131821137;
        // This is the 2131821140 slot that separates the a11y month entries from
        // mtrl_picker_cancel above.
        mtrl_picker_announce_current_selection = 2131821140;
        mtrl_picker_day_of_week_column_header = 2131821146;
        mtrl_picker_navigate_to_year_description = 2131821151;
        mtrl_picker_toggle_to_calendar_input_mode = 2131821165;
        mtrl_picker_toggle_to_day_selection = 2131821166;
        mtrl_picker_toggle_to_text_input_mode = 2131821167;
        mtrl_picker_toggle_to_year_selection = 2131821168;
        // The value 2131821242 sits just before path_password_eye at 2131821243, so the two groups
        // stay interleaved up to the last assignment.
        password_toggle_content_description = 2131821242;
    }
}
